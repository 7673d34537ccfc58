// Stand-in for the Umeng push SDK (remote service, not available here): base of the app's handler for custom push messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengMessageHandler {

    /** Gets a custom (not displayed) message. */
    public abstract void dealWithCustomMessage(Context context, UMessage msg);
}
