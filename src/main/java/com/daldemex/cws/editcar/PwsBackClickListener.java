/*
 * Back handler for ChangePwsActivity that finishes it; nothing typed into its password fields is
 * submitted.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class PwsBackClickListener implements View.OnClickListener
{
    final ChangePwsActivity activity;

    PwsBackClickListener(ChangePwsActivity changePwsActivity)
    {
        activity = changePwsActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
    
}
