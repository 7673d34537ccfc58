// Stand-in for the Umeng social SDK's SSO handler base under its obfuscated name (com.umeng.socialize.c.f = UMSsoHandler): a platform and the request code of its authorization activity, whose result it ignores.
package com.umeng.socialize.c;

import android.content.Intent;

import com.umeng.socialize.bean.g;

public abstract class f {

    private final g platform;
    private final int requestCode;

    protected f(g platform, int requestCode) {
        this.platform = platform;
        this.requestCode = requestCode;
    }

    public g getPlatform() {
        return platform;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Result of the authorization activity started with this handler's request code; nothing is kept. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
