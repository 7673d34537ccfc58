/*
 * Steps the two code-button countdowns of EditMobileActivity. Message what 1 drives the old-number
 * button from oldCountdown, and what 2 drives the new-number button from newCountdown. Each
 * countdown ends by cancelling its own timer. The messages come from OldCodeCountdownTask and
 * NewCodeCountdownTask, so the button changes run on this handler's thread.
 */
package com.daldemex.cws.editcar;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时Handler
 */
class MobileCountdownHandler extends Handler
{
    final EditMobileActivity activity;

    MobileCountdownHandler(EditMobileActivity editMobileActivity)
    {
        activity = editMobileActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // At 0 the button returns with 重新获取验证码; starting from 60, that is the 61st
                // message.
                if (activity.oldCountdown > 0)
                {
                    activity.oldCheckButton.setEnabled(false);
                    activity.oldCheckButton.setText(activity.oldCountdown + "(S)");
                    activity.oldCountdown--;
                }
                else
                {
                    activity.oldCheckButton.setEnabled(true);
                    activity.oldCheckButton.setText("重新获取验证码");
                    // Only the newest oldTimer is left to cancel; a new click cancels the
                    // earlier one.
                    activity.oldTimer.cancel();
                }
                break;
            case 2:
                // Follows the same steps on its own fields, so the two countdowns run
                // independently of each other.
                if (activity.newCountdown > 0)
                {
                    activity.newCheckButton.setEnabled(false);
                    activity.newCheckButton.setText(activity.newCountdown + "(S)");
                    activity.newCountdown--;
                }
                else
                {
                    activity.newCheckButton.setEnabled(true);
                    activity.newCheckButton.setText("重新获取验证码");
                    activity.newTimer.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
