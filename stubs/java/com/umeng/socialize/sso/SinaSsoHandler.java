// Stand-in for the Umeng social SDK's Sina Weibo SSO handler (remote service, not available here).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 0x5100;

    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA, REQUEST_CODE);
    }
}
