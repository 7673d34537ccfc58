/*
 * Back handler for EditCarBaseInfoActivity: a click finishes that activity and calls no save.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EditCarInfoBackClickListener implements View.OnClickListener
{

    final EditCarBaseInfoActivity activity;

    EditCarInfoBackClickListener(EditCarBaseInfoActivity editCarBaseInfoActivity)
    {
        activity = editCarBaseInfoActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
