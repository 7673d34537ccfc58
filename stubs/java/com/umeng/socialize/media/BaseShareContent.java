// Stand-in for the Umeng social SDK (remote service, not available here): one platform's share content, keeping the media set on it.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.g;

public abstract class BaseShareContent implements UMediaObject {

    private final g platform;
    private UMediaObject shareMedia = null;

    protected BaseShareContent(g platform) {
        this.platform = platform;
    }

    public g getPlatform() {
        return platform;
    }

    /** Sets the media (e.g. a UMImage) shared to this platform. */
    public void a(UMediaObject media) {
        this.shareMedia = media;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
