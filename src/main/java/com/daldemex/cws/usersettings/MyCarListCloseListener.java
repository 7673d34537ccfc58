/*
 * Closes MyCarListActivity on a tap of its view; the activity passed to the constructor is the one
 * whose finish is called.
 */
package com.daldemex.cws.usersettings;

import android.view.View;

class MyCarListCloseListener implements View.OnClickListener {
    final MyCarListActivity myCarListActivity;

    MyCarListCloseListener(MyCarListActivity myCarListActivity) {
        this.myCarListActivity = myCarListActivity;
    }

    @Override
    public void onClick(View v) {
        // finish this activity
        myCarListActivity.finish();
    }
}
