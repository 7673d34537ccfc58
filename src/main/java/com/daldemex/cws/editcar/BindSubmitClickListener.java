/*
 * Submits the binding by calling bindMobile with empty old-number and old-code arguments, plus the
 * typed mobile number and verification code.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class BindSubmitClickListener implements View.OnClickListener
{
    final BindMobileActivity activity;

    BindSubmitClickListener(BindMobileActivity bindMobileActivity)
    {
        activity = bindMobileActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.bindMobile("", "", activity.mobileEdit.getText().toString(), activity.checkCodeEdit.getText().toString());
    }
    
}
