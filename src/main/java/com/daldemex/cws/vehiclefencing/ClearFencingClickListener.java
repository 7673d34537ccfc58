package com.daldemex.cws.vehiclefencing;

import android.view.View;

import com.daldemex.cws.R;
import com.daldemex.cws.views.CustomDialog;

/**
 * The clear button: asks the user to confirm, and clears the fence only on the confirm (right)
 * button. Either button closes the dialog.
 */
class ClearFencingClickListener implements View.OnClickListener, CustomDialog.ButtonClickListener {
	final VehicleFencingActivity activity;
	ClearFencingClickListener(VehicleFencingActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// The menu is hidden before the dialog opens, so it stays hidden whatever the answer.
		activity.menusLayout.setVisibility(View.INVISIBLE);
		CustomDialog customDialog = new CustomDialog(activity, R.style.dialog);
		customDialog.setTitleText("您确定要清除围栏吗？");
		customDialog.setCancelText("取消");
		customDialog.setFindPswText("确定");
		// This object handles both dialog buttons, so no clear request is sent until the right
		// button is tapped.
		customDialog.setListener(this);
		customDialog.show();
	}

	@Override
	public void onLeftButtonClick(View v) {
	}

	@Override
	public void onRightButtonClick(View v) {
		activity.requestClearFencing();
	}
}
