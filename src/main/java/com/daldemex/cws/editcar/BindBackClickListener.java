/*
 * Closes the BindMobileActivity it was built with when the view it listens to is clicked.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class BindBackClickListener implements View.OnClickListener
{
    final BindMobileActivity activity;

    BindBackClickListener(BindMobileActivity bindMobileActivity)
    {
        activity = bindMobileActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
    
}
