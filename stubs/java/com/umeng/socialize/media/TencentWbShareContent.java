// Stand-in for the Umeng social SDK (remote service, not available here): Tencent Weibo share content.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

    public TencentWbShareContent() {
        super(SHARE_MEDIA.TENCENT);
    }
}
