/*
 * Dialog callbacks for unbinding: the left button runs unbindDevice and closes the popup, while
 * the right button triggers nothing here.
 */
package com.daldemex.cws.editcar;

import android.view.View;

import com.daldemex.cws.views.CustomDialog;

class UnbindDialogListener implements CustomDialog.ButtonClickListener
{

    final UnbindClickListener clickListener;

    UnbindDialogListener(UnbindClickListener unbindClickListener)
    {
        clickListener = unbindClickListener;
    }

    @Override
    public void onRightButtonClick(View v)
    {
    }

    @Override
    public void onLeftButtonClick(View v)
    {
        clickListener.activity.unbindDevice();
        clickListener.window.dismiss();
    }

}
