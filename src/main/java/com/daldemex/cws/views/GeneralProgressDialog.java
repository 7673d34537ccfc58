/*
 * A ProgressDialog that the user can't cancel, starts with a fixed loading message, and can have
 * that text replaced by updateMessage.
 */
package com.daldemex.cws.views;

import android.app.ProgressDialog;
import android.content.Context;

public class GeneralProgressDialog extends ProgressDialog {

    public GeneralProgressDialog(Context context) {
        super(context);
        setMessage("努力加载中...");
        setCancelable(false);
    }
    
    public void updateMessage(String msg) {
    	setMessage(msg);
    }

    public GeneralProgressDialog(Context context, String msg) {
        super(context);
    }
}
