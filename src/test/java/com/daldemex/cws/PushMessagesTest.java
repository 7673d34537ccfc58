/*
 * Drives the push handlers and the push intent service that the application registers on
 * PushAgent, feeding them one hand-built message instead of a server delivery. Each test checks a
 * visible outcome: a toast for a custom message or a notification click, and a log line for the
 * service.
 */
package com.daldemex.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldemex.cws.msgpush.MsgPushIntentService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The push server can't be had: its messages are handed to what IoVApplication registered. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * A message whose body carries a custom text; every test looks for that same text in its
     * outcome.
     */
    private static final String MESSAGE = "{\"msg_id\":\"u1\",\"body\":{\"custom\":\"您的车辆发生震动\"}}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCustomMessageShowsItsToast() throws Exception {
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject(MESSAGE)));
        // The custom-message toast is only read after the main looper has run what was queued on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自定义消息：您的车辆发生震动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNotificationClickWithACustomActionShowsItsText() throws Exception {
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, new UMessage(new JSONObject(MESSAGE)));
        assertEquals("您的车辆发生震动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageServiceIsRegisteredAndReadsTheMessageBody() {
        assertEquals(MsgPushIntentService.class, PushAgent.getInstance(app).getPushIntentServiceClass());
        Intent delivery = new Intent(app, MsgPushIntentService.class).putExtra("body", MESSAGE);
        // A non-null resolution means the manifest declares a service for this intent.
        assertNotNull(app.getPackageManager().resolveService(delivery, 0));

        Robolectric.buildService(MsgPushIntentService.class, delivery).create().startCommand(0, 1);
        // The service logs under its class name as tag; the wait allows for that line being
        // written after startCommand returns.
        AppTestSupport.waitUntil("the service's log", () -> ShadowLog.getLogsForTag(MsgPushIntentService.class.getName())
                .stream().anyMatch(log -> log.msg.contains("custom=您的车辆发生震动")));
    }
}
