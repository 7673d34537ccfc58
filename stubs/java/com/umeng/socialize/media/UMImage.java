// Stand-in for the Umeng social SDK (remote service, not available here): an image to share, kept as its file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage implements UMediaObject {

    private final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
