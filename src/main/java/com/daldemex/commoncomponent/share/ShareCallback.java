/*
 * Callback that ShareResultListener invokes only for a successful share, status code 200.
 */
package com.daldemex.commoncomponent.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public interface ShareCallback {

    public void onShareResult(SHARE_MEDIA platform, int stCode,
            SocializeEntity entity);
}
