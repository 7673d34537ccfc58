// Stand-in for the Umeng social SDK's Tencent Weibo SSO handler (remote service, not available here).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 0x5101;

    public TencentWBSsoHandler() {
        super(SHARE_MEDIA.TENCENT, REQUEST_CODE);
    }
}
