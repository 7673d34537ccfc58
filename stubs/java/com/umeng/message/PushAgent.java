// Stand-in for the Umeng push SDK (remote service, not available here): makes and keeps a local registration id and keeps the handlers the app sets, so a test can hand them messages.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";
    static final String PREFS_NAME = "umeng_push_stand_in";
    static final String KEY_REGISTRATION_ID = "registration_id";
    static final String KEY_ENABLED = "enabled";

    private static PushAgent instance = null;

    private final Context context;
    private boolean debugMode = false;
    private int appStartCount = 0;
    private UmengMessageHandler messageHandler = null;
    private UmengNotificationClickHandler notificationClickHandler = null;
    private Class<? extends UmengBaseIntentService> pushIntentServiceClass = null;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Turns push on; the registration id is made on the first call and kept from then on. */
    public synchronized void enable() {
        SharedPreferences sp = prefs(context);
        String registrationId = sp.getString(KEY_REGISTRATION_ID, "");
        SharedPreferences.Editor editor = sp.edit();
        if (registrationId.length() == 0) {
            registrationId = UUID.randomUUID().toString().replace("-", "")
                    + Long.toHexString(System.currentTimeMillis());
            editor.putString(KEY_REGISTRATION_ID, registrationId);
        }
        editor.putBoolean(KEY_ENABLED, true);
        editor.commit();
        if (debugMode) {
            Log.d(TAG, "enabled, registration id " + registrationId);
        }
    }

    public boolean isEnabled() {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    /** Counts app launches (the remote SDK reports them to its server). */
    public synchronized void onAppStart() {
        appStartCount++;
        if (debugMode) {
            Log.d(TAG, "app start " + appStartCount);
        }
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The handler the app set for custom messages; a test hands it a message. */
    public synchronized UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The app's service for delivered messages; the remote SDK starts it with the message JSON as "body". */
    public synchronized void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        this.pushIntentServiceClass = serviceClass;
    }

    /** The service class the app set, or null; a test starts it with a message. */
    public synchronized Class<? extends UmengBaseIntentService> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }

    /** The handler the app set for notification clicks; a test hands it a message. */
    public synchronized UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
