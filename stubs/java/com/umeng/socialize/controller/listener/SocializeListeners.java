// Stand-in for the Umeng social SDK (remote service, not available here): listener interfaces.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public class SocializeListeners {

    /** Told of a post: a() when it starts, a(platform, statusCode, entity) when done (200 = success). */
    public interface SnsPostListener {

        void a();

        void a(g platform, int statusCode, m entity);
    }
}
