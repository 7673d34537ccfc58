// Stand-in for the Umeng social SDK's service factory under its obfuscated name (com.umeng.socialize.controller.a_2 = UMServiceFactory).
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    /** The one service for the descriptor, made on first use. */
    public static synchronized UMSocialService a(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }
}
