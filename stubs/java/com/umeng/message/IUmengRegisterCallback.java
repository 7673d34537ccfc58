// Stand-in for the Umeng push SDK (remote service, not available here): callback told the registration id.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
