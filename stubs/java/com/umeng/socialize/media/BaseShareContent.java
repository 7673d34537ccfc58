// Stand-in for the Umeng social SDK (remote service, not available here): one platform's share content, keeping the media set on it.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

    private final SHARE_MEDIA platform;
    private UMediaObject shareMedia = null;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** Sets the media (e.g. a UMImage) shared to this platform. */
    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
