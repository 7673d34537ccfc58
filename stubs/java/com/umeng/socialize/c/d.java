// Stand-in for the Umeng social SDK's Tencent Weibo SSO handler under its obfuscated name (com.umeng.socialize.c.d).
package com.umeng.socialize.c;

import com.umeng.socialize.bean.g;

public class d extends f {

    public static final int REQUEST_CODE = 0x5101;

    public d() {
        super(g.TENCENT, REQUEST_CODE);
    }
}
