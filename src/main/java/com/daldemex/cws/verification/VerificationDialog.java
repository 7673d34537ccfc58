/*
 * Shows a picture code that the user must type back before confirming. The themed constructor sets
 * the layout, picks a code with generateCode, then calls initViews to show the code's image and
 * wire up the image and both buttons. On confirm, isCodeValid compares the input with verifyCode.
 * A match sends the code to the callback and closes the dialog; a miss draws a new code and shows
 * the error text. The one-argument constructor sets no layout and binds no views.
 */
package com.daldemex.cws.verification;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.cws.R;

import java.util.Random;

/**
 * 验证码对话框
 * 
 */

public class VerificationDialog extends Dialog implements View.OnClickListener {
    private EditText codeInput;
    private Button confirmButton;
    private Button cancelButton;
    private VerificationCallback callback;
    private TextView errorText;
    private VerifyCode verifyCode;
    private ImageView codeImage;

    /**
     * 设置确认按钮的回调函数
     * 
     * @param callback
     */
    public void setCallback(VerificationCallback callback) {
        this.callback = callback;
    }

    public VerificationDialog(Context context) {
        super(context);
    }

    public VerificationDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.iov_verification_layout);
        generateCode();
        initViews();
    }

    /**
     * 随机生成验证码
     */
    private void generateCode() {
        // nextInt(24) gives 0 to 23, and the later % 25 and + 0 leave that value unchanged, so 17
        // stays 17.
        int index = new Random().nextInt(24) % (24 - 0 + 1) + 0;
        verifyCode = new VerifyCode(index);
    }

    private void initViews() {
        codeInput = ((EditText) findViewById(R.id.verify_code));
        confirmButton = ((Button) findViewById(R.id.confirm));
        cancelButton = ((Button) findViewById(R.id.canse));
        errorText = ((TextView) findViewById(R.id.verify_error));
        codeImage = (ImageView) findViewById(R.id.verify_code_img);
        if (verifyCode != null) {
            codeImage.setImageResource(verifyCode.getImageRes());
        }
        // Tapping the image draws and shows a new code through refreshCode.
        codeImage.setOnClickListener(new RefreshClickListener(this));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * 生成一个新的验证码
     */
    final void refreshCode() {
        generateCode();
        if (verifyCode != null) {
            codeImage.setImageResource(verifyCode.getImageRes());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confirm:
            if (isCodeValid()) {
                if (callback != null) {
                    callback.onVerified(verifyCode.getCode(), true);
                }
                this.dismiss();
            } else {
                // A new code replaces the old one after every wrong entry, so the next attempt
                // must match the new image.
                refreshCode();
                errorText.setVisibility(View.VISIBLE);
            }
            break;
        default:
            this.dismiss();
            break;
        }
    }

    /**
     * 比较输入框中的验证码和正确验证码，判断真假
     */
    private boolean isCodeValid() {
        // Empty or blank input fails, and the match ignores surrounding spaces and case, so " TY6S
        // " matches "ty6s".
        if (!codeInput.getText().toString().trim().equals("") && verifyCode != null
                && codeInput.getText().toString().trim().equalsIgnoreCase(verifyCode.getCode())) {
            return true;
        }
        return false;
    }

    /**
     * 确认按钮的回调函数接口
     */
    public interface VerificationCallback {
        /**
         * Within this dialog it is only called with correctlyConfirmed set to true, after a
         * successful match.
         */
        void onVerified(String code, boolean correctlyConfirmed);
    }

}
