// Stand-in for the Umeng social SDK's WeChat handler under its obfuscated name (com.umeng.socialize.weixin.a.a_2 = UMWXHandler): i() adds WeChat, or WeChat Moments after d(true), to the share panel.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;

public class a_2 {

    private boolean toCircle = false;

    public a_2(Context context, String appId, String appSecret) {
    }

    /** true: this handler shares to WeChat Moments instead of a chat. */
    public a_2 d(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    /** Adds this handler's platform to the share panel. */
    public void i() {
        SocializeConfig.getSocializeConfig().addPlatform(toCircle ? g.WEIXIN_CIRCLE : g.WEIXIN);
    }
}
