/*
 * Finishes the ChangeEqActivity it holds whenever the view it listens to is clicked.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EqBackClickListener implements View.OnClickListener
{

    final ChangeEqActivity activity;

    EqBackClickListener(ChangeEqActivity changeEqActivity)
    {
        activity = changeEqActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
