// Stand-in for the Umeng social SDK's SSO handler base (remote service, not available here): a platform and the request code of its authorization activity, whose result it ignores.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSsoHandler {

    private final SHARE_MEDIA platform;
    private final int requestCode;

    protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
        this.platform = platform;
        this.requestCode = requestCode;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Result of the authorization activity started with this handler's request code; nothing is kept. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
