/*
 * Tests the hidden log-sending gesture on ApplicationSettingsActivity. Holding containerLayout for
 * three seconds opens a dialog, and its neutral button starts an upload. The dialog message then
 * reports either success with the upload id or failure. Touches are dispatched directly, and
 * idleFor advances the main looper clock, so the hold is measured in simulated time. sendLogs
 * drives the gesture, and message reads the latest dialog, so message only works once a dialog
 * exists.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.standin.MeshStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SendLogsTest {

    @Test
    public void holdingTheSettingsSendsTheLogFilesAndTellsHowItWent() throws Exception {
        MeshStandIn standIn = MeshTestSupport.startStandIn();
        // System.nanoTime makes the logged text unique, so finding it in the upload shows this
        // run's log was sent rather than older content.
        String marker = "send-logs-test " + System.nanoTime();
        ApiApplication.LOGGER.info(marker);
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();

        sendLogs(settings);
        // The dialog first shows the sending info text, so polling until that text changes (limit
        // 20 passed to waitFor) waits for the upload's outcome.
        assertTrue(MeshTestSupport.waitFor(() -> !message().equals(settings.getString(R.string.sending_logs_dialog_info)), 20));

        String upload = new String(Files.readAllBytes(new File("target/standin-uploads/upload-1").toPath()), StandardCharsets.UTF_8);
        assertTrue(upload.contains(marker));
        // Captures the digits of the uploadId multipart field, which sit between the blank CRLF
        // line and the next CRLF.
        Matcher uploadId = Pattern.compile("name=\"uploadId\"\r\n\r\n(\\d+)\r\n").matcher(upload);
        assertTrue(uploadId.find());
        // The success string is a format that takes the upload id, so this passes only if the
        // dialog shows the same id that went out in the upload.
        assertEquals(String.format(settings.getString(R.string.sending_logs_successfully), uploadId.group(1)), message());

        // the upload host no longer answers
        standIn.stop();
        sendLogs(settings);
        assertTrue(MeshTestSupport.waitFor(() -> message().equals(settings.getString(R.string.sending_logs_failed)), 20));
    }

    @Test
    public void aShortTapDoesNotShortenTheNextPress() {
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();
        View container = settings.findViewById(R.id.containerLayout);
        // Press at 0 s, release at 1 s, press again at 2 s; the checks below show the dialog needs
        // a full three seconds from the second press.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        // three seconds after the tap, but only one into the new press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 3 s after the first press there is no dialog at all, so the earlier short tap did not
        // count toward the hold.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(settings.getString(R.string.sending_logs_dialog_info), message());
    }

    /** Holds the settings container for three seconds, lets go and confirms. */
    private static void sendLogs(ApplicationSettingsActivity settings) {
        settings.findViewById(R.id.containerLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settings.findViewById(R.id.containerLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(settings.getString(R.string.sending_logs_dialog_info), message());
        // android.R.id.button3 is an AlertDialog's neutral button; clicking it confirms and starts
        // the send.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
    }

    private static String message() {
        // Fails with a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
