// Stand-in for the Umeng push SDK (remote service, not available here): base of the app's handler for clicks on push notifications.
package com.umeng.message;

import android.content.Context;

public abstract class UmengNotificationClickHandler {

    /** Gets the message of a notification whose click asks for a custom action. */
    public abstract void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg);
}
