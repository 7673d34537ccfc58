/*
 * Finishes MyAddrActivity when its view is tapped; that is the only effect of this listener and
 * its stored activity reference.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class MyAddrCloseListener implements View.OnClickListener {
    final MyAddrActivity myAddrActivity;

    MyAddrCloseListener(MyAddrActivity myAddrActivity) {
        this.myAddrActivity = myAddrActivity;
    }

    @Override
    public void onClick(View v) {
        // finish this activity
        myAddrActivity.finish();
    }
}
