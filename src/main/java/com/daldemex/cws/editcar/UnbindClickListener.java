/*
 * Unbind option of the device popup: it does not unbind at once but asks for confirmation in a
 * CustomDialog. It hands itself to UnbindDialogListener, so the dialog can reach both the activity
 * and the popup.
 */
package com.daldemex.cws.editcar;

import android.view.View;
import android.widget.PopupWindow;

import com.daldemex.cws.R;
import com.daldemex.cws.views.CustomDialog;

class UnbindClickListener implements View.OnClickListener
{

    final EqInfoActivity activity;

    final PopupWindow window;

    UnbindClickListener(EqInfoActivity eqInfoActivity, PopupWindow popupWindow)
    {
        activity = eqInfoActivity;
        window = popupWindow;
    }

    @Override
    public void onClick(View v)
    {
        // The popup stays open behind the dialog and is dismissed only on the left-button
        // confirmation.
        CustomDialog customDialog = new CustomDialog(activity.context,
                R.style.dialog);
        customDialog.setTitleText("您确定要解绑该设备吗？");
        customDialog.setCancelText("确定");
        customDialog.setFindPswText("取消");
        customDialog.setListener(new UnbindDialogListener(this));
        customDialog.show();
    }

}
