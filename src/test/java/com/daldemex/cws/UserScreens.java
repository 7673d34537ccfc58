package com.daldemex.cws;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequest;
import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequestResult;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.robolectric.RuntimeEnvironment;

/** Test helpers for the home, personal-centre, profile and about screens. */
public final class UserScreens {
    private UserScreens() {
    }

    public static String token() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
    }

    /** Saves one profile field through the app's own user/infoSave request. */
    public static void saveField(Context context, String name, String value) {
        AppTestSupport.send(context, new SavePersonalInfoRequest(token(), "90133968", "user", "infoSave",
                DeviceInfo.currentTimeSeconds(), name, value), new SavePersonalInfoRequestResult());
    }

    /** Taps a view, which must be on screen (as a person would). */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not on screen: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows (0 for a bitmap set in code). */
    public static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The next Activity the app started (from any context). */
    public static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    public static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }
}
