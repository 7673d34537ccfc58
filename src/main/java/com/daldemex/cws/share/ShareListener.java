/*
 * Reports the result of a share started by ShareHelper. When a share completes, it clears the
 * service's listeners and then shows a short toast: status 200 gets the success message, 40000
 * gets the cancel message, and any other code shows nothing.
 */
package com.daldemex.cws.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ShareHelper helper;

    ShareListener(ShareHelper shareHelper) {
        this.helper = shareHelper;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
        this.helper.socialService.getConfig().cleanListeners();
        platform.toString();
        if (statusCode == 200) {
            Toast.makeText(this.helper.activity, "分享成功.", Toast.LENGTH_SHORT).show();
        } else if (statusCode == 40000) {
            Toast.makeText(this.helper.activity, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
}
