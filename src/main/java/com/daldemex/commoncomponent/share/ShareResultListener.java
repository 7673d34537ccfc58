/*
 * Turns the SDK's share status code into a toast on the helper's activity; on success it also
 * forwards the result to the helper's optional listener.
 */
package com.daldemex.commoncomponent.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    
    final ShareHelper helper;
    
    ShareResultListener(ShareHelper helper){
        this.helper = helper;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
            SocializeEntity entity) {
        
        String promptStr;
        
        // 200 is success; -101 means no authorization, 40000 a cancelled share, and any other code
        // is added to the failure text, e.g. 500 appears as [500].
        if (stCode == 200) {
            if (helper.listener != null) {
                helper.listener.onShareResult(platform, stCode, entity);
            }
            promptStr = "分享成功";
        } else {
            if (stCode == -101) {
                promptStr = "分享失败, 没有授权";
            } else if (stCode == 40000) {
                promptStr = "取消分享";
            } else {
                promptStr = "分享失败[" + stCode + "] ";
            }
        }
        
        Toast.makeText(helper.activity, promptStr, Toast.LENGTH_SHORT).show();
        
    }
}
