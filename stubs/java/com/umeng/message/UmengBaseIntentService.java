// Stand-in for the Umeng push SDK (remote service, not available here): IntentService that hands each delivered intent to onMessage(Context, Intent).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class UmengBaseIntentService extends IntentService {

    private static final String TAG = "UmengBaseIntentService";

    public UmengBaseIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    /** A message arrived; its JSON text is the "body" extra. Subclasses call super first. */
    protected void onMessage(Context context, Intent intent) {
        Log.d(TAG, "message received: " + intent.getStringExtra("body"));
    }
}
