// Stand-in for the Umeng social SDK's SSO handler base under its obfuscated name (com.umeng.socialize.c.f = UMSsoHandler): keeps the outcome of the authorization activity.
package com.umeng.socialize.c;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.g;

public abstract class f {

    private final g platform;
    private final int requestCode;
    private boolean authorized = false;
    private Intent lastResult = null;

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

    public boolean isAuthorized() {
        return authorized;
    }

    public Intent getLastResult() {
        return lastResult;
    }

    /** Result of the authorization activity started with this handler's request code. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            authorized = resultCode == Activity.RESULT_OK;
            lastResult = data;
        }
    }
}
