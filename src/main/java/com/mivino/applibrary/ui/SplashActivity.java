/*
 * Launch screen that runs an app-update check and then, on Android M and above, makes sure coarse
 * location permission is granted before a one-second timer leads on. The path is onCreate, then
 * initializeUpdateManager, then the updater's onUpdateCheckCompleted, then the permission check or
 * request, then initializeTimer, then CountDown, then dismiss. A touch, a back press or opening
 * the menu calls dismiss at once. The dismissed flag makes dismiss navigate at most once, to
 * activation or to setup depending on stored preferences. onDestroy cancels the timer and detaches
 * the update manager.
 */
package com.mivino.applibrary.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MotionEvent;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.ui.activation.UserActivationActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.MessageDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import tr.com.almedor.turkcellupdater.Message;
import tr.com.almedor.turkcellupdater.UpdaterDialogManager;

public class SplashActivity extends BaseActivity<SplashActivity> implements UpdaterDialogManager.UpdaterUiListener {

    /**
     * Matches permission results in onRequestPermissionsResult.
     */
    private static final int LOCATION_ACCESS_REQUEST_CODE = 1000;
    private static final String LIMITED_ACTION_DIALOG = "LimitedActionDialog";

    private boolean updateCheckCompleted;
    private final Timer timer = new Timer();
    /**
     * Once set, dismiss and initializeTimer return early, so at most one navigation happens; it is
     * volatile because it is also read from CountDown's path.
     */
    private volatile boolean dismissed;
    private UpdaterDialogManager updaterDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When launched from the launcher while the app's task already has other activities, this
        // copy finishes to bring the existing task back; setup below still runs because no return
        // follows finish().
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        initializeUpdateManager(savedInstanceState);
    }

    private void initializeTimer() {
        if (dismissed) return;
        // One-shot task after 1000 ms.
        timer.schedule(new CountDown(), 1000);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        dismiss();
        return true;
    }

    public void dismiss() {
        // Cancelling first stops any pending countdown even on repeated calls; a cancelled Timer
        // takes no new tasks, and initializeTimer skips scheduling because dismissed is set right
        // after.
        timer.cancel();

        if (dismissed) return;
        dismissed = true;

        SharedPreferences preferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE);

        String activationCode = preferences.getString("activationCode", "");
        boolean isInitialRun = preferences.getBoolean("initialRun", true);

        // The activation screen opens only when no activation code is stored, "initialRun" is
        // still true (true when missing) and STRONG_APPLICATION is false; e.g. a fresh install
        // with STRONG_APPLICATION false goes to UserActivationActivity, and any stored code goes
        // to setup.
        if(activationCode.equals("") && isInitialRun && !Configuration.STRONG_APPLICATION){
            startActivity(new Intent(this, UserActivationActivity.class));
            finish();
        }
        else{
            startActivity(new Intent(this, SetupSolutionPackActivity.class));
            finish();
        }
    }

    void initializeUpdateManager(Bundle savedInstanceState) {
        if (updateCheckCompleted) return;
        final Intent intent = getIntent();
        if (intent == null) return;
        final String intentAction = intent.getAction();
        if (intentAction == null) return;
        // The update check starts only for ACTION_MAIN intents; for others no check is started
        // here.
        if (!intentAction.equals(Intent.ACTION_MAIN)) return;

        updaterDialogManager = new UpdaterDialogManager(Configuration.UPDATER_URL);
        updaterDialogManager.startUpdateCheck(this, this);
        updaterDialogManager.setActivity(this);
        updaterDialogManager.setListener(this);
    }

    @Override
    public void onExitApplication() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_ACCESS_REQUEST_CODE:
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initializeTimer();
                } else {
                    // A denial shows a dialog whose result is handled in
                    // onMessageDialogFragmentResult.
                    MessageDialogFragment.show(getHostFragmentManager(),
                            LIMITED_ACTION_DIALOG,
                            0,
                            getString(R.string.permission_request_dialog_declined_caption),
                            getString(R.string.permission_request_dialog_declined_content),
                            getString(R.string.permission_request_dialog_accept_button),
                            null,
                            getString(R.string.permission_request_dialog_denied_button));
                }
        }
    }

    @Override
    public void onMessageDialogFragmentResult(String dialogId, MessageDialogFragment.Result result) {
        if (dialogId.equals(LIMITED_ACTION_DIALOG)) {
            // A negative answer closes the splash; any other result requests the permission again
            // on M and above, returning to onRequestPermissionsResult.
            if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                finish();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            LOCATION_ACCESS_REQUEST_CODE);
                }
            }
        }

    }

    @Override
    public void onUpdateCheckCompleted() {
        updateCheckCompleted = true;
        // Below M, runtime permissions don't apply, so the timer starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int grantStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if(grantStatus != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_request_dialog_caption));
                builder.setMessage(getString(R.string.permission_request_dialog_content));
                builder.setPositiveButton(R.string.base_ok, null);
                // The permission request runs when the explanation dialog is dismissed by any
                // means, since the OK button itself has no listener.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                    LOCATION_ACCESS_REQUEST_CODE);
                        }
                    }
                });
                builder.show();
            }else {
                initializeTimer();
            }
        }else {
            initializeTimer();
        }
    }

    @Override
    public boolean onDisplayMessage(Message message) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Setting dismissed stops a late countdown or permission callback from navigating after
        // destruction, and detaching the activity and listener stops the update manager from
        // calling back into it.
        timer.cancel();
        dismissed = true;
        if(updaterDialogManager != null){
            updaterDialogManager.setActivity(null);
            updaterDialogManager.setListener(null);
        }
        super.onDestroy();
    }

    private class CountDown extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's background thread, and dismiss starts activities, so
            // it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
