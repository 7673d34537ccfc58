/*
 * Wraps the Umeng social SDK to share one image to several platforms. The constructor reads the
 * Weixin credentials from resources and registers Weixin, Weixin circle and SSO handlers.
 * shareImage attaches the same image to each platform's content and opens the share board;
 * shareViewAsImage first renders a view into a PNG in the cache directory. ShareResultListener
 * reports the outcome with a toast and notifies the optional ShareCallback. The host activity must
 * pass its onActivityResult calls here so SSO sign-in can finish.
 */
package com.daldemex.commoncomponent.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.daldemex.cws.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareHelper {

    /**
     * One service instance, obtained by this descriptor string, holds all the configuration and
     * share media set below.
     */
    final UMSocialService socialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    Activity activity;

    String appId;
    String appSecret;

    ShareCallback listener;

    public ShareHelper(Context context) {
        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        appId = activity.getResources().getString(R.string.weixin_appid);
        appSecret = activity.getResources().getString(R.string.weixin_appsecret);

        initPlatforms();
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    private void initPlatforms() {
        configureWeixin();

        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());

        socialService.getConfig().removePlatform(new SHARE_MEDIA[] {
            SHARE_MEDIA.TENCENT
        });
    }

    public void shareImage(File shareFile) {
        // Content is attached to the service before the share board opens.
        buildShareContents(shareFile);

        socialService.openShare(activity, new ShareResultListener(this));
    }

    /**
     * Two handlers are built from the same id and secret; only the second has setToCircle(true) set
     * before addToSocialSDK() is called.
     */
    private void configureWeixin() {
        UMWXHandler weixinPlatformHandler = new UMWXHandler(
                activity, appId, appSecret);

        weixinPlatformHandler.addToSocialSDK();

        weixinPlatformHandler = new UMWXHandler(activity, appId,
                appSecret);

        weixinPlatformHandler.setToCircle(true);

        weixinPlatformHandler.addToSocialSDK();
    }

    private void buildShareContents(File shareFile) {

        // One UMImage wraps the file and is reused by all four content objects, so every platform
        // gets the same picture.
        UMImage shareImage = new UMImage(activity, shareFile);

        // 设置微信分享的内容
        WeiXinShareContent weixinShareContent = new WeiXinShareContent();
        weixinShareContent.setShareMedia(shareImage);
        socialService.setShareMedia(weixinShareContent);

        // 设置朋友圈分享的内容
        CircleShareContent weixinCircleShareContent = new CircleShareContent();
        weixinCircleShareContent.setShareMedia(shareImage);
        socialService.setShareMedia(weixinCircleShareContent);

        // 设置腾讯分享内容
        TencentWbShareContent qZoneShareContent = new TencentWbShareContent();
        qZoneShareContent.setShareMedia(shareImage);
        socialService.setShareMedia(qZoneShareContent);

        // 设置新浪微薄的分享内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareMedia(shareImage);
        socialService.setShareMedia(sinaContent);
    }

    public void shareViewAsImage(Context context, View view) {

        // The name comes from the current time to the second, so two shares within the same second
        // write the same file.
        String tempFilePath = createImagePath(context);
        if (tempFilePath != null) {
            File file = new File(tempFilePath);

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // getDrawingCache returns null for a view with no size; the share then fails here.
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache == null) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                return;
            }

            // The drawing cache is copied into a new ARGB_8888 bitmap of the same size, and only
            // that copy is written.
            Bitmap bitmap = Bitmap.createBitmap(drawingCache.getWidth(),
                    drawingCache.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(drawingCache, 0, 0, paint);
            if (bitmap != null) {
                try {
                    FileOutputStream fos;
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect; the stream is
                    // closed before shareImage reads the file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    shareImage(file);

                } catch (Exception e) {
                    // Any failure writing the file or starting the share ends in this failure
                    // toast.
                    Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code selects the registered SSO handler that started the authorization;
        // codes that match none are ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private String createImagePath(Context context) {
        // Locale.US keeps the digits ASCII in the yyyy-MM-dd_HH-mm-ss file name, placed directly
        // in the app cache directory.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        String timeString = simpleDateFormat.format(new Date());

        return context.getCacheDir() + "/"  + timeString + ".png";
    }

}
