package com.mivino.applibrary.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetParentalControlResult;
import com.mivino.applibrary.api.entities.ParentalControlResultPlan;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanDaily;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanWeekly;
import com.mivino.applibrary.api.entities.UpdateParentalControlResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.CustomTimePickerDialog;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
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

/**
 * Edits the parental control plan of one client: no restriction, always blocked, blocked in a
 * daily window, or the weekly schedule the gateway already holds. The plan is found by the
 * client's MAC as DeviceListArrayAdapter does, and the whole plan list is sent back with the
 * result's enabled flag unchanged.
 */
public class ParentalControlClientDetailActivity extends BaseActivity<ParentalControlClientDetailActivity>
        implements RadioGroup.OnCheckedChangeListener {

    public static final String PARENTAL_CONTROL_CLIENT_ITEM_EXTRA = "parental_control_client_item_extra";
    public static final String PARENTAL_CONTROL_CLIENT_ITEM_EXTRA_GET_RESULT = "parental_control_client_item_extra_get_result";

    private static final String UPDATE_PROGRESS_DIALOG = "updateParentalControlClientProgress";

    private Client client;
    private GetParentalControlResult getParentalControlResult;
    /**
     * This client's plan as read and its index in the result's list, or null and -1 when the
     * result holds none for its MAC.
     */
    private ParentalControlResultPlan plan;
    private int planIndex = -1;

    private TextView deviceName;
    private ImageView statusIconView;
    private RadioGroup modeRadioGroup;
    private RadioButton weeklyRadioButton;
    private LinearLayout dailyLayout;
    private TextView startTime;
    private TextView endTime;
    private Button applyButton;

    private Disposable subscription;
    /**
     * Set when an update is attempted and cleared when the gateway accepts it, so a login replays
     * the update.
     */
    private boolean updateInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control_client_detail);
        // Callers always pass both extras; the screen cannot work without them.
        client = getIntent().getExtras().getParcelable(PARENTAL_CONTROL_CLIENT_ITEM_EXTRA);
        getParentalControlResult = getIntent().getExtras().getParcelable(PARENTAL_CONTROL_CLIENT_ITEM_EXTRA_GET_RESULT);

        deviceName = (TextView) findViewById(R.id.deviceName);
        statusIconView = (ImageView) findViewById(R.id.statusIconView);
        modeRadioGroup = (RadioGroup) findViewById(R.id.modeRadioGroup);
        weeklyRadioButton = (RadioButton) findViewById(R.id.weeklyRadioButton);
        dailyLayout = (LinearLayout) findViewById(R.id.dailyLayout);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        applyButton = (Button) findViewById(R.id.applyButton);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        modeRadioGroup.setOnCheckedChangeListener(this);

        // A saved name wins, then the friendly name, then the MAC, as in the client lists.
        String name = "";
        try { name = getModel().userPreferences.getClientName(client.getStaDevice().getMac().trim()); } catch (Exception ex) {}
        if (ValidationUtilities.isNullOrEmpty(name) && client.getFriendlyInfo() != null) {
            name = client.getFriendlyInfo().getFriendlyname().trim();
        }
        deviceName.setText(ValidationUtilities.isNullOrEmpty(name) ? client.getStaDevice().getMac() : name);

        // The last plan with this MAC wins, as in DeviceListArrayAdapter.
        List<ParentalControlResultPlan> plans = getParentalControlResult.getPlans();
        if (plans != null) {
            for (int i = 0; i < plans.size(); i++) {
                if (plans.get(i).getTarget_mac().equals(client.getStaDevice().getMac())) {
                    planIndex = i;
                    plan = plans.get(i);
                }
            }
        }

        // The mode is read the way DeviceListArrayAdapter picks its icon: a disabled or missing
        // plan is no restriction, an enabled first daily entry is the daily window, any enabled
        // weekly entry is the weekly schedule, and an enabled plan with neither is blocked.
        boolean daily = plan != null && plan.getDaily() != null && plan.getDaily().size() > 0
                && plan.getDaily().get(0).is_enabled();
        boolean weekly = false;
        if (plan != null && plan.getWeekly() != null) {
            for (ParentalControlResultPlanWeekly w : plan.getWeekly()) {
                weekly |= w.is_enabled();
            }
        }
        // Weekly entries can only be kept, not edited here, so that mode is offered only when the
        // plan has one.
        weeklyRadioButton.setVisibility(weekly ? View.VISIBLE : View.GONE);
        // The stored window is shown even when another mode is active, so switching to daily
        // starts from the gateway's times. The picker parses this text, so it has to be "HH:MM".
        if (plan != null && plan.getDaily() != null && plan.getDaily().size() > 0) {
            startTime.setText(toLocal(plan.getDaily().get(0).getStart()));
            endTime.setText(toLocal(plan.getDaily().get(0).getEnd()));
        }
        // Order decides ties: a disabled plan is no restriction whatever its entries, and an
        // enabled plan with both a daily and a weekly entry shows as daily.
        if (plan == null || !plan.is_enabled()) {
            modeRadioGroup.check(R.id.noneRadioButton);
        } else if (daily) {
            modeRadioGroup.check(R.id.dailyRadioButton);
        } else if (weekly) {
            modeRadioGroup.check(R.id.weeklyRadioButton);
        } else {
            modeRadioGroup.check(R.id.blockedRadioButton);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a login the user completed replays the pending update.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        if (!loginSuccessfulEvent.isDefaultLogin() && updateInProgress) {
                            sendUpdateParentalControlRequest();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null) {
            subscription.dispose();
        }
        try {
            // Hiding is best effort; any exception from it is dropped.
            BaseUiUtilities.hideProgressDialog(this, UPDATE_PROGRESS_DIALOG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending update is replayed only when the login screen's request comes back with
        // RESULT_OK.
        if (requestCode == getModel().actionModel
                .getLoginActivityAction(getModel().getGateWayDeviceIp())
                .getRequestCode() && resultCode == RESULT_OK && updateInProgress) {
            sendUpdateParentalControlRequest();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The icon follows the chosen mode with the same drawables as the client list.
        dailyLayout.setVisibility(checkedId == R.id.dailyRadioButton ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.noneRadioButton) {
            statusIconView.setBackgroundResource(R.drawable.green_clock);
        } else if (checkedId == R.id.blockedRadioButton) {
            statusIconView.setBackgroundResource(R.drawable.blocked_client);
        } else {
            statusIconView.setBackgroundResource(R.drawable.red_clock);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == startTime || view == endTime) {
            final TextView timeView = (TextView) view;
            // Times are "HH:MM"; the picker steps in whole hours.
            String[] time = timeView.getText().toString().split(":");
            new CustomTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // Locale.US keeps the digits ASCII, so the text parses again in the split
                    // above and in toGateway.
                    timeView.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                }
            }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
        } else if (view == applyButton) {
            sendUpdateParentalControlRequest();
        }
    }

    /**
     * The gateway keeps plan times in UTC when its result carries a utc value.
     */
    private String toLocal(String time) {
        return getParentalControlResult.getUtc() != null ? getModel().convertUtcToLocalTime(time, false) : time;
    }

    private String toGateway(String time) {
        return getParentalControlResult.getUtc() != null ? getModel().convertLocalTimeToUTCTime(time, false) : time;
    }

    /**
     * Builds this client's plan from the chosen mode and puts it in place of the old one (or adds
     * it) in a copy of the plan list. No restriction keeps the old entries with the plan disabled;
     * the weekly mode keeps the old weekly entries; blocked sends no entries.
     */
    private List<ParentalControlResultPlan> buildPlans() {
        int checkedId = modeRadioGroup.getCheckedRadioButtonId();
        List<ParentalControlResultPlanDaily> daily = new ArrayList<>();
        List<ParentalControlResultPlanWeekly> weekly = new ArrayList<>();
        if (checkedId == R.id.dailyRadioButton) {
            daily.add(new ParentalControlResultPlanDaily(true, toGateway(startTime.getText().toString()),
                    toGateway(endTime.getText().toString())));
        } else if (checkedId != R.id.blockedRadioButton && plan != null) {
            if (checkedId == R.id.noneRadioButton && plan.getDaily() != null) {
                // This reuses the read plan's own list objects rather than new ones.
                daily = plan.getDaily();
            }
            if (plan.getWeekly() != null) {
                weekly = plan.getWeekly();
            }
        }
        ParentalControlResultPlan newPlan = new ParentalControlResultPlan(client.getStaDevice().getMac(),
                checkedId != R.id.noneRadioButton, daily, weekly);

        // The plans are built into a copy, so the list in getParentalControlResult stays as read.
        // A replay after login therefore builds from the same original plans. planIndex is still
        // valid here because the copy keeps the original order.
        List<ParentalControlResultPlan> plans = new ArrayList<>();
        if (getParentalControlResult.getPlans() != null) {
            plans.addAll(getParentalControlResult.getPlans());
        }
        if (planIndex > -1) {
            plans.set(planIndex, newPlan);
        } else {
            plans.add(newPlan);
        }
        return plans;
    }

    /**
     * Sends the whole plan list with the result's enabled flag. The utc flag is true when the
     * result had a utc value, as in ParentalControlActivity's replay. Without a token the login
     * screen opens and the update is replayed after login.
     */
    void sendUpdateParentalControlRequest() {
        // This is set before the token check, so when the login screen opens instead, the update
        // is still pending for the replay. With an empty gateway IP nothing is sent, but the flag
        // stays set.
        updateInProgress = true;
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            if (getModel().hasAuthToken(gateWayDeviceIp)) {
                // This version is used when the AP map has no entry for the gateway or reading its
                // version throws.
                String version = "1.0.0";
                try { version = getModel().getApMap().get(gateWayDeviceIp).getVersion(); } catch (Exception ex) {}
                BaseUiUtilities.showProgressDialog(this, UPDATE_PROGRESS_DIALOG);
                getJsonRpcManager()
                        .sendUpdateParentalControlRequest(version, gateWayDeviceIp,
                                getModel().getAuthToken(gateWayDeviceIp),
                                getParentalControlResult.is_enabled(),
                                getParentalControlResult.getUtc() != null ? Boolean.TRUE : null,
                                buildPlans())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(new Consumer<UpdateParentalControlResponse>() {
                            @Override
                            public void accept(UpdateParentalControlResponse response) throws Exception {
                                BaseUiUtilities.hideProgressDialog(ParentalControlClientDetailActivity.this,
                                        UPDATE_PROGRESS_DIALOG);
                                if (response.getError() != null) {
                                    JsonRpcException.ServiceRequestFailedException exception =
                                            new JsonRpcException.ServiceRequestFailedException(
                                                    response.getError().getCode(), response.getError().getMessage());
                                    // The flag is left set on these failures, so the next
                                    // completed login replays the update.
                                    if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
                                        getModel().triggerCredentialsInvalid(gateWayDeviceIp,
                                                ApiUtilities.isloginFailed(exception));
                                        getBus().post(new LoginResponseReceivedEvent(gateWayDeviceIp, null, false, false));
                                    } else {
                                        BaseUiUtilities.showErrorMessageDialog(ParentalControlClientDetailActivity.this,
                                                "updateParentalControlClientErrorDialog", exception, true);
                                    }
                                } else {
                                    // ParentalControlActivity reads the plans again when it
                                    // resumes.
                                    updateInProgress = false;
                                    GoogleAnalyticsHelper.sendEvent(ParentalControlClientDetailActivity.this,
                                            getClass().getCanonicalName(),
                                            GoogleAnalyticsHelper.Events.PARENTAL_CONTROL_APPLIED_SUCCESSFUL,
                                            "Client plan updated");
                                    Toast.makeText(ParentalControlClientDetailActivity.this,
                                            getString(R.string.label_set_successful), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // On a transport failure the progress dialog is hidden and a message
                            // is shown, as in ParentalControlActivity; the update stays pending.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                BaseUiUtilities.hideProgressDialog(ParentalControlClientDetailActivity.this,
                                        UPDATE_PROGRESS_DIALOG);
                                Toast.makeText(ParentalControlClientDetailActivity.this,
                                        getString(R.string.label_set_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                ApiActivity activityOnTop = getModel().app.getForegroundActivity();
                // Avoids stacking a second login screen when one is already on top.
                if (activityOnTop == null || activityOnTop.getClass() != LoginActivity.class) {
                    onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                }
            }
        }
    }
}
