/*
 * A text-input dialog with a title, an edit box, and cancel and OK buttons. Only the themed
 * constructor binds the views; with the other constructors the null-checking setters do nothing.
 * Each click first goes to rightButtonListener whichever button was pressed. OK then sends the
 * text and tag to submitListener, and every click closes the dialog.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.cws.R;

/**
 * 自定义输入框
 * 
 *
 */
public class EditDialog extends Dialog implements View.OnClickListener {
	private TextView cancelText, okText, titleText;
	private EditText editBox;
	private SubmitListener submitListener;
	/**
	 * Returned unchanged in onSubmit, so one listener can tell several dialogs apart.
	 */
	private int tag;
	private CustomDialog.ButtonClickListener rightButtonListener;

	public EditDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public EditDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.editdialog_layout);
		initViews();
	}

	public EditDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.editdialog_title);
		cancelText = (TextView) findViewById(R.id.citywheel_cance);
		okText = (TextView) findViewById(R.id.citywheel_OK);
		editBox = (EditText) findViewById(R.id.editdialog_editbox);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setInputType(int inputType) {
		editBox.setInputType(inputType);
	}

	public void setEditText(String text) {
		if (editBox != null) {
			editBox.setText(text);
		}
	}

	public void setTitleText(String titleText) {
		if (titleText != null && this.titleText != null) {
			this.titleText.setText(titleText);
		}
	}

	public void setCancelText(String cancelText) {
		if (cancelText != null && this.cancelText != null) {
			this.cancelText.setText(cancelText);
		}
	}

	public void setOkText(String okText) {
		if (okText != null && this.okText != null) {
			this.okText.setText(okText);
		}
	}

	/**
	 * 提交
	 */
	public interface SubmitListener {
		public void onSubmit(String value, int tag);
	}

	public void setSubmitListener(SubmitListener listener) {
		this.submitListener = listener;
	}

	public void setRightButtonListener(CustomDialog.ButtonClickListener listener) {
		this.rightButtonListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Called for both cancel and OK, before any submit.
		if (rightButtonListener != null) {
			rightButtonListener.onRightButtonClick(v);
		}
		if (submitListener != null && v.getId() == R.id.citywheel_OK && editBox != null) {
			// Sends the raw text, untrimmed, with the stored tag.
			submitListener.onSubmit(editBox.getText().toString(), tag);
		}
		dismiss();
	}
}
