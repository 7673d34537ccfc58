// Stand-in for the Umeng push SDK's logger under its obfuscated name (com.umeng.b.a.b): writes to android.util.Log.
package com.umeng.b.a;

import android.util.Log;

public class b {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
