// Stand-in for the Umeng social SDK (remote service, not available here): WeChat (chat) share content.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
        super(SHARE_MEDIA.WEIXIN);
    }
}
