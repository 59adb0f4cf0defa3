/*
 * A settings screen with rows that lead to the service settings screen and the about screen, and
 * the service row is hidden for some build flags. It also has a hidden long press on the
 * container. Holding for longClickDuration shows an information dialog, and confirming that dialog
 * starts a FileUploadAsyncTask on the external cache directory with a time-based id.
 * showFileUploadResultDialog reports either success, including the id, or failure.
 */
package com.mivino.applibrary.ui;

import java.io.File;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.FileUploadAsyncTask;
import com.mivino.applibrary.util.MessageDialogFragment;

public class ApplicationSettingsActivity extends BaseActivity<ApplicationSettingsActivity> implements View.OnClickListener
{
    /**
     * onClick compares these views by reference to pick the action.
     */
    TextView serviceSettingsRow;
    TextView aboutRow;
    LinearLayout containerLayout;

    /**
     * Id of the last log upload, shown to the user.
     */
    private long uniqueId = 0;

    /** Press duration in milliseconds before the log sending dialog is shown. */
    private int longClickDuration = 3000;

    /** Whether the container is currently pressed. */
    private boolean isLongPress = false;

    /** Runs the pending long press check; an earlier press's check is dropped on each new one. */
    private final Handler longPressHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_settings);
    
        serviceSettingsRow = (TextView)findViewById(R.id.serviceSettingsRow);
        aboutRow = (TextView)findViewById(R.id.aboutRow);
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
    
        serviceSettingsRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);

        // This has to run after the rows are found, because it hides one of them.
        customizeUi();

        // A delayed task is posted on every ACTION_DOWN in place of the previous one. It shows the
        // dialog only if no ACTION_UP or ACTION_CANCEL has cleared isLongPress by the time it runs.
        // Returning true consumes the event so that ACTION_UP is delivered here.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Enabling this option
                    isLongPress = true;

                    // A null token clears every pending callback on this handler. For example,
                    // with a press at 0 s, a release at 1 s and a press at 2 s, the first check is
                    // dropped and a new one runs at 5 s, so repeated taps never stack dialogs.
                    longPressHandler.removeCallbacksAndMessages(null);
                    longPressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is read when the delay ends, not when the callback was
                            // posted.
                            if (isLongPress) {
                                // The OK text is passed as the neutral button.
                                // onMessageDialogFragmentResult matches this tag and that button
                                // to start the upload.
                                MessageDialogFragment.show(
                                        getHostFragmentManager(),
                                        "SendingLogsDialogFragment",
                                        0,
                                        null,
                                        getResources().getString(R.string.sending_logs_dialog_info),
                                        null,
                                        getResources().getString(R.string.base_ok),
                                        null);
                            }
                        }
                    }, longClickDuration);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Disabling this option
                    isLongPress = false;
                }
                return true;
            }
        });
    }
    
    private void customizeUi()
    {
        if(Configuration.TDC_APPLICATION ||
                Configuration.STRONG_APPLICATION ||
                Configuration.ABB_APPLICATION)
        {
            // Only the service settings row is hidden for these flags; the about row stays
            // visible.
            serviceSettingsRow.setVisibility(View.GONE);
        }

    }
    
    /**
     * Shows the result of the log upload.
     * @param response response from upload attempt.
     */
    public void showFileUploadResultDialog(String response) {
        // Only the exact string "200" counts as success. Any other string, including the empty
        // string sent when there is no cache directory, shows the failure dialog.
        if (response.equals("200")) {
            MessageDialogFragment.show(
                    getHostFragmentManager(),
                    "fileUploadSuccessDialogFragment",
                    0,
                    null,
                    String.format(getResources().getString(R.string.sending_logs_successfully), ""+uniqueId),
                    null,
                    getResources().getString(R.string.base_ok),
                    null);
        }
        else {
            MessageDialogFragment.show(
                    getHostFragmentManager(),
                    "fileUploadSuccessDialogFragment",
                    0,
                    null,
                    getResources().getString(R.string.sending_logs_failed),
                    null,
                    getResources().getString(R.string.base_ok),
                    null);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v == serviceSettingsRow)
        {
            // Both rows only hand an action from the model to onAction; this class does no
            // navigation itself.
            onAction(getModel().actionModel.getServiceSettingActivityAction());
        }
        else if(v == aboutRow)
        {
            onAction(getModel().actionModel.getAboutActivityAction());
        }
    }

    @Override
    protected void onDestroy()
    {
        // Drops any pending long press check so that no dialog is shown after the activity is
        // gone.
        longPressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        // Only the neutral OK button of the logs dialog starts an upload; other tags and buttons
        // are ignored.
        if (tag.equals("SendingLogsDialogFragment") && result == MessageDialogFragment.Result.
                NEUTRAL_BUTTON_CLICKED) {
            try {
                // The id is in tenths of a second. For example, 123456 ms gives 1234, and it is
                // shown later in the success message.
                uniqueId = System.currentTimeMillis() / 100;
            } catch (Exception e) {
                uniqueId = System.currentTimeMillis();
            }
            File cacheDir = getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // failure dialog is shown right away.
            if (cacheDir == null) {
                showFileUploadResultDialog("");
                return;
            }
            // The task receives the directory path and the id, both as strings.
            new FileUploadAsyncTask(this).execute(cacheDir.getPath().toString(), ""+uniqueId);
        }
    }
}
