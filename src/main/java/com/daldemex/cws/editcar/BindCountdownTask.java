/*
 * Timer task that posts a what-0 message to the activity's handler on each run, so the countdown
 * step runs on that handler's thread, not the timer's.
 */
package com.daldemex.cws.editcar;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码定时器任务
 */
class BindCountdownTask extends TimerTask
{
    final BindMobileActivity activity;

    BindCountdownTask(BindMobileActivity bindMobileActivity)
    {
        activity = bindMobileActivity;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
    
}
