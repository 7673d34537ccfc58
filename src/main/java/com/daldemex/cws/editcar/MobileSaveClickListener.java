/*
 * Save handler: passes the shown old number, its code, the new number and its code to bindMobile
 * as typed, and bindMobile sends the change request.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class MobileSaveClickListener implements View.OnClickListener
{
    final EditMobileActivity activity;

    MobileSaveClickListener(EditMobileActivity editMobileActivity)
    {
        activity = editMobileActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.bindMobile(activity.oldMobileText.getText().toString(), activity.oldCheckNumEdit.getText().toString(), activity.newMobileEdit.getText().toString(), activity.newCheckNumEdit.getText().toString());
    }

}
