/*
 * Timer task for the new-number countdown: each run posts a what-2 message, which
 * MobileCountdownHandler turns into one step of newCountdown.
 */
package com.daldemex.cws.editcar;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码定时任务
 */
class NewCodeCountdownTask extends TimerTask
{
    final EditMobileActivity activity;

    NewCodeCountdownTask(EditMobileActivity editMobileActivity)
    {
        activity = editMobileActivity;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }

}
