/*
 * Finishes EditMobileActivity from the 取消 title text; numbers and codes typed so far are not
 * saved.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class MobileBackClickListener implements View.OnClickListener
{
    final EditMobileActivity activity;

    MobileBackClickListener(EditMobileActivity editMobileActivity)
    {
        activity = editMobileActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
