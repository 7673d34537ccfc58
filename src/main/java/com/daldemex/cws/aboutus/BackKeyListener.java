/*
 * Swallows the back key on a dialog and passes every other key on, so the upgrade dialog cannot be
 * closed with back.
 */
package com.daldemex.cws.aboutus;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return false;
        }
    }
}
