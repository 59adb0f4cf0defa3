/*
 * List adapter that shows Client entries as device rows, with what each row shows set by the
 * layout resource it was built with. getView names the device from a saved preference, the
 * friendly name or the MAC, and sets a signal-bar icon from RSSI. When plan data was given it also
 * sets a parental control icon. It then adds layout-specific extras: the signal bars again for the
 * guest layout, a guest network label for the client list layout, and an offline or last-seen line
 * otherwise. View references live in instance fields that getView refreshes for each row before
 * the helpers read them, so the helpers must only run from getView. Application state comes from
 * the Model of the ApiApplication behind the context.
 */
package com.mivino.applibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetParentalControlResult;
import com.mivino.applibrary.api.entities.ParentalControlResultPlan;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanDaily;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanWeekly;
import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.util.ValidationUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceListArrayAdapter<T> extends ArrayAdapter {

    /**
     * This and the other view fields point at the row currently being bound, and each getView call
     * overwrites them.
     */
    private TextView deviceName;
    private TextView guestAccess;
    private TextView lastSeen;
    Context context;
    int layoutResourceId;
    /**
     * Label for guest clients; it stays null when the first constructor is used.
     */
    private String guestNetworkName;
    private ImageView wirelessImageView;
    private ImageView parentalControlStatusView;
    private TextView clientName;
    /**
     * When null, no parental control icon is looked up or set.
     */
    private GetParentalControlResult getParentalControlResult;

    public DeviceListArrayAdapter(final Context context,
                                  final int layoutResourceId,
                                  final List items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    public DeviceListArrayAdapter(final Context context,
                                  final int layoutResourceId,
                                  final List<Client> items,
                                  final String guestNetworkname) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.guestNetworkName = guestNetworkname;
    }

    public DeviceListArrayAdapter(final Context context,
                                  final int layoutResourceId,
                                  final List<Client> items,
                                  final String guestNetworkName,
                                  final GetParentalControlResult getParentalControlResult) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.guestNetworkName = guestNetworkName;
        this.getParentalControlResult = getParentalControlResult;
    }


    /**
     * Counts the client as online when Model.getLeftTime returns a value from 0 to 16. A negative
     * value, or 17 and above, means offline.
     */
    private boolean isOnline(final Date date) {
        final ApiApplication app = (ApiApplication) context.getApplicationContext();
        final Model model = app.getModel();
        final long diff = model.getLeftTime(date);

        return (diff >= 0) && (diff < 17);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused as they are; only a null convertView inflates a new row from
        // layoutResourceId.
        if (row == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater
                    .inflate(layoutResourceId, parent, false);
        }

        deviceName = (TextView) row.findViewById(R.id.deviceName);
        wirelessImageView = (ImageView) row.findViewById(R.id.signalStrengthImageView);
        final Client client = (Client) getItem(position);

        String savedClientName = "";
        // Any exception in this lookup leaves the empty default, so the friendly name path is
        // taken.
        try {
            final ApiApplication app = (ApiApplication) context.getApplicationContext();
            final Model model = app.getModel();
            // Saved names are keyed by the trimmed MAC.
            savedClientName = model.userPreferences.getClientName(client.getStaDevice().getMac().trim());
        } catch (final Exception e) {
        }

        if (!ValidationUtilities.isNullOrEmpty(savedClientName)) {
            deviceName.setText(savedClientName);
        } else {
            final FriendlyInfo friendlyInfo = client.getFriendlyInfo();
            if (friendlyInfo != null) {
                // A null or blank friendly name falls back to the MAC, as an empty one does.
                if (friendlyInfo.getFriendlyname() != null
                        && !ValidationUtilities.isNullOrEmpty(friendlyInfo.getFriendlyname().trim())) {
                    deviceName.setText(friendlyInfo.getFriendlyname().trim());
                } else {
                    // Reached when the friendly name is null or blank. The MAC is used, or an
                    // empty label if the MAC is null or reading it throws.
                    try {
                        if (client.getStaDevice().getMac() != null) {
                            deviceName.setText(client.getStaDevice().getMac().toString().trim());
                        } else {
                            deviceName.setText("");
                        }
                    } catch (Exception e) {
                        deviceName.setText("");
                    }
                }
            } else {
                // With no friendly info, the same MAC fallback applies.
                try {
                    if (client.getStaDevice().getMac() != null) {
                        deviceName.setText(client.getStaDevice().getMac().toString().trim());
                    } else {
                        deviceName.setText("");
                    }
                } catch (Exception e) {
                    deviceName.setText("");
                }
            }
        }
        // Must follow the wirelessImageView lookup, since the helper draws into that field.
        setWirelessSignalDrawableByRssi(client);

        if(getParentalControlResult != null) {
            // The icon view is looked up only when plan data exists, because
            // setParentalControlDrawableByResult draws into it.
            parentalControlStatusView = (ImageView) row.findViewById(R.id.statusIconView);
            setParentalControlDrawableByResult(client);
        }
        if ((this.layoutResourceId == R.layout.listview_guest_clientlist_item)) {
            // Applies the same RSSI mapping that setWirelessSignalDrawableByRssi already set
            // above.
            final int rssiLevel = retrieveWirelessSignalevel(client.getStaDevice().getRssi());
            switch (rssiLevel) {
                case 1:
                    wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_1);
                    break;

                case 2:
                    wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_2);
                    break;

                case 3:
                    wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_3);
                    break;

                case 4:
                    wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_4);
                    break;

                default:
                    wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_4);

            }
        } else if ((this.layoutResourceId == R.layout.listview_clientlist_item)) {
            guestAccess = (TextView) row.findViewById(R.id.guestAccess);
            // A BSS value of "G" marks a guest client, which gets the guest network name; other
            // clients hide the label.
            if (client.getStaDevice().getBss().equals("G")) {
                guestAccess.setText(guestNetworkName);
                guestAccess.setVisibility(View.VISIBLE);
            } else {
                guestAccess.setVisibility(View.GONE);
            }
        } else if ((this.layoutResourceId == R.layout.listview_parental_control_controlled_deviceslist_item)) {
            lastSeen = (TextView) row.findViewById(R.id.lastSeen);
            // Online state comes from client.getLastSeenDate, while the time shown is parsed from
            // the device's own last-seen string.
            if (!this.isOnline(client.getLastSeenDate())) {
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar);
                final ApiApplication app = (ApiApplication) context.getApplicationContext();
                final Model model = app.getModel();
                // Parses with the model's locale. A string not in yyyy-MM-dd HH:mm:ss form is
                // logged and leaves lastSeenDate null, so the label is not touched.
                final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", model.locale);
                Date lastSeenDate = null;
                try {
                    lastSeenDate = dataFormat.parse(client.getStaDevice().getLastSeenDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                
                if (lastSeenDate != null) {
                    final String formattedLeftTime = model.formatleftTime(lastSeenDate);
                    final String lastSeenStr = context.getString(R.string.last_seen) + " " + formattedLeftTime;

                    // Shown as "offline - " followed by the last_seen string and the
                    // Model.formatleftTime output.
                    lastSeen.setText("offline - " + lastSeenStr);
                    lastSeen.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE hides the line but keeps its space in the row.
                lastSeen.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any other layout: the same offline handling, plus a guest label for online guest
            // clients.
            lastSeen = (TextView) row.findViewById(R.id.lastSeen);
            final ApiApplication app = (ApiApplication) context.getApplicationContext();
            if (!this.isOnline(client.getLastSeenDate())) {
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar);
                final Model model = app.getModel();
                final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", model.locale);
                Date lastSeenDate = null;
                try {
                    lastSeenDate = dataFormat.parse(client.getStaDevice().getLastSeenDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (lastSeenDate != null) {
                    final String formattedLeftTime = model.formatleftTime(lastSeenDate);
                    final String lastSeenStr = context.getString(R.string.last_seen) + " " + formattedLeftTime;

                    lastSeen.setText("offline - " + lastSeenStr);
                    lastSeen.setVisibility(View.VISIBLE);
                }
            } else {
                if ((client.getStaDevice().getBss().equals("G"))) {
                    // A null guestNetworkName, as with the constructor that does not set it, is
                    // treated like an empty one.
                    if (guestNetworkName == null || guestNetworkName.equals("")) {
                        lastSeen.setVisibility(View.INVISIBLE);
                    } else {
                        // An online guest client on a named guest network shows that name in
                        // parentheses.
                        lastSeen.setText("(" + guestNetworkName + ")");
                        lastSeen.setVisibility(View.VISIBLE);
                    }
                } else {
                    lastSeen.setVisibility(View.INVISIBLE);
                }
            }
        }
        return row;
    }

    private void setWirelessSignalDrawableByRssi(final Client client) {
        // Maps levels 1 to 4 onto bar drawables. The default case also uses the four-bar drawable,
        // though retrieveWirelessSignalevel returns only 1 to 4.
        final int rssiLevel = retrieveWirelessSignalevel(client.getStaDevice().getRssi());
        switch (rssiLevel) {
            case 1:
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_1);
                break;

            case 2:
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_2);
                break;

            case 3:
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_3);
                break;

            case 4:
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_4);
                break;

            default:
                wirelessImageView.setBackgroundResource(R.drawable.wireless_bar_4);

        }
    }

    public int retrieveWirelessSignalevel(long signal) {
        // The raw value is divided by 10, truncating toward zero, before the threshold checks. For
        // example, -755 becomes -75, which is below -70 but at least -80, so it gives level 3;
        // -860 becomes -86, which gives level 1.
        signal = signal / 10;
        final int dbm_level;

        // Level 4 also applies when ValidationUtilities.isNull accepts the scaled value.
        if ((signal >= -70) || ValidationUtilities.isNull(signal)) {
            dbm_level = 4;

        } else if (signal >= -80) {
            dbm_level = 3;
        } else if (signal >= -85) {
            dbm_level = 2;
        } else {
            dbm_level = 1;
        }

        return dbm_level;
    }

    private void setParentalControlDrawableByResult(final Client client) {
        if(getParentalControlResult == null || client == null) {
            return;
        }

        // Shows green_clock when there are no plans, no plan for this client, or its plan is null
        // or disabled. Otherwise it shows red_clock if the first daily entry or any weekly entry
        // is enabled, and blocked_client when none is.
        final List<ParentalControlResultPlan> plans = getParentalControlResult.getPlans();
        if(plans == null || plans.size() <= 0) {
            parentalControlStatusView.setBackgroundResource(R.drawable.green_clock);
            return;
        }
        final int index = getClientPlanIndex(plans, client);
        if(index <= -1) {
            parentalControlStatusView.setBackgroundResource(R.drawable.green_clock);
            return;
        }
        final ParentalControlResultPlan plan = plans.get(index);
        if(plan == null || !plan.is_enabled()) {
            parentalControlStatusView.setBackgroundResource(R.drawable.green_clock);
            return;
        }
        boolean isDailyPolicyEnabled = false;
        boolean isWeeklyPolicyEnabled = false;

        final List<ParentalControlResultPlanDaily> daily = plan.getDaily();
        if(daily != null && plan.getDaily().size() > 0) {
            // Only the first daily entry is checked.
            if(plan.getDaily().get(0).is_enabled()) {
                isDailyPolicyEnabled = true;
            }
        }
        final List<ParentalControlResultPlanWeekly> weekly = plan.getWeekly();
        if(weekly != null && plan.getWeekly().size() > 0) {
            // The loop does not stop at the first enabled entry, but the result is the same, since
            // any enabled weekly entry sets the flag.
            for(int i = 0; i < plan.getWeekly().size(); i++) {
                if(plan.getWeekly().get(i).is_enabled()) {
                    isWeeklyPolicyEnabled = true;
                }
            }
        }
        if(!isDailyPolicyEnabled && !isWeeklyPolicyEnabled) {
            parentalControlStatusView.setBackgroundResource(R.drawable.blocked_client);
        } else {
            parentalControlStatusView.setBackgroundResource(R.drawable.red_clock);
        }
    }

    /**
     * Returns the index of the last plan whose target MAC equals the client's MAC, or -1 when none
     * does. For targets A, B, A and client A it returns 2.
     */
    private int getClientPlanIndex(final List<ParentalControlResultPlan> plans, final Client client) {
        int index = -1;

        for(int i = 0; i < plans.size(); i++) {
            if(plans.get(i).getTarget_mac().equals(client.getStaDevice().getMac())) {
                index = i;
            }
        }
        return index;
    }
}
