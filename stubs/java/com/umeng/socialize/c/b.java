// Stand-in for the Umeng social SDK's Sina Weibo SSO handler under its obfuscated name (com.umeng.socialize.c.b).
package com.umeng.socialize.c;

import com.umeng.socialize.bean.g;

public class b extends f {

    public static final int REQUEST_CODE = 0x5100;

    public b() {
        super(g.SINA, REQUEST_CODE);
    }
}
