package com.daldemex.cws.editcar;

import android.view.View;

class EqConfirmClickListener implements View.OnClickListener
{

    final ChangeEqActivity activity;

    EqConfirmClickListener(ChangeEqActivity changeEqActivity)
    {
        activity = changeEqActivity;
    }

    public void onClick(View v)
    {
        // readInputs acts as a check here. The action is chosen by comparing the title text
        // with the two labels; if it matches neither, nothing happens.
        if (activity.readInputs())
        {
            if (activity.titleView.getText().toString().equalsIgnoreCase(activity.labelChange))
            {
                activity.changeDevice();
            }
            else if (activity.titleView.getText().toString().equalsIgnoreCase(activity.labelBind))
            {
                activity.bindDevice();
            }
        }
    }
    
}
