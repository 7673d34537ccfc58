package com.daldemex.cws;

import static com.daldemex.cws.AppTestSupport.send;
import static com.daldemex.cws.AppTestSupport.token;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequest;
import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequestResult;

/** Test helpers for the home, personal-centre, profile and about screens. */
public final class UserScreens {
    private UserScreens() {
    }

    /** Saves one profile field through the app's own user/infoSave request. */
    public static void saveField(Context context, String name, String value) {
        // The field name goes as the server's key for it; "90133968" is the same value serverInfo
        // sends.
        send(context, new SavePersonalInfoRequest(token(), "90133968", "user", "infoSave",
                DeviceInfo.currentTimeSeconds(), name, value), new SavePersonalInfoRequestResult());
    }

    /** The profile as the server keeps it (user/info). */
    public static PersonalInfoRequestResult.PersonalInfo serverInfo(Context context) {
        // Only data is returned, so callers see no status or error fields.
        return send(context, new IovBaseRequest(token(), "90133968", "user", "info", DeviceInfo.currentTimeSeconds()),
                new PersonalInfoRequestResult()).data;
    }

    /** The drawable resource an ImageView shows (0 for a bitmap set in code). */
    public static int imageRes(Activity activity, int id) {
        // Throws if the id is missing or is not an ImageView, instead of returning 0.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
