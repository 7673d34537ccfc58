/*
 * Runs the verification-code countdown on BindMobileActivity's button, one step for each what-0
 * message that BindCountdownTask posts. Each step reads and decrements the activity's
 * countDownSeconds, and at zero it cancels the activity's countDownTimer.
 */
package com.daldemex.cws.editcar;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时Handler
 */
class BindCountdownHandler extends Handler
{
    final BindMobileActivity activity;

    BindCountdownHandler(BindMobileActivity bindMobileActivity)
    {
        activity = bindMobileActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // With the count at 3, three messages show 3(S), 2(S) and 1(S); the fourth finds 0
                // and re-enables the button.
                if (activity.countDownSeconds > 0)
                {
                    activity.getCodeButton.setEnabled(false);
                    activity.getCodeButton.setText(activity.countDownSeconds + "(S)");
                    activity.countDownSeconds--;
                }
                else
                {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText("重新获取验证码");
                    activity.countDownTimer.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
