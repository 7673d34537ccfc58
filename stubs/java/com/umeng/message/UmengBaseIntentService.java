// Stand-in for the Umeng push SDK (remote service, not available here): IntentService that hands each delivered intent to a(Context, Intent) (= onMessage).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

    private static final String TAG = "UmengBaseIntentService";

    public UmengBaseIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            a(this, intent);
        }
    }

    /** A message arrived; its JSON text is the "body" extra. Subclasses call super first. */
    protected void a(Context context, Intent intent) {
        com.umeng.b.a.b.d(TAG, "message received: " + intent.getStringExtra("body"));
    }
}
