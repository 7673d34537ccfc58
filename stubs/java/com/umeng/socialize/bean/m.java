// Stand-in for the Umeng social SDK's share entity under its obfuscated name (com.umeng.socialize.bean.m = SocializeEntity): what one post carried.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class m {

    private final String descriptor;
    private final UMediaObject media;

    public m(String descriptor, UMediaObject media) {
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
