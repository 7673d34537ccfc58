// Stand-in for the Umeng social SDK's platform enum (remote service, not available here): the platforms the app can share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    TENCENT,
    WEIXIN,
    WEIXIN_CIRCLE
}
