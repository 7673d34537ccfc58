/*
 * Renders a view tree off-screen into a PNG under target/screens, an Activity through its window's
 * decor view: the view is measured, laid out at 480 by 800 pixels and drawn onto a bitmap canvas.
 */
package com.daldemex.cws;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: draws an Activity's or a Dialog's window into target/screens/NAME.png. */
public final class Screens {
    private Screens() {
    }

    public static File save(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), name);
    }

    public static File save(View root, String name) throws IOException {
        int w = 480, h = 800;
        // EXACTLY specs force that size whatever the layout asks, and measure then layout must run
        // before draw so a view not in a shown window still has a size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
