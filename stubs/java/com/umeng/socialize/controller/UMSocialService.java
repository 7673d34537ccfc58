// Stand-in for the Umeng social SDK's share service (remote service, not available here): keeps the share contents, and a post reports start, then complete (200 when the picked platform has media whose image file exists) to the listener, and keeps the last post's entity.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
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
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();
    private UMediaObject shareMedia = null;
    private SocializeEntity lastEntity = null;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Sets what is shared: a platform's content, or media for every platform. */
    public synchronized void setShareMedia(UMediaObject media) {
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
    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        SHARE_MEDIA platform;
        UMediaObject media;
        synchronized (this) {
            List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
            platform = null;
            for (SHARE_MEDIA p : platforms) {
                if (contents.containsKey(p)) {
                    platform = p;
                    break;
                }
            }
            if (platform == null) {
                platform = platforms.isEmpty() ? SHARE_MEDIA.WEIXIN : platforms.get(0);
            }
            BaseShareContent content = contents.get(platform);
            media = content != null && content.getShareMedia() != null
                    ? content.getShareMedia() : shareMedia;
        }

        // Unlike the SDK, where the user picks a platform on the panel and the post goes over the
        // network, both callbacks run here before openShare returns.
        if (listener != null) {
            listener.onStart();
        }
        int statusCode = canPost(media) ? STATUS_SUCCESS : STATUS_NO_MEDIA;
        SocializeEntity entity = new SocializeEntity(descriptor, media);
        synchronized (this) {
            lastEntity = entity;
        }
        if (listener != null) {
            listener.onComplete(platform, statusCode, entity);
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
    public synchronized SocializeEntity getLastEntity() {
        return lastEntity;
    }
}
