// Stand-in for the Umeng social SDK's share service (remote service, not available here): keeps the share contents, and a post reports start, then complete (200 when the picked platform has media whose image file exists) to the listener, and keeps the last post's entity.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_NO_MEDIA = 400;

    private final String descriptor;
    private final Map<g, BaseShareContent> contents = new LinkedHashMap<g, BaseShareContent>();
    private UMediaObject shareMedia = null;
    private m lastEntity = null;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SocializeConfig c() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Sets what is shared: a platform's content, or media for every platform. */
    public synchronized void a(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            contents.put(content.getPlatform(), content);
        } else {
            shareMedia = media;
        }
    }

    public synchronized UMediaObject getShareMedia() {
        return shareMedia;
    }

    /**
     * Opens the share panel. With no panel to show, the post goes at once to the first panel
     * platform that has content, and its outcome is reported to the listener.
     */
    public void a(Activity activity, SocializeListeners.SnsPostListener listener) {
        g platform;
        UMediaObject media;
        synchronized (this) {
            List<g> platforms = c().getPlatforms();
            platform = null;
            for (g p : platforms) {
                if (contents.containsKey(p)) {
                    platform = p;
                    break;
                }
            }
            if (platform == null) {
                platform = platforms.isEmpty() ? g.WEIXIN : platforms.get(0);
            }
            BaseShareContent content = contents.get(platform);
            media = content != null && content.getShareMedia() != null
                    ? content.getShareMedia() : shareMedia;
        }

        if (listener != null) {
            listener.a();
        }
        int statusCode = canPost(media) ? STATUS_SUCCESS : STATUS_NO_MEDIA;
        m entity = new m(descriptor, media);
        synchronized (this) {
            lastEntity = entity;
        }
        if (listener != null) {
            listener.a(platform, statusCode, entity);
        }
    }

    private static boolean canPost(UMediaObject media) {
        if (media == null) {
            return false;
        }
        if (media instanceof UMImage) {
            return ((UMImage) media).getFile() != null && ((UMImage) media).getFile().isFile();
        }
        return true;
    }

    /** The entity of the last post. */
    public synchronized m getLastEntity() {
        return lastEntity;
    }
}
