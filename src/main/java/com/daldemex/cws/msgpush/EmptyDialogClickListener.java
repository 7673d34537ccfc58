/*
 * Dialog button handler that takes no action when clicked; it only keeps the message list activity
 * passed to it.
 */
package com.daldemex.cws.msgpush;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;

    EmptyDialogClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
