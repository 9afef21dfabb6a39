/*
 * Runs the app under Robolectric against a local HTTP server that answers the servicer paths and
 * keeps a voice setting per id. Before each test, the JVM's HTTP proxy properties point at that
 * server, so the app's plain-HTTP OkHttp posts reach it whatever host they name. A servicer id of
 * 7 is also saved as the logged-in user, and the server is stopped after each test. Network
 * callbacks are posted to the main looper, so tests wait on log counts through await, which idles
 * that looper between sleeps.
 */
package com.dradario.gxyjps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import servicer.ServicerServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub PushAgent keeps one static instance, so this is the same object every other
     * getInstance caller receives, and its sound setting can be read directly.
     */
    private final PushAgent push = PushAgent.getInstance(null);
    private ServicerServer servicer;

    @Before public void start() throws Exception {
        servicer = new ServicerServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server binds port 0, so the port the OS chose is read back here.
        System.setProperty("http.proxyPort", "" + servicer.server.getAddress().getPort());
        // Id 7 is the key the tests use in voiceStatus; commit writes synchronously, so the id is
        // in place before any activity opens.
        app.getSharedPreferences("LOGINID", 0).edit().putString("servicerId", "7").commit();
    }

    @After public void stop() {
        servicer.server.stop(0);
    }

    private static void await(String tag, int count) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
        // posted callbacks can run and log. Counts build up over a whole test, so callers pass a
        // running total, and the assert fails on a timeout or on extra entries.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(tag).size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, ShadowLog.getLogsForTag(tag).size());
    }

    private static SetActivity open() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test public void startBroadcastsRegistrationStatus() {
        // The application is created before the test body runs, so a broadcast sent during
        // start-up is already recorded.
        assertEquals(MyApplication.UPDATE_STATUS_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test public void toastIsReusedThenCancelled() {
        CustomToast.showToast(app, "a");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // The second call must reuse the same Toast, swapping in the new text and the short
        // duration.
        CustomToast.showToast(app, "b");
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        // A fresh CustomToast must cancel the toast shown through the static call.
        new CustomToast().cancelToast();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test public void settingsShowAndSaveVoiceStatus() throws Exception {
        open();
        // With no entry for id 7, the server answers {}.
        await("onResponse------", 1);
        // A stored 1 must open with the box checked and sound 2; a 0 opens unchecked with sound 1.
        servicer.voiceStatus.put("7", 1);
        CheckBox on = open().findViewById(R.id.chek_layout);
        await("onResponse------", 2);
        assertTrue(on.isChecked());
        assertEquals(2, push.getNotificationPlaySound());
        servicer.voiceStatus.put("7", 0);
        CheckBox off = open().findViewById(R.id.chek_layout);
        await("onResponse------", 3);
        assertFalse(off.isChecked());
        assertEquals(1, push.getNotificationPlaySound());
        // Clicking the unchecked box saves true, sends 1 and sets sound 2; the later click on the
        // checked box reverses all three.
        off.performClick();
        await("onResponse------", 4);
        assertTrue(app.getSharedPreferences("names", 0).getBoolean("button", false));
        assertEquals(1, (int) servicer.voiceStatus.get("7"));
        assertEquals(2, push.getNotificationPlaySound());
        on.performClick();
        await("onResponse------", 5);
        assertFalse(app.getSharedPreferences("names", 0).getBoolean("button", true));
        assertEquals(0, (int) servicer.voiceStatus.get("7"));
        assertEquals(1, push.getNotificationPlaySound());
    }

    @Test public void backFinishesSettings() {
        SetActivity activity = open();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test public void unreachableServerRevertsSetting() throws Exception {
        servicer.server.stop(0);
        // With the port closed every request fails, and once two entries appear under that tag the
        // clicked box must end unchecked.
        CheckBox check = open().findViewById(R.id.chek_layout);
        check.performClick();
        await("requestVersionData", 2);
        assertFalse(check.isChecked());
    }
}
