/*
 * Checks that DeviceInfo.bitmapToString keeps a bitmap's JPEG bytes intact in a string, under
 * Robolectric's native graphics mode so the bitmap is really drawn and compressed.
 */
package com.daldemex.cws;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceInfoTest {
    @Test
    public void theStringKeepsTheJpegBytes() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // ISO-8859-1 maps each char 0–255 to the one byte of the same value, so equal arrays mean
        // no byte was lost.
        assertArrayEquals(jpeg.toByteArray(), DeviceInfo.bitmapToString(photo).getBytes("ISO-8859-1"));
    }
}
