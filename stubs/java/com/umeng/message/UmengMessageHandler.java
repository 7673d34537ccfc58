// Stand-in for the Umeng push SDK (remote service, not available here): base of the app's handler for custom push messages.
package com.umeng.message;

import android.content.Context;

public abstract class UmengMessageHandler {

    /** Gets a custom (not displayed) message. */
    public abstract void dealWithCustomMessage(Context context, com.umeng.message.a.a_2 msg);
}
