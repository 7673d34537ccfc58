/*
 * Opens the message detail screen for a tapped list row, passing as extras the message id and
 * title read from the activity's messages at that position.
 */
package com.daldemex.cws.msgpush;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;

    MsgItemClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent= new Intent();

    	intent.setClass(activity, MsgDetailActivity.class);
    	// position indexes activity.messages directly, so the list view must show that list in the
    	// same order.
    	int msgId = activity.messages.get(position).message_id;
    	intent.putExtra(MsgDetailActivity.EXTRA_MSG_ID, msgId);
    	String msgTitle = activity.messages.get(position).title;
    	intent.putExtra(MsgDetailActivity.EXTRA_MSG_TITLE, msgTitle);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	activity.startActivity(intent);
    }
}
