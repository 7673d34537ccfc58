package com.daldemex.cws.scratch6;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.daldemex.cws.AppTestSupport;
import com.daldemex.cws.R;
import com.daldemex.cws.Screens;
import com.daldemex.cws.registerlogin.IOVMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Walk6Test {
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        System.out.println("WALK " + from.getClass().getSimpleName() + " -> " + i.getComponent().getClassName());
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
    }

    @Test
    public void walk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginNewAccount(app, "13960000091", "abc12345");
        IOVMainActivity main = Robolectric.buildActivity(IOVMainActivity.class).setup().get();
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.cws_main_car_manger_bt).performClick();
        ActivityController<Activity> listC = next(main);
        Activity list = listC.get();
        list.findViewById(R.id.cws_carmanger_ac_add).performClick();
        Activity add = next(list).get();
        ((EditText) add.findViewById(R.id.cws_addcar_eqno)).setText("SN10000001");
        ((EditText) add.findViewById(R.id.cws_addcar_eqno_mark)).setText("我的车");
        add.findViewById(R.id.title_right_txt).performClick();
        waitUntil("added", add::isFinishing);
        listC.pause().resume();
        ListView lv = (ListView) list.findViewById(R.id.cws_carmanger_ac_lv);
        waitUntil("list", () -> lv.getAdapter().getCount() == 1);
        shadowOf(lv).populateItems();
        Screens.save(list, "6-walk-list");
        lv.getChildAt(0).findViewById(R.id.cws_carmanger_edit).performClick();
        Activity edit = next(list).get();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.cws_editcar_eqinfo).performClick();
        Activity eq = next(edit).get();
        Thread.sleep(800);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.save(eq, "6-walk-eqinfo");
        edit.findViewById(R.id.cws_editcar_bindmobile).performClick();
        Activity bind = next(edit).get();
        Screens.save(bind, "6-walk-bind");
        IOVMainActivity main2 = Robolectric.buildActivity(IOVMainActivity.class).setup().get();
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.save(main2, "6-walk-main");
        main2.findViewById(R.id.cws_main_car_edit_bt).performClick();
        next(main2);
    }
}
