// Stand-in for the Umeng push SDK (remote service, not available here): callback told the dropped registration id.
package com.umeng.message;

public interface IUmengUnregisterCallback {

    void onUnregistered(String registrationId);
}
