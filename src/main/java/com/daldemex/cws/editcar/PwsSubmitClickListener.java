package com.daldemex.cws.editcar;

import android.view.View;

class PwsSubmitClickListener implements View.OnClickListener
{

    final ChangePwsActivity activity;

    PwsSubmitClickListener(ChangePwsActivity changePwsActivity)
    {
        activity = changePwsActivity;
    }

    public void onClick(View v)
    {
        // The password is submitted only when checkInputs returns true; all three fields are
        // passed as they are.
        if (activity.checkInputs())
        {
            activity.submitPassword(activity.oldPwdInput.getText().toString(), activity.newPwdInput.getText().toString(), activity.confirmPwdInput.getText().toString());
        }
    }
}
