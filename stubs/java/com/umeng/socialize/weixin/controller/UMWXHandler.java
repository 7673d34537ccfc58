// Stand-in for the Umeng social SDK's WeChat handler (WeChat is not available here): addToSocialSDK() adds WeChat, or WeChat Moments after setToCircle(true), to the share panel.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMWXHandler {

    private boolean toCircle = false;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /** true: this handler shares to WeChat Moments instead of a chat. */
    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    /** Adds this handler's platform to the share panel. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().addPlatform(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
    }
}
