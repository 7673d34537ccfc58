/*
 * A dialog offering two rows coded 1 and 2. Tapping a row marks its check icon, reports the code
 * to the OnSexSelectListener and closes the dialog. Only the constructor that takes a theme sets
 * the layout and binds the rows. The other constructors leave the views unset, so showSelection
 * and the row clicks rely on that one.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldemex.cws.R;

/**
 * @comment 选择性别对话框
 *
 */
public class SexDialog extends Dialog implements
		android.view.View.OnClickListener {

	public interface OnSexSelectListener {
		/***
		 * 性别选中回调函数
		 * @param parentView
		 * @param result 选中的结果 1 man ; 2 woman
		 */
		void onSexSelected(View parentView, int result);
	}

	private OnSexSelectListener selectListener;

	/**
	 * 选中of男
	 */
	private ImageView manCheck;
	/**
	 * 选中of女
	 */
	private ImageView womanCheck;
	
	private RelativeLayout manRow;
	private RelativeLayout womanRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public SexDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public SexDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.sex_dialog_layout);
		bindViews();
	}

	public SexDialog(Context context) {
		super(context);
	}

	/**
	 * 绑定事件
	 */
	private void bindViews() {
		manRow = (RelativeLayout) findViewById(R.id.man_re);
		womanRow = (RelativeLayout) findViewById(R.id.woman_re);
		manRow.setOnClickListener(this);
		womanRow.setOnClickListener(this);
		
		manCheck = (ImageView) findViewById(R.id.man_check);
		// Both checks start hidden, so nothing shows as selected until showSelection is called.
		manCheck.setVisibility(View.INVISIBLE);
		womanCheck = (ImageView) findViewById(R.id.woman_check);
		womanCheck.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示当前选项
	 * @param sex 1 man ; 2 woman;
	 */
	public void showSelection(int sex) {
		// Any code other than 1 or 2 leaves both check icons as they were.
		if (sex == 1) {
			manCheck.setVisibility(View.VISIBLE);
			womanCheck.setVisibility(View.INVISIBLE);
		} else if (sex == 2){
			manCheck.setVisibility(View.INVISIBLE);
			womanCheck.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置选择监听
	 * @param sexSelectListener
	 */
	public void setSelectListener(OnSexSelectListener sexSelectListener) {
		selectListener = sexSelectListener;
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener a tap marks nothing, but the dialog still closes below.
		if (selectListener != null) {
			if (v.getId() == R.id.man_re) {
				showSelection(1);
				selectListener.onSexSelected(v, 1);
			} else if (v.getId() == R.id.woman_re) {
				showSelection(2);
				selectListener.onSexSelected(v, 2);
			}
		}
		// Runs on every click, so any tap on a row ends the dialog.
		this.dismiss();
	}

}
