// Stand-in for the Umeng social SDK's platform enum under its obfuscated name (com.umeng.socialize.bean.g = SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum g {
    SINA,
    TENCENT,
    WEIXIN,
    WEIXIN_CIRCLE
}
