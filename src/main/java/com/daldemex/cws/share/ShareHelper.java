/*
 * Wraps one Umeng social service to share an image file to Weixin, the Weixin circle, Tencent
 * Weibo and Sina. The constructor registers the platform handlers once. shareImage then attaches
 * the same image to each platform's content and opens the share panel, whose result reaches
 * ShareListener. shareView first renders a view to a PNG at the cache path and shares that file.
 * onActivityResult must be forwarded from the hosting activity so single sign-on logins can
 * finish.
 */
package com.daldemex.cws.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;

public class ShareHelper {
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * ShareListener reads socialService and activity from this helper only when a share completes.
     * It therefore sees the activity set in the constructor, even though the listener is built
     * before it.
     */
    SocializeListeners.SnsPostListener postListener = new ShareListener(this);
    Activity activity;

    public ShareHelper(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        init();
    }

    private void init() {
        configureWeixin();
        this.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        this.socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // Passes an array containing only SHARE_MEDIA.TENCENT to removePlatform(...).
        this.socialService.getConfig().removePlatform(new SHARE_MEDIA[]{ SHARE_MEDIA.TENCENT });
    }

    public void shareImage(File imageFile) {
        // Sets the per-platform content first, then opens the panel with the listener that reports
        // the outcome.
        shareToPlatforms(imageFile);
        this.socialService.openShare(this.activity, this.postListener);
    }

    private void configureWeixin() {
        // The first handler is registered and then discarded; the second one also gets
        // setToCircle(true) before registering.
        new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
        UMWXHandler weixinHandler = new UMWXHandler(this.activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        weixinHandler.setToCircle(true);
        weixinHandler.addToSocialSDK();
    }

    private void shareToPlatforms(File imageFile) {
        // One UMImage built from the file is reused for all four platform content objects.
        UMImage umImage = new UMImage(this.activity, imageFile);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareMedia(umImage);
        this.socialService.setShareMedia(weixinContent);
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setShareMedia(umImage);
        this.socialService.setShareMedia(circleContent);
        TencentWbShareContent qqContent = new TencentWbShareContent();
        qqContent.setShareMedia(umImage);
        this.socialService.setShareMedia(qqContent);
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareMedia(umImage);
        this.socialService.setShareMedia(sinaShareContent);
    }

    public void shareView(Context context, View view) {
        File imageFile;

        // If no cache path is available the method returns without any message. The rendering and
        // file writing below all run on the calling thread.
        String imagePath = DeviceInfo.buildCacheImagePath(context);
        if (imagePath != null) {
            imageFile = new File(imagePath);

            // convert the view to a bitmap
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap srcBitmap = view.getDrawingCache();
            // getDrawingCache returns null for a view with no size; the share then fails here.
            if (srcBitmap == null) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Copies the drawing cache into a bitmap the app owns, because the view may recycle
            // its cache.
            Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0.0F, 0.0F, paint);

            if (bitmap != null) {
                try {
                    // output the bitmap to a file
                    FileOutputStream out = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();

                    // share the file
                    shareImage(imageFile);
                } catch (Exception e) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers are looked up by request code. A result whose code has no registered handler is
        // ignored.
        UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
