package com.daldemex.cws.registerlogin;

import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static com.daldemex.cws.UserScreens.click;
import static com.daldemex.cws.UserScreens.saveField;
import static com.daldemex.cws.UserScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daldemex.cws.R;
import com.daldemex.cws.Screens;
import com.daldemex.cws.aboutus.AboutSecretActivity;
import com.daldemex.cws.aboutus.About_US_Function;
import com.daldemex.cws.aboutus.About_US_WeiBo;
import com.daldemex.cws.aboutus.About_US_WeiXin;
import com.daldemex.cws.aboutus.About_Us_Activity;
import com.daldemex.cws.usersettings.GeneralSetting;
import com.daldemex.cws.usersettings.MyAddrActivity;
import com.daldemex.cws.usersettings.PersonalInfoActivity;
import com.daldemex.cws.usersettings.UsercenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchI5ScreensTest {
    private <T extends Activity> T shot(Class<T> c, String name) throws Exception {
        T a = Robolectric.buildActivity(c, new Intent().putExtra("title", "修改密码")).setup().get();
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(a, "i5-" + name);
        return a;
    }

    private void dialogShot(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        Screens.save(d.getWindow().getDecorView(), "i5-" + name);
        d.dismiss();
    }

    @Test
    public void screens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginNewAccount(app, "13950000901", "abc123");
        saveField(app, "nickname", "小明");
        saveField(app, "city", "320500");
        saveField(app, "birthday", "1990-05-12");
        IOVMainActivity home = Robolectric.buildActivity(IOVMainActivity.class).setup().get();
        waitUntil("nick", () -> "小明".equals(text(home, R.id.cws_main_myname)));
        Screens.save(home, "i5-home");
        click(home, R.id.cws_main_shoping);
        dialogShot("hotline");
        shot(UsercenterActivity.class, "usercenter");
        shot(GeneralSetting.class, "generalsetting");
        PersonalInfoActivity info = shot(PersonalInfoActivity.class, "personalinfo");
        click(info, R.id.usersetting_userinfo_nickname_re);
        dialogShot("editdialog");
        click(info, R.id.usersetting_userinfo_sex_re);
        dialogShot("sexdialog");
        click(info, R.id.usersetting_userinfo_birthday_re);
        dialogShot("datapick");
        click(info, R.id.usersetting_personal_img_re);
        Screens.save(shadowOf(app).getLatestPopupWindow().getContentView(), "i5-avatarpopup");
        shot(MyAddrActivity.class, "myaddr");
        shot(ResetPwdActivity.class, "resetpwd");
        ApiServer.setVersion(16, "1.0.16", "1. 修复若干问题\n2. 新增电子围栏提醒", "", 0);
        About_Us_Activity about = shot(About_Us_Activity.class, "aboutus");
        android.widget.ListView list = about.findViewById(R.id.about_us_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil("offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Screens.save(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "i5-upgrade");
        shot(AboutSecretActivity.class, "secret");
        shot(About_US_WeiXin.class, "weixin");
        shot(About_US_WeiBo.class, "weibo");
        shot(About_US_Function.class, "function");
    }
}
