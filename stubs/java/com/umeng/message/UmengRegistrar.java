// Stand-in for the Umeng push SDK (remote service, not available here): reads the registration id that PushAgent.enable() made and kept.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The kept registration id, or "" while push has never been enabled on this device. */
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_REGISTRATION_ID, "");
    }
}
