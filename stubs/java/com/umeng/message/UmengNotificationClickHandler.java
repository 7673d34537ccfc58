// Stand-in for the Umeng push SDK (remote service, not available here): base of the app's handler for clicks on push notifications.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {

    /** Gets the message of a notification whose click asks for a custom action. */
    public abstract void dealWithCustomAction(Context context, UMessage msg);
}
