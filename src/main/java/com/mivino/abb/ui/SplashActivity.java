/*
 * Shows the splash screen and decides where the app goes next. onCreate starts an update check for
 * launcher (MAIN) intents. When the updater reports completion, onUpdateCheckCompleted makes sure
 * coarse location is granted on Android 6.0 and up, asking again through dialogs if it is
 * declined. initializeTimer then waits one second before CountDown calls dismiss, and touch, back
 * and menu call dismiss early. dismiss reads the "initialRun" preference and opens
 * UserActivationActivity when it is true or absent, otherwise SetupSolutionPackActivity, then
 * finishes; the shared timer and mDismissed flag make this happen at most once per instance, and
 * onDestroy shuts both down.
 */
package com.mivino.abb.ui;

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

import com.mivino.abb.R;
import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.ui.activation.UserActivationActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.MessageDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import tr.com.almedor.turkcellupdater.Message;
import tr.com.almedor.turkcellupdater.UpdaterDialogManager;

public class SplashActivity extends BaseActivity<SplashActivity> implements UpdaterDialogManager.UpdaterUiListener {

    private final Timer timer = new Timer();
    /**
     * Set by the first dismiss or by onDestroy and never cleared, so later dismiss and
     * initializeTimer calls return at once.
     */
    private volatile boolean mDismissed;
    /**
     * Set when the updater reports completion; initializeUpdateManager starts no check while it is
     * true.
     */
    private boolean updateCheckCompleted;
    private UpdaterDialogManager updaterDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that code run from the base class during creation already
        // sees this app's flag.
        Configuration.ABB_APPLICATION = true;

        // A launcher start while the app already has a task lands here as a second, non-root
        // activity, and finishing it returns the user to the existing task. finish() does not end
        // onCreate, so the layout and update check below still run.
        if(!isTaskRoot()) {
            final Intent intent    = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initializeUpdateManager(savedInstanceState);
    }

    private void initializeTimer() {
        if (mDismissed) return;
        // A one-shot delay of 1000 ms; the tick runs on the Timer's own thread, not on the UI
        // thread.
        timer.schedule(new CountDown(), 1000);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        // Every event is consumed, but only ACTION_DOWN dismisses, so one tap with its move and up
        // events makes a single call.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        dismiss();
        return true;
    }

    public void dismiss() {
        // Cancelled before the flag check so every path stops a pending tick. A cancelled Timer
        // cannot take a new schedule, so initializeTimer does nothing once the flag is set.
        timer.cancel();
        if (mDismissed) {
            return;
        }
        // Set before the next activity starts, so a tap and a timer tick that arrive together
        // navigate only once.
        mDismissed = true;

        SharedPreferences runPreferences = getSharedPreferences("my_preferences",
                Context.MODE_PRIVATE);


        // A missing key reads as true, so a fresh install goes to activation; this class only
        // reads the key and never writes it.
        if(runPreferences.getBoolean("initialRun", true)){
            // on the first run of your application
            Intent intent= new Intent(this, UserActivationActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            // on any subsequent runs of your application
            Intent intent= new Intent(this, SetupSolutionPackActivity.class);
            startActivity(intent);
            finish();
        }


    }

    private class CountDown extends TimerTask {

        @Override
        public void run() {
             // dismiss starts an activity and finishes this one, so the call is moved from the
             // Timer thread onto the UI thread.
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     dismiss();
                 }
             });
        }
    }

    void initializeUpdateManager(Bundle savedInstanceState) {
        if(!updateCheckCompleted) {
            final Intent intent = getIntent();
            // A null intent, a null action or any action other than MAIN leaves
            // updaterDialogManager null, so onDestroy skips detaching it.
            if(intent == null)
                return;
            final String intentAction = intent.getAction();
            if(intentAction == null)
                return;
            if(!intentAction.equals(Intent.ACTION_MAIN))
                return;
            final String updaterUrl = Configuration.UPDATER_URL;
            updaterDialogManager = new UpdaterDialogManager(updaterUrl);
            updaterDialogManager.startUpdateCheck(this, this);
            // Activity and listener are attached here and cleared again in onDestroy, so the
            // manager keeps no reference to a destroyed screen.
            updaterDialogManager.setActivity(this);
            updaterDialogManager.setListener(this);
        }
    }

    @Override
    public void onExitApplication() {
        finish();
    }

    @Override
    public boolean onDisplayMessage(Message msg) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            case Configuration.PERMISSION_REQUEST_COARSE_LOCATION:
                // An empty array, as with a cancelled request, is handled as a decline.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted, so the one-second countdown starts.
                    initializeTimer();
                }
                else {
                    // The tag LimitedActionDialog is how onMessageDialogFragmentResult recognises
                    // this dialog's answer.
                    MessageDialogFragment.show(getHostFragmentManager(),
                            "LimitedActionDialog",
                            0,
                            getString(R.string.permission_request_dialog_declined_caption),
                            getString(R.string.permission_request_dialog_declined_content),
                            getString(R.string.permission_request_dialog_accept_button),
                            null,
                            getString(R.string.permission_request_dialog_denied_button));
                }
                break;
            default: break;
        }
    }

    @Override
    public void onMessageDialogFragmentResult(String dialogTag, MessageDialogFragment.Result result) {
        if(dialogTag.equals("LimitedActionDialog")) {
            // Only the negative button quits; any other result asks for the permission again, so
            // the request keeps coming back until it is granted or the user quits.
            if(result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED)
                finish();
            else {
                // Runtime permission requests exist from API 23 (M) on.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, Configuration.PERMISSION_REQUEST_COARSE_LOCATION);
                }
            }
        }
    }

    @Override
    public void onUpdateCheckCompleted() {
        updateCheckCompleted = true;
        // Below API 23 permissions are granted at install time, so the countdown starts directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_request_dialog_caption));
                builder.setMessage(getString(R.string.permission_request_dialog_content));
                builder.setPositiveButton(R.string.base_ok, null);
                // The request is made from the dismiss listener, which fires whether the dialog
                // closes through the OK button, back or a touch outside it.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, Configuration.PERMISSION_REQUEST_COARSE_LOCATION);
                        }
                    }
                }).show();
            }
            else {
                initializeTimer();
            }
        }
        else {
            initializeTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick and blocks later dismiss or initializeTimer calls, such as one from
        // a late permission result, from navigating away from a destroyed activity.
        timer.cancel();
        mDismissed = true;
        if(updaterDialogManager != null) {
            updaterDialogManager.setActivity(null);
            updaterDialogManager.setListener(null);
        }
        super.onDestroy();
    }
}
