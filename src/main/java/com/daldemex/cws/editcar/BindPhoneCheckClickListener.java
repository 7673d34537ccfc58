/*
 * Guards the code request on the bind screen: requestVerifyCode is called only when the mobile
 * field holds exactly 11 characters; otherwise a short toast is shown.
 */
package com.daldemex.cws.editcar;

import android.view.View;
import android.widget.Toast;

class BindPhoneCheckClickListener implements View.OnClickListener
{
    final BindMobileActivity activity;

    BindPhoneCheckClickListener(BindMobileActivity bindMobileActivity)
    {
        activity = bindMobileActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Only the length is checked, so any 11 characters pass.
        if (activity.mobileEdit.getText().length() == 11)
        {
            // This sends the code request; the countdown starts when its reply arrives.
            activity.requestVerifyCode();
        }
        else
        {
            Toast.makeText(activity, "您输入的手机号不正确！", Toast.LENGTH_SHORT).show();
        }
    }
    
}
