/*
 * Launches the app through its launcher intent and loops until the deadline. Each round runs the
 * main looper, answers location dialogs and permission requests through allowLocation, and builds
 * any explicitly started activity in place of the tracked one. When describe() output differs from
 * the last one printed, it is printed as a new screen and a picture is saved. The MeshStandIn is
 * stopped in finally, even when the loop throws.
 */
package com.mivino.abb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.standin.MeshStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the app the way Android would, with Robolectric as the
 * host and the access-point stand-in on loopback. It answers the location prompt as a user who
 * allows it, follows each activity the app starts, and prints each screen reached (activity,
 * fragments and visible texts), saving a picture of it under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp (-Dstart.seconds=N, -Dstart.initialRun=false)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The last permission request already granted. getLastRequestedPermission keeps returning the
     * same object, so the identity comparison stops one request from being answered on every
     * round.
     */
    private static ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        // Run length in seconds, 60 unless -Dstart.seconds is given; the deadline is wall-clock
        // time, so 60 gives 60000 ms of real time.
        long seconds = Long.getLong("start.seconds", 60);
        Application app = RuntimeEnvironment.getApplication();
        // Writing initialRun false before the launch makes the app start as a later run; commit
        // writes synchronously, so the flag is stored before the launch.
        if (!Boolean.parseBoolean(System.getProperty("start.initialRun", "true"))) {
            app.getSharedPreferences("my_preferences", 0).edit().putBoolean("initialRun", false).commit();
        }
        MeshStandIn standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
        // joinWifi grants coarse location, so it is denied again afterwards to make the app ask
        // for it and let allowLocation answer as the user.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            String shown = "";
            int screen = 0;
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                // Advances the main looper's clock by 200 ms, then sleeps 50 ms of real time so
                // background threads talking to MeshStandIn can make progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                allowLocation(activity);
                Intent next = shadowOf(app).getNextStartedActivity();
                // An intent without a component is implicit, and start() cannot resolve a class
                // from it, so it is only printed.
                if (next != null && next.getComponent() == null) {
                    System.out.println("=== the app asks another app for: " + next);
                } else if (next != null) {
                    // The new activity replaces the tracked one; continue skips describing it
                    // until the next round has idled the looper.
                    activity = start(next);
                    continue;
                }
                String now = describe(activity);
                // Only a changed description counts as a new screen, and the count names the
                // picture; for example, the third screen in SplashActivity is saved as
                // 03-SplashActivity.png.
                if (!now.equals(shown)) {
                    shown = now;
                    screen++;
                    System.out.println("=== screen " + screen + ": " + now);
                    save(activity, String.format("target/screens/%02d-%s.png", screen, activity.getClass().getSimpleName()));
                }
            }
        } finally {
            standIn.stop();
        }
    }

    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Presses the positive button of the splash's location explanation and grants the prompt. */
    private static void allowLocation(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is pressed only while it is showing and only on the splash, since
        // getLatestDialog can still return a dialog from an earlier screen. button1 is the
        // positive button, and idling runs whatever the click posted.
        if (dialog != null && dialog.isShowing() && activity.getClass().getSimpleName().equals("SplashActivity")) {
            dialog.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The application shadow grants the permissions first, and then all of them are reported
        // as granted to the activity, as the system would after the user allows.
        if (request != null && request != answered) {
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private static String describe(Activity activity) {
        // The description is the full class name and each visible support fragment's simple name,
        // followed by one indented line per text; the showing dialog's texts come after a [dialog]
        // marker.
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    out.append(" + ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("[dialog]");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        out.append("\n    ").append(String.join("\n    ", texts));
        return out.toString();
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE hides its whole subtree, and
     * line breaks inside a text become spaces so each text stays on one line.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A root that has not been laid out has no size and cannot back a bitmap, so no picture is
        // saved.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
