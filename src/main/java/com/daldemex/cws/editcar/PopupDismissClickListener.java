/*
 * Cancel option of the device popup: a click dismisses the window passed in and starts no request
 * or screen.
 */
package com.daldemex.cws.editcar;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener
{

    final EqInfoActivity activity;

    final PopupWindow window;

    PopupDismissClickListener(EqInfoActivity eqInfoActivity, PopupWindow popupWindow)
    {
        activity = eqInfoActivity;
        window = popupWindow;
    }

    public void onClick(View v)
    {
        window.dismiss();
    }
    
}
