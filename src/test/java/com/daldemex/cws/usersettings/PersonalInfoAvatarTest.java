/*
 * Checks that a new avatar can come from the camera or from the gallery, and that it goes through
 * a crop, an upload and then onto three screens. The test runs two rounds on one personal info
 * screen. In each round, chooseOption opens the popup and captures the intent that the chosen
 * option started. The test then answers that intent like the device would, and answerCrop answers
 * the crop request that follows. Each round waits for the stored icon path to end in the next
 * version suffix. Last, showsBlue reads the centre pixel of the avatar view here, on a freshly
 * built main screen and in the user centre.
 */
package com.daldemex.cws.usersettings;

import static com.daldemex.cws.AppTestSupport.click;
import static com.daldemex.cws.AppTestSupport.loginNewAccount;
import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.registerlogin.IOVMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives bitmaps real pixel storage. showsBlue depends on that, because it
 * reads colour values back out of the displayed bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoAvatarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a 300 by 200 bitmap filled with one colour, so that any pixel shows that colour. Both
     * the JPEG files and the crop answers use it.
     */
    private static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void writeJpeg(String path, int color) throws Exception {
        // Try-with-resources closes the stream before the method returns, so the file is complete
        // before the screen is told the photo exists.
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Picks the popup's option and returns the device intent it started. */
    private Intent chooseOption(PersonalInfoActivity screen, int option) {
        // The first click opens the avatar popup. Its content view is then taken from the
        // application's latest popup window, which is where the option button is found.
        click(screen, R.id.usersetting_personal_img_re);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        // Each call consumes the next started-for-result intent. The crop request therefore stays
        // queued for answerCrop to read afterwards.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Answers the crop the screen asked for with a square of that colour. */
    private static void answerCrop(ShadowActivity screen, int color) {
        // The colour given here is what ends up on screen, whatever photo was picked. In the
        // gallery round, a green file is cropped into blue, so a blue avatar proves that the crop
        // result is the one uploaded and shown.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo(color)));
    }

    private static boolean showsBlue(Activity activity, int id) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        // A placeholder or any other non-bitmap drawable counts as not blue, so waitUntil keeps
        // waiting instead of failing on a cast.
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // The thresholds leave room for JPEG and scaling error. A red avatar fails on red (255 is
        // not below 60), and a green one fails on blue.
        return Color.blue(px) > 200 && Color.red(px) < 60;
    }

    @Test
    public void takenAndPickedPhotosAreCroppedUploadedAndShownOnDashboardAndPersonalCentre() throws Exception {
        loginNewAccount(app, "13950000401", "abc123");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        // 拍照: the camera writes the photo to the file it was handed.
        Intent camera = chooseOption(screen, R.id.personal_option_add_cam);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries its output file as a Uri extra. The red JPEG is written to
        // that path, the way a camera app would.
        writeJpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.RED);
        // The data is null because the photo is already in the file the screen handed out; the
        // screen has to read it from there.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        answerCrop(shadow, Color.RED);
        // The icon path ends in v=1 after the first upload and in v=2 after the second. These
        // suffixes tell the two rounds apart.
        waitUntil("the first upload", () -> PrefsStore.getIconPath(app).endsWith("v=1"));

        // 从相册选择: the gallery answers with a picture's address.
        Intent gallery = chooseOption(screen, R.id.personal_option_add_pic);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = new File(app.getCacheDir(), "gallery.jpg");
        writeJpeg(picture.getPath(), Color.GREEN);
        // The gallery answers with a file Uri in the result data, not with an extra.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        answerCrop(shadow, Color.BLUE);
        waitUntil("the second upload", () -> PrefsStore.getIconPath(app).endsWith("v=2"));
        waitUntil("the new avatar here", () -> showsBlue(screen, R.id.usersetting_userinfo_userimg));

        // The main screen and the user centre are built only after the upload. This checks that
        // each one picks up the new avatar when it is created.
        IOVMainActivity home = Robolectric.buildActivity(IOVMainActivity.class).setup().get();
        waitUntil("the new avatar on the dashboard", () -> showsBlue(home, R.id.cws_my_head));
        UsercenterActivity centre = Robolectric.buildActivity(UsercenterActivity.class).setup().get();
        waitUntil("the new avatar in the personal centre", () -> showsBlue(centre, R.id.cws_usercenter_head_img));
    }
}
