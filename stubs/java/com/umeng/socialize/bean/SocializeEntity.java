// Stand-in for the Umeng social SDK's share entity (remote service, not available here): what one post carried.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

    private final String descriptor;
    private final UMediaObject media;

    public SocializeEntity(String descriptor, UMediaObject media) {
        this.descriptor = descriptor;
        this.media = media;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public UMediaObject getMedia() {
        return media;
    }
}
