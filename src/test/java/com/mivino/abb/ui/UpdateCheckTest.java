/*
 * Runs three update answers in a row in one test, each on a new splash: a newer optional version,
 * a forced one, and one that is not newer. The dialogs are told apart through
 * ShadowDialog.getLatestDialog, which keeps returning the previous dialog until a new one appears.
 * The cases therefore depend on their order.
 */
package com.mivino.abb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.ui.activation.UserActivationActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.com.almedor.turkcellupdater.R;
import tr.com.almedor.turkcellupdater.UpdaterDialogManager;

/**
 * The splash's own address (Configuration.UPDATER_URL) is an https placeholder, so the check is
 * started as the splash starts it, with the address of the updates file the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * The updates address passed to UpdaterDialogManager; MeshStandIn answers it with the JSON
     * last given to setUpdatesJson.
     */
    private static final String UPDATES_URL = "http://apps.vendor.example/updates.json";

    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        // Each test gets its own MeshStandIn and joined Wi-Fi, and the @After stops it even when
        // an assertion fails.
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void newerVersionIsOfferedForcedUpdateExitsAndNoUpdateGoesOn() throws Exception {
        // a newer version: "remind me later" goes on to activation
        SplashActivity splash = checkWith(updates(2, false));
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_found), shadowOf(dialog).getTitle().toString());
        // The what's-new text comes from whatIsNew.en.message in the JSON built by updates().
        assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.dialog_update_found_what_is_new)).getText().toString());
        assertEquals(splash.getString(R.string.remind_me_later), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 10));
        assertStarted(UserActivationActivity.class);

        // a forced update: exit closes the app
        splash = checkWith(updates(2, true));
        // Compares by identity with the first dialog, because getLatestDialog would otherwise
        // match at once on the old one.
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog, 20));
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_required), shadowOf(forced).getTitle().toString());
        assertEquals(splash.getString(R.string.exit_application), forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // assertStarted already took the activation intent, so an empty queue here means the exit
        // button started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // no newer version: straight on, no dialog
        splash = checkWith(updates(1, false));
        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 20));
        assertStarted(UserActivationActivity.class);
        // The latest dialog is still the forced one, which shows that no new dialog appeared.
        assertEquals(forced, ShadowDialog.getLatestDialog());
    }

    /** A splash that was not started from the launcher (so it runs no check of its own) checks the stand-in's file. */
    private SplashActivity checkWith(String updatesJson) {
        // The JSON is set before the check starts, so this check reads it.
        standIn.setUpdatesJson(updatesJson);
        // The splash is built without an intent, and it is passed as both arguments of
        // startUpdateCheck.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new UpdaterDialogManager(UPDATES_URL).startUpdateCheck(splash, splash);
        return splash;
    }

    /**
     * Builds the answer by concatenation; for example, updates(2, true) gives
     * {"versionCode":2,"forceUpdate":true,...}, and a Java boolean prints as true or false, which
     * is valid JSON.
     */
    private static String updates(int versionCode, boolean force) {
        return "{\"versionCode\":" + versionCode + ",\"forceUpdate\":" + force + ",\"url\":\"http://apps.vendor.example/app.apk\","
                + "\"whatIsNew\":{\"en\":{\"title\":\"Version 1.5\",\"message\":\"Faster start\"}}}";
    }

    private static void assertStarted(Class<?> expected) {
        // Consumes the next started intent, so each call checks one start; when nothing was
        // started, getComponent fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
