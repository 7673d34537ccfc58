// Stand-in for the Umeng social SDK (remote service, not available here): Sina Weibo share content.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.g;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent() {
        super(g.SINA);
    }
}
