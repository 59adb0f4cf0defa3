/*
 * Drives this screen through two gateway requests, a read and an update, each sent with the
 * gateway's token and a version looked up in the AP map. onCreate binds the views and starts the
 * read; a successful read stores the result and fills the controls, and only then can the apply
 * button send an update. With no token, or when the gateway rejects the login or token, the login
 * screen opens; a completed login, seen as a bus event while resumed or as an OK activity result,
 * calls retryAfterLogin, and energySaverUpdateInProgress decides whether it repeats the update or
 * the read.
 */
package com.mivino.applibrary.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.EnergySavingResultPlan;
import com.mivino.applibrary.api.entities.EnergySavingResultPlanDay;
import com.mivino.applibrary.api.entities.GetEnergySavingResponse;
import com.mivino.applibrary.api.entities.GetEnergySavingResult;
import com.mivino.applibrary.api.entities.UpdateEnergySavingResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.CustomTimePickerDialog;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen for the gateway's energy saving: an on/off switch, one time window and the days it
 * applies to. The plan is read through EnergySaverHelper and written back as its inverse, so a
 * window that crosses midnight is split over each chosen day and the day after it.
 */
public class EnergySaverActivity extends BaseActivity<EnergySaverActivity> {

    /**
     * The same tag is passed to show and hide, so both requests share one progress dialog and
     * hideProgressDialog finds it by this name.
     */
    private static final String ENERGY_SAVER_PROGRESS_DIALOG = "energySaverProgress";
    private static final String ENERGY_SAVER_ERROR_DIALOG = "energySaverErrorDialog";

    private Switch energySaverSwitch;
    private TextView startTime;
    private TextView endTime;
    /**
     * Monday first, in the order of the plan's days.
     */
    private CheckBox[] dayCheckBoxes;
    private Button applyButton;

    /**
     * Created in each onResume and disposed in onPause, so login events are handled only while the
     * screen is resumed.
     */
    private Disposable subscription;
    /**
     * Set when an update is attempted and cleared when the gateway accepts it, so a login replays
     * the update instead of reading the state again.
     */
    private boolean energySaverUpdateInProgress = false;
    /**
     * Stays null until the first read succeeds; nothing is sent before that.
     */
    private GetEnergySavingResult getEnergySavingResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_saver);

        energySaverSwitch = (Switch) findViewById(R.id.energySaverSwitch);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        // Exactly seven entries; buildPlan's modulo 7 and updateUi's indices 0 to 6 assume this
        // length.
        dayCheckBoxes = new CheckBox[] {
                (CheckBox) findViewById(R.id.monCheckBox),
                (CheckBox) findViewById(R.id.tueCheckBox),
                (CheckBox) findViewById(R.id.wedCheckBox),
                (CheckBox) findViewById(R.id.thuCheckBox),
                (CheckBox) findViewById(R.id.friCheckBox),
                (CheckBox) findViewById(R.id.satCheckBox),
                (CheckBox) findViewById(R.id.sunCheckBox)};
        applyButton = (Button) findViewById(R.id.applyButton);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        // The read runs only here, not in onResume, so returning to the screen keeps the shown
        // values unless a login triggers a new read.
        sendGetEnergySavingRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A default login does nothing; a login the user completed replays the pending update or
        // reads the state again.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        if (!loginSuccessfulEvent.isDefaultLogin()) {
                            retryAfterLogin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the login event stream are ignored; after one the stream ends
                    // and no further login events arrive until the next onResume subscribes again.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null) {
            // Disposing stops login events while paused; onResume subscribes again.
            subscription.dispose();
        }
        try {
            // Hides the dialog in case a request is still running; an exception from hiding is
            // dropped so it does not escape onPause.
            BaseUiUtilities.hideProgressDialog(this, ENERGY_SAVER_PROGRESS_DIALOG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The expected code comes from a freshly built login action for the current gateway, so it
        // matches only if that action yields the same request code as the one that started the
        // login; results other than RESULT_OK, such as a cancelled login, do not retry.
        if (requestCode == getModel().actionModel
                .getLoginActivityAction(getModel().getGateWayDeviceIp())
                .getRequestCode() && resultCode == RESULT_OK) {
            retryAfterLogin();
        }
    }

    private void retryAfterLogin() {
        // The flag is still true only while the last update has not been accepted, so the retry
        // resends it with the values now on screen; otherwise the state is read again.
        if (energySaverUpdateInProgress) {
            sendUpdateEnergySavingRequest();
        } else {
            sendGetEnergySavingRequest();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == startTime || view == endTime) {
            final TextView timeView = (TextView) view;
            // Times are "HH:MM"; the picker steps in whole hours.
            String[] time = timeView.getText().toString().split(":");
            // Hour and minute are parsed from the label, so it must hold two integers separated by
            // a colon before the picker opens, or parseInt throws.
            new CustomTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // Locale.US keeps ASCII digits, and the two-digit padding keeps every time the
                    // same length, which buildPlan relies on when it compares times as strings.
                    timeView.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                }
            }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
        } else if (view == applyButton && getEnergySavingResult != null) {
            sendUpdateEnergySavingRequest();
        }
    }

    private void updateUi() {
        // Called only after getEnergySavingResult has been set from a response, since both the
        // helper and is_enabled read it directly.
        EnergySaverHelper helper = new EnergySaverHelper(getEnergySavingResult);
        helper.processPlan();
        energySaverSwitch.setChecked(getEnergySavingResult.is_enabled());
        startTime.setText(helper.getTimeValues().getStart());
        endTime.setText(helper.getTimeValues().getEnd());
        // Index 0 is Monday, matching the order in which buildPlan passes days to the plan
        // constructor.
        dayCheckBoxes[0].setChecked(helper.isMonEnabled());
        dayCheckBoxes[1].setChecked(helper.isTueEnabled());
        dayCheckBoxes[2].setChecked(helper.isWedEnabled());
        dayCheckBoxes[3].setChecked(helper.isThuEnabled());
        dayCheckBoxes[4].setChecked(helper.isFriEnabled());
        dayCheckBoxes[5].setChecked(helper.isSatEnabled());
        dayCheckBoxes[6].setChecked(helper.isSunEnabled());
    }

    /**
     * The inverse of EnergySaverHelper: each chosen day gets the window. A window whose end is
     * before its start (and not "00:00") crosses midnight, so the day gets start-"00:00" and the
     * next day, Sunday wrapping to Monday, gets "00:00"-end; the helper merges the two back.
     */
    private List<EnergySavingResultPlan> buildPlan() {
        String start = startTime.getText().toString();
        String end = endTime.getText().toString();
        // All seven lists exist before the loop because a crossing window also adds to the next
        // day, and for Sunday that is Monday, whose turn has already passed.
        List<List<EnergySavingResultPlanDay>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new ArrayList<EnergySavingResultPlanDay>());
        }
        for (int i = 0; i < 7; i++) {
            if (dayCheckBoxes[i].isChecked()) {
                // String comparison works because both times are zero-padded "HH:MM". Example:
                // start "22:00", end "06:00" with Friday checked gives Friday 22:00-00:00 and
                // Saturday 00:00-06:00; with Saturday checked too, Saturday holds 00:00-06:00 then
                // 22:00-00:00. An end of "00:00", or one equal to the start, takes the else branch
                // as a single entry.
                if (!end.equals("00:00") && end.compareTo(start) < 0) {
                    days.get(i).add(new EnergySavingResultPlanDay(start, "00:00"));
                    days.get((i + 1) % 7).add(new EnergySavingResultPlanDay("00:00", end));
                } else {
                    days.get(i).add(new EnergySavingResultPlanDay(start, end));
                }
            }
        }
        List<EnergySavingResultPlan> plan = new ArrayList<>();
        // The whole week goes into one plan entry, so the update always sends a one-element list.
        plan.add(new EnergySavingResultPlan(days.get(0), days.get(1), days.get(2), days.get(3),
                days.get(4), days.get(5), days.get(6)));
        return plan;
    }

    /**
     * Reads the energy saving state from the gateway. Without a gateway IP nothing happens;
     * without a token the login screen opens instead.
     */
    void sendGetEnergySavingRequest() {
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            if (getModel().hasAuthToken(gateWayDeviceIp)) {
                // Fallback used when the AP map has no entry for this IP or the version lookup
                // throws; any exception there is swallowed.
                String version = "1.0.0";
                try { version = getModel().getApMap().get(gateWayDeviceIp).getVersion(); } catch (Exception ex) {}
                // Shown before subscribing; both the result consumer and the error consumer hide
                // it under the same tag.
                BaseUiUtilities.showProgressDialog(this, ENERGY_SAVER_PROGRESS_DIALOG);
                getJsonRpcManager()
                        .sendGetEnergySavingRequest(version, gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(new Consumer<GetEnergySavingResponse>() {
                            @Override
                            public void accept(GetEnergySavingResponse response) throws Exception {
                                BaseUiUtilities.hideProgressDialog(EnergySaverActivity.this, ENERGY_SAVER_PROGRESS_DIALOG);
                                // A response with neither error nor result only hides the dialog
                                // and leaves the screen unchanged.
                                if (response.getError() != null) {
                                    handleError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                            response.getError().getCode(), response.getError().getMessage()));
                                } else if (response.getResult() != null) {
                                    // Stored before updateUi, which reads it; from then on the
                                    // apply button can send updates.
                                    getEnergySavingResult = response.getResult();
                                    updateUi();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A failed read after all retries hides the dialog without a
                                // message, leaving the controls as they were.
                                BaseUiUtilities.hideProgressDialog(EnergySaverActivity.this, ENERGY_SAVER_PROGRESS_DIALOG);
                            }
                        });
            } else {
                // With no token the flag stays false, so the retry after login repeats this read.
                openLogin(gateWayDeviceIp);
            }
        }
    }

    /**
     * Sends the switch, the plan built from the window and days, and the phone's current offset
     * from UTC in hours.
     */
    void sendUpdateEnergySavingRequest() {
        // Set before the IP and token checks, so if the login screen opens instead, the retry
        // after login sends the update rather than a read.
        energySaverUpdateInProgress = true;
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            if (getModel().hasAuthToken(gateWayDeviceIp)) {
                String version = "1.0.0";
                try { version = getModel().getApMap().get(gateWayDeviceIp).getVersion(); } catch (Exception ex) {}
                BaseUiUtilities.showProgressDialog(this, ENERGY_SAVER_PROGRESS_DIALOG);
                getJsonRpcManager()
                        .sendUpdateEnergySavingRequest(version, gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp),
                                energySaverSwitch.isChecked(), buildPlan(),
                                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(new Consumer<UpdateEnergySavingResponse>() {
                            @Override
                            public void accept(UpdateEnergySavingResponse response) throws Exception {
                                BaseUiUtilities.hideProgressDialog(EnergySaverActivity.this, ENERGY_SAVER_PROGRESS_DIALOG);
                                if (response.getError() != null) {
                                    handleError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                            response.getError().getCode(), response.getError().getMessage()));
                                } else {
                                    // Cleared only here, on a response without error; an error
                                    // response leaves it set so the next retryAfterLogin resends
                                    // the update.
                                    energySaverUpdateInProgress = false;
                                    Toast.makeText(EnergySaverActivity.this, getString(R.string.label_set_successful),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // On a transport failure the progress dialog is hidden and a message
                            // is shown; the update stays pending.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                BaseUiUtilities.hideProgressDialog(EnergySaverActivity.this, ENERGY_SAVER_PROGRESS_DIALOG);
                                Toast.makeText(EnergySaverActivity.this, getString(R.string.label_set_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                openLogin(gateWayDeviceIp);
            }
        }
    }

    /**
     * A login or token failure marks the credentials invalid and posts a failed login, which
     * leads to a login and then to retryAfterLogin; any other error is shown.
     */
    private void handleError(String gateWayDeviceIp, JsonRpcException.ServiceRequestFailedException exception) {
        if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
            // The second argument tells the model whether the login itself failed, as opposed to
            // only the token.
            getModel().triggerCredentialsInvalid(gateWayDeviceIp, ApiUtilities.isloginFailed(exception));
            getBus().post(new LoginResponseReceivedEvent(gateWayDeviceIp, null, false, false));
        } else {
            // Other errors are shown in a dialog under its own tag, apart from the progress
            // dialog.
            BaseUiUtilities.showErrorMessageDialog(this, ENERGY_SAVER_ERROR_DIALOG, exception, true);
        }
    }

    private void openLogin(String gateWayDeviceIp) {
        ApiActivity activityOnTop = getModel().app.getForegroundActivity();
        // Exact class comparison avoids stacking a second login screen over one already in the
        // foreground; a subclass of LoginActivity on top would not count as one.
        if (activityOnTop == null || activityOnTop.getClass() != LoginActivity.class) {
            // onAction runs the login action with this screen as host; onActivityResult and the
            // login bus event are the two ways a finished login reaches retryAfterLogin.
            onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
        }
    }
}
