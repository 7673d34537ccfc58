package com.daldemex.commoncomponent.share;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

/**
 * Receives the outcome of a share only when the share succeeded; failed or cancelled shares are
 * reported by toast alone.
 */
public interface ShareCallback {

    public void onShareResult(g platform, int stCode,
            m entity);
}
