/*
 * Deletes one message when a dialog button is clicked. The message at the row position given at
 * construction is taken out of the activity's list and the adapter is redrawn at once. A delete
 * request carrying that message's id and the current login's access token is then sent through the
 * shared ServerRequestManager, and the activity's progress dialog is shown while it runs.
 */
package com.daldemex.cws.msgpush;

import android.content.DialogInterface;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.dataparse.datatype.MsgDelRequest;
import com.daldemex.cws.dataparse.datatype.MsgDelRequestResult;
import com.daldemex.cws.dataparse.datatype.MsgListRequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

class DeleteMsgDialogListener implements DialogInterface.OnClickListener {
    final MsgListActivity activity;

    final int position;

    DeleteMsgDialogListener(MsgListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row leaves the list before any server reply, and position must still index messages
        // or remove throws.
        MsgListRequestResult.MsgContent delMsg = activity.messages.remove(position);
        activity.adapter.notifyDataSetChanged();

        LoginInfo account = ServerRequestManager.getServerRequestManager()
                .getLoginInfo();
        MsgDelRequest msgDelRequest = new MsgDelRequest(
                account.getToken().access_token, "YOUR_APP_ID", "message",
                "delete", DeviceInfo.currentTimeSeconds(), delMsg.message_id + "");
        MsgDelRequestResult msgDelRequestResult = new MsgDelRequestResult();
        ServerRequest serverRequest = new ServerRequest(msgDelRequest,
                msgDelRequestResult, activity);
        ServerRequestManager.getServerRequestManager().requestData(
                activity.getApplicationContext(), serverRequest);
        activity.progressDialog.show();
    }
}
