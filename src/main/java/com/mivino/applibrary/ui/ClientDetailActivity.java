/*
 * Shows one network client passed in the launching intent: its name, MAC, IP, connected node,
 * signal bars, data rate, link speed, band and online status, with the link-quality rows shown
 * only while the client is online. onCreate reads the client and the saved advanced-details flag,
 * binds the views and then calls refreshUi, which fills them from the client and the shared model.
 * The options menu switches between edit and save items through editMode and
 * invalidateOptionsMenu, and saving stores a custom name per MAC in user preferences. An offline
 * client can be forgotten, which drops it from the model and persists the forgotten list before
 * the screen closes.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

import java.util.Date;

public class ClientDetailActivity extends BaseActivity<ClientDetailActivity> {
  /**
   * Intent extra key under which the caller puts the Client parcelable; onCreate reads it back
   * with the same key.
   */
  public static String CLIENT_ITEM_EXTRA = "client_item_extra";

  private Client client;
  private Menu menu;
  /**
   * True while the name is being edited; decides which menu item onPrepareOptionsMenu shows and
   * which name view changeUi shows.
   */
  private boolean editMode = false;
  /**
   * Whether the hidden advanced section is expanded; saved across recreation under the key
   * "advancedDetailsVisible".
   */
  private boolean advancedDetailsVisible = false;

  private LinearLayout hiddenSection;
  private ImageView arrowImage;
  private LinearLayout advancedDetails;
  private TextView deviceName;
  private EditText deviceNameEditText;
  private TextView status;
  private TextView macTextView;
  private TextView connectedNode;
  private TextView dataRate;
  private TextView connectionSpeedTextView;
  private TextView frequency;
  private ImageView signalStrengthImageView;
  private TextView ipAddressTextView;
  private Button forgotDeviceButton;
  private LinearLayout signalStrenthLayout;
  private LinearLayout connectionSpeedLayout;
  private LinearLayout frequencyLayout;
  private LinearLayout dataRateLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // refreshUi dereferences client, so the activity must be started with CLIENT_ITEM_EXTRA set.
    if (getIntent() != null && getIntent().getExtras() != null) {
      client = getIntent().getExtras().getParcelable(CLIENT_ITEM_EXTRA);
    }
    if (savedInstanceState != null) {
      advancedDetailsVisible = savedInstanceState.getBoolean("advancedDetailsVisible");
    }
    setContentView(R.layout.activity_client_detail);
    arrowImage = (ImageView) findViewById(R.id.arrowImage);
    ipAddressTextView = (TextView) findViewById(R.id.ipAddressTextView);
    hiddenSection = (LinearLayout) findViewById(R.id.hiddenSection);
    advancedDetails = (LinearLayout) findViewById(R.id.advancedDetails);
    deviceName = (TextView) findViewById(R.id.deviceName);
    status = (TextView) findViewById(R.id.status);
    macTextView = (TextView) findViewById(R.id.mac);
    connectedNode = (TextView) findViewById(R.id.connectedNode);
    dataRate = (TextView) findViewById(R.id.dataRate);
    connectionSpeedTextView = (TextView) findViewById(R.id.connectionSpeedTextView);
    frequency = (TextView) findViewById(R.id.frequency);
    signalStrengthImageView = (ImageView) findViewById(R.id.signalStrengthImageView);
    forgotDeviceButton = (Button) findViewById(R.id.forgotDeviceButton);
    signalStrenthLayout = (LinearLayout) findViewById(R.id.signalStrenthLayout);
    dataRateLayout = (LinearLayout) findViewById(R.id.dataRateLayout);
    connectionSpeedLayout = (LinearLayout) findViewById(R.id.connectionSpeedLayout);
    frequencyLayout = (LinearLayout) findViewById(R.id.frequencyLayout);

    deviceNameEditText = (EditText) findViewById(R.id.deviceNameEditText);
    forgotDeviceButton.setOnClickListener(this);
    advancedDetails.setOnClickListener(this);
    // Must run after every view field above is bound, since refreshUi writes into them.
    refreshUi();
  }

  /**
   * The client counts as online when the model's left time for its last-seen date lies in 0..14;
   * for example 14 gives online, while 15 or -1 gives offline.
   */
  private boolean isOnline(final Date lastSeen) {
    long leftTime = getModel().getLeftTime(lastSeen);
    return !(leftTime < 0 || leftTime >= 15);
  }

  /**
   * Rebuilds the screen from client; text views whose source is null or empty keep their layout
   * text. Requires client and its station device to be non-null.
   */
  public void refreshUi() {
    updateDeviceName();
    String mac = this.client.getStaDevice().getMac();

    if (!ValidationUtilities.isNullOrEmpty(mac)) {
      macTextView.setText(mac.toUpperCase());
    }
    if (!ValidationUtilities.isNullOrEmpty(this.client.getConnectedNodeName())) {
      connectedNode.setText(this.client.getConnectedNodeName());
    }

    // Levels 1 to 4 map to bar images, and the default case shows one bar for any other value.
    int signalLevel = retrieveWirelessSignalevel(client.getStaDevice().getRssi());
    switch(signalLevel)
    {
      case 1: signalStrengthImageView.setImageResource(R.drawable.wireless_bar_1); break;
      case 2: signalStrengthImageView.setImageResource(R.drawable.wireless_bar_2); break;
      case 3: signalStrengthImageView.setImageResource(R.drawable.wireless_bar_3); break;
      case 4: signalStrengthImageView.setImageResource(R.drawable.wireless_bar_4); break;
      default: signalStrengthImageView.setImageResource(R.drawable.wireless_bar_1); break;
    }

    // A null data rate shows as "- Mbps".
    dataRate.setText((this.client.getDataRate()==null ? "-" : this.client.getDataRate()) + " Mbps");

    long l = client.getStaDevice().getMrxpr();

    if(l >= 0)
    {
      // l/1000 is long division, so the fraction is cut before rounding: 54321 gives "54 Mbps".
      int speed = Math.round(l/1000);
      connectionSpeedTextView.setText(speed + " Mbps");
    }
    else
    {
      // A negative value shows as a bare "0" with no unit.
      connectionSpeedTextView.setText("0");
    }

    int frequencyExpected = client.getStaDevice().getBand();
    // Band value 2 is shown as 2.4 GHz; any other number is printed as is, so 5 becomes "5 GHz".
    if(frequencyExpected == 2)
    {
      frequency.setText("2.4 GHz");
    }
    else
    {
      frequency.setText(frequencyExpected + " GHz");
    }

    if (isOnline(client.getLastSeenDate())) {
      status.setText(getString(R.string.online));
    } else {
      status.setText(getString(R.string.offline));
    }

    // Online clients show the link-quality rows and hide the forget button; offline clients get
    // the forget button instead, so only offline devices can be forgotten.
    if(isOnline(client.getLastSeenDate()))
    {
      signalStrenthLayout.setVisibility(View.VISIBLE);
      connectionSpeedLayout.setVisibility(View.VISIBLE);
      frequencyLayout.setVisibility(View.VISIBLE);
      dataRateLayout.setVisibility(View.VISIBLE);
      forgotDeviceButton.setVisibility(View.GONE);
    }
    else
    {
      signalStrenthLayout.setVisibility(View.GONE);
      connectionSpeedLayout.setVisibility(View.GONE);
      frequencyLayout.setVisibility(View.GONE);
      dataRateLayout.setVisibility(View.GONE);
      forgotDeviceButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Divides the RSSI by ten with integer division toward zero, then buckets it: below -70 and at
   * least -80 gives 3, at least -85 gives 2, lower gives 1, and -70 or above gives 4. For example
   * -820 becomes -82 and yields 2, while -700 becomes -70 and yields 4.
   */
  public int retrieveWirelessSignalevel(long rssi) {
    long RSSI = rssi /10;
    if (RSSI < -70 && !ValidationUtilities.isNull(RSSI)) {
      if (RSSI>=-80) return 3;
      if (RSSI>=-85) return 2;
      return 1;
    } else return 4;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.my_client_detail_edit_menu, menu);
    // Kept so onBackPressed can retitle the save item.
    this.menu = menu;
    return true;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Forgetting removes the client from the model's map by MAC, adds the MAC to the forgotten
    // list and saves that list under the gateway mesh id before closing the screen.
    if (v == forgotDeviceButton) {
      getModel().getClientMap().remove(client.getStaDevice().getMac());
      getModel().getForgottenClientList().add(client.getStaDevice().getMac());
      getModel().userPreferences.saveForgottenClientList( getModel().getForgottenClientList(), getModel().getGatewayApMeshId());
      finish();
    } else if (v == advancedDetails) {
      // Toggles the hidden section and its arrow, flipping the flag that onSaveInstanceState
      // stores.
      if (advancedDetailsVisible) {
        hiddenSection.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.arrow_drop_down);
        advancedDetailsVisible = false;
      } else {
        hiddenSection.setVisibility(View.VISIBLE);
        arrowImage.setImageResource(R.drawable.arrow_drop_up);
        advancedDetailsVisible = true;
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read in onCreate.
    outState.putBoolean("advancedDetailsVisible", advancedDetailsVisible);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Entering edit mode: invalidateOptionsMenu makes onPrepareOptionsMenu swap the edit item for
    // the save item, and changeUi swaps the label for the text field.
    if (item.getItemId() == R.id.menu_edit_client) {
      item.setTitle(getString(R.string.my_client_detail_save));
      editMode = true;
      invalidateOptionsMenu();
      changeUi();
      return true;
    } else if (item.getItemId() == R.id.menu_save_client) {
      item.setTitle(getString(R.string.my_client_detail_edit));
      editMode = false;
      invalidateOptionsMenu();
      Editable value = deviceNameEditText.getText();
      if (value != null && isValid(value.toString())) {

        try {
          getModel().userPreferences.saveClientName(client.getStaDevice().getMac(), value.toString());
        } catch (Exception ex) {
          MessageDialogFragment.show(getHostFragmentManager(), "nameErrorDialog", 0, getString(R.string.error), getString(R.string.error_general),
              getString(R.string.base_ok), null, null);
          return false;
        }
        // Back in view mode, changeUi rereads the name so the saved value is shown.
        changeUi();
        return true;
      } else {
        MessageDialogFragment.show(getHostFragmentManager(), "nameErrorDialog", 0, getString(R.string.error),
            getString(R.string.client_detail_client_name_cannot_be_empty), getString(R.string.base_ok), null, null);
        return false;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  private boolean isValid(String str) {
    return !ValidationUtilities.isNullOrEmpty(str);
  }

  /**
   * Swaps between the read-only name and the edit field according to editMode; leaving edit mode
   * reloads the displayed name from preferences first.
   */
  private void changeUi() {
    if (editMode) {
      deviceNameEditText.setVisibility(View.VISIBLE);
      deviceName.setVisibility(View.GONE);
    } else {
      updateDeviceName();
      deviceNameEditText.setVisibility(View.GONE);
      deviceName.setVisibility(View.VISIBLE);
    }
    invalidateOptionsMenu();
  }

  /**
   * Name precedence is saved custom name, then friendly name, then MAC. Everything here, IP
   * included, is set only when friendly info exists; without it both views keep their previous
   * text.
   */
  private void updateDeviceName() {
    String clientName = "";
    // A missing custom name falls back to the friendly name or the MAC address
    try  { clientName = getModel().userPreferences.getClientName(client.getStaDevice().getMac()).trim(); } catch (Exception ex)  {};
    FriendlyInfo friendlyInfo = this.client.getFriendlyInfo();

    if (friendlyInfo != null) {
      String registeredName = friendlyInfo.getFriendlyname().trim();

      if (ValidationUtilities.isNullOrEmpty(clientName)) {
        if (ValidationUtilities.isNullOrEmpty(registeredName)) {
          if (this.client.getStaDevice() != null && this.client.getStaDevice().getMac() != null) {
            deviceName.setText(this.client.getStaDevice().getMac());
          }
        } else {
          deviceName.setText(registeredName);
        }
      } else {
        deviceName.setText(clientName);
      }
      String ipAddress = friendlyInfo.getIpAddress();
      if (ipAddress != null) {
        ipAddressTextView.setText(ipAddress);
      }
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Exactly one of the edit and save items is visible, chosen by editMode.
    if (editMode) {
      menu.findItem(R.id.menu_edit_client).setVisible(false);
      menu.findItem(R.id.menu_save_client).setVisible(true);
    } else {
      menu.findItem(R.id.menu_edit_client).setVisible(true);
      menu.findItem(R.id.menu_save_client).setVisible(false);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onBackPressed() {
    // In edit mode Back cancels editing without saving and stays on the screen; this relies on
    // menu having been set by onCreateOptionsMenu.
    if (editMode) {
      menu.findItem(R.id.menu_save_client).setTitle(getString(R.string.my_client_detail_edit));
      editMode = false;
      invalidateOptionsMenu();
      changeUi();
    } else {
      super.onBackPressed();
    }

  }
}
