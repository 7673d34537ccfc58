// Stand-in for the Umeng social SDK (remote service, not available here): Sina Weibo share content.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent() {
        super(SHARE_MEDIA.SINA);
    }
}
