/*
 * Checks that ScreenShotUtils.loadScaledBitmap closes the stream it reads for a content URI.
 * Robolectric's content resolver is given a 16-byte stream for that URI whose close() only sets a
 * flag, and the test asserts the flag after loading.
 */
package com.daldemex.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotUtilsTest {
    @Test
    public void thePictureIsClosedAfterLoading() {
        Application app = RuntimeEnvironment.getApplication();
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // A one-element array, because the anonymous class can only capture effectively final
        // locals and must still change the value.
        boolean[] closed = { false };
        // Sixteen zero bytes are not a picture, so only the close matters here, whatever the load
        // returns.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[16]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        ScreenShotUtils.loadScaledBitmap(app, picture);
        assertTrue(closed[0]);
    }
}
