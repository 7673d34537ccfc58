// Stand-in for the Umeng social SDK (remote service, not available here): listener interfaces.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** Told of a post: onStart() when it starts, onComplete(platform, statusCode, entity) when done (200 = success). */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }
}
