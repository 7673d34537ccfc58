/*
 * Timer task for the old-number countdown: each run posts what 1, so MobileCountdownHandler
 * advances oldCountdown on the handler's thread, not the timer's.
 */
package com.daldemex.cws.editcar;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码定时任务
 */
class OldCodeCountdownTask extends TimerTask
{
    final EditMobileActivity activity;

    OldCodeCountdownTask(EditMobileActivity editMobileActivity)
    {
        activity = editMobileActivity;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

}
