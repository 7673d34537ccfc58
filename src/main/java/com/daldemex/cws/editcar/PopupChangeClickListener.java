/*
 * Change-device option of the popup: opens ChangeEqActivity with changeText as change_type, then
 * dismisses the popup the listener was built with.
 */
package com.daldemex.cws.editcar;

import android.view.View;
import android.widget.PopupWindow;

class PopupChangeClickListener implements View.OnClickListener
{

    final EqInfoActivity activity;

    final PopupWindow window;

    PopupChangeClickListener(EqInfoActivity eqInfoActivity, PopupWindow popupWindow)
    {
        activity = eqInfoActivity;
        window = popupWindow;
    }

    public void onClick(View v)
    {
        activity.startChangeEqActivity(activity.changeText);
        window.dismiss();
    }
}
