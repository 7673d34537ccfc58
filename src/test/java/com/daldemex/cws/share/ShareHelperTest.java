/*
 * Robolectric tests of sharing a view as an image through ShareHelper and
 * ShareUtils.shareScreenshot, with native graphics so that views really draw. A view that was
 * never laid out has no size, and both entry points must then show the share-failed toast. The
 * screenshot path must also close its progress dialog in that case. A laid-out view must be drawn
 * on the main looper's thread, even though the outcome arrives asynchronously.
 */
package com.daldemex.cws.share;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daldemex.cws.views.GeneralProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sharingAViewNotYetLaidOutSaysTheShareFailed() {
        new ShareHelper(activity).shareView(activity, new View(activity));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenshotOfAViewNotYetLaidOutSaysTheShareFailedAndClosesTheDialog() {
        GeneralProgressDialog dialog = new GeneralProgressDialog(activity);
        // The screenshot path reports its outcome later, so the toast is polled for instead of
        // asserted at once.
        ShareUtils.shareScreenshot(activity, dialog, new ShareHelper(activity), null, new View(activity), null);
        waitUntil("the share outcome", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aScreenshotDrawsTheViewOnTheMainThread() {
        // A one-element array lets the anonymous view record the drawing thread, since a local
        // variable cannot be assigned from inside it.
        Thread[] drawnOn = new Thread[1];
        View view = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        };
        // Laying the view out at 100 by 50 gives it a size to draw into, unlike the views in the
        // two failure tests.
        view.layout(0, 0, 100, 50);
        GeneralProgressDialog dialog = new GeneralProgressDialog(activity);
        ShareUtils.shareScreenshot(activity, dialog, new ShareHelper(activity), null, view, null);
        // The dialog closing marks the end of the share, so by then onDraw has run and drawnOn[0]
        // is set.
        waitUntil("the share outcome", () -> !dialog.isShowing());
        assertEquals(Looper.getMainLooper().getThread(), drawnOn[0]);
    }
}
