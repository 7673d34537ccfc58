/*
 * A message dialog with two buttons, laid out from login_dialog_psw_error. Only the themed
 * constructor calls initViews. The one-argument constructor sets the layout but binds nothing, so
 * the setters then find null views and do nothing. A click on either button goes to the matching
 * ButtonClickListener method, and the dialog closes only when a listener is set. The class also
 * holds a static rounding helper.
 */
package com.daldemex.cws.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldemex.cws.R;

/**
 * 普通样式Dialog，包含提示信息，取消和确定两个按钮
 */

public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView titleText;// 警告语
	private Button cancelButton;// 取消按钮（左侧）
	private Button findPswButton;// 找回按钮（右侧）
	private ButtonClickListener listener;

	public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// The layout must be set first, because initViews looks up its views.
		setContentView(R.layout.login_dialog_psw_error);
		initViews();
	}

	public CustomDialog(Context context) {
		super(context);
		setContentView(R.layout.login_dialog_psw_error);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.dialog_title);
		cancelButton = (Button) findViewById(R.id.dialog_cance);
		findPswButton = (Button) findViewById(R.id.dialog_findpsw);
		cancelButton.setOnClickListener(this);
		findPswButton.setOnClickListener(this);
	}

	/**
	 * 设置警告文本
	 * 
	 * @param titleText
	 */
	public void setTitleText(String titleText) {
		// Does nothing when the text is null or the views are not bound.
		if (titleText != null && this.titleText != null) {
            this.titleText.setText(titleText);

		}
	}
	
	/**
	 * 设置警告文字大小
	 * @param sp
	 */
	public void setTitleSize(float sp){
		// Skips when the view is not bound; the size is read in scale-independent pixels.
		if (titleText != null && this.titleText != null) {
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);

		}
	}
	
	  /**
    * divide and round to int
    *
    * @param input    input number
    * @param divisor divisor
    * @return rounded quotient
    */
   public  static int roundedRatio(float input, float divisor) {
       // Adds 0.5 and then truncates toward zero. roundedRatio(7, 2) gives 4, and roundedRatio(-7,
       // 2) gives -3.
       return (int)(input/divisor+0.5f);
   }

	/**
	 * 设置取消按钮文本
	 * 
	 * @param cancelText
	 */
	public void setCancelText(String cancelText) {
		if (cancelText != null && this.cancelButton != null) {
			this.cancelButton.setText(cancelText);
		}
	}

	/**
	 * 设置找回密码按钮文本
	 * 
	 * @param findPswText
	 */
	public void setFindPswText(String findPswText) {
		if (findPswText != null && this.findPswButton != null) {
			this.findPswButton.setText(findPswText);
		}
	}

	/**
	 * 设置找回密码按钮事件监听Tag值
	 */
	public void setFindPswTag(int tag) {
		if (this.findPswButton != null) {
			// The tag stays on the right button, so the listener can read it from v in
			// onRightButtonClick.
			this.findPswButton.setTag(tag);
		}
	}
	
	/**
	 * 设置找回密码按钮事件监听Tag值
	 */
	public void setFindPswTag(Object data) {
		if (this.findPswButton != null) {
			this.findPswButton.setTag(data);
		}
	}

	/**
	 * 设置控件点击事件监听器
	 * 
	 * @param listener
	 */
	public void setListener(ButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cance:// 取消
			// With no listener set, a click leaves the dialog open.
			if (listener != null) {
				listener.onLeftButtonClick(v);
				dismiss();
			}
			break;
		case R.id.dialog_findpsw:// 找回密码
			if (listener != null) {
				listener.onRightButtonClick(v);
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public interface ButtonClickListener {
		void onLeftButtonClick(View v);

		void onRightButtonClick(View v);
	}
}
