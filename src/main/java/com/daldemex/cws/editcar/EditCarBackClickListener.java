/*
 * Click handler that finishes the EditCarActivity passed to its constructor and keeps no other
 * state.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EditCarBackClickListener implements View.OnClickListener
{

    final EditCarActivity activity;

    EditCarBackClickListener(EditCarActivity editCarActivity)
    {
        activity = editCarActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }

}
