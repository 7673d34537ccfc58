/*
 * Click handler that finishes the message list activity it was given, closing that screen.
 */
package com.daldemex.cws.msgpush;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MsgListActivity activity;

    FinishClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
