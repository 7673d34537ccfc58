// Stand-in for the Umeng social SDK's shared configuration (remote service, not available here): the platforms of the share panel and their SSO handlers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private static final SocializeConfig shared = new SocializeConfig();

    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return shared;
    }

    /** Adds a platform to the share panel, once. */
    public synchronized void addPlatform(SHARE_MEDIA platform) {
        if (!platforms.contains(platform)) {
            platforms.add(platform);
        }
    }

    /** The panel's platforms, in the order they were added. */
    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return new ArrayList<SHARE_MEDIA>(platforms);
    }

    /** Sets up the SSO handler of a platform (replacing an earlier one) and adds the platform. */
    public synchronized void setSsoHandler(UMSsoHandler ssoHandler) {
        for (int i = 0; i < ssoHandlers.size(); i++) {
            if (ssoHandlers.get(i).getPlatform() == ssoHandler.getPlatform()) {
                ssoHandlers.remove(i);
                break;
            }
        }
        ssoHandlers.add(ssoHandler);
        addPlatform(ssoHandler.getPlatform());
    }

    /** Takes the given platforms off the share panel. */
    public synchronized void removePlatform(SHARE_MEDIA... removed) {
        for (SHARE_MEDIA platform : removed) {
            platforms.remove(platform);
        }
    }

    /** The SSO handler that answers the given activity request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** Drops the post listener; the stand-in keeps none. */
    public synchronized void cleanListeners() {
    }
}
