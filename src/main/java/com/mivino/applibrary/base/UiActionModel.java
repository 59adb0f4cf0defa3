/*
 * Builds the UiAction objects that the UI runs for navigation: one opens a URL, and the rest start
 * a specific activity. Each ShowActivityAction pairs a name string with a target activity class.
 * Where more is needed, an anonymous subclass overrides getIntent to take the intent built by the
 * superclass and add flags or extras to it. Arguments such as a device or client are captured when
 * the action is created but written into the intent only when getIntent runs with a BaseUi. Every
 * call returns a new action object.
 */
package com.mivino.applibrary.base;

import android.content.Intent;

import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetParentalControlResult;
import com.mivino.applibrary.ui.AboutActivity;
import com.mivino.applibrary.ui.AccountDetailActivity;
import com.mivino.applibrary.ui.ApplicationSettingsActivity;
import com.mivino.applibrary.ui.ClientDetailActivity;
import com.mivino.applibrary.ui.EnergySaverActivity;
import com.mivino.applibrary.ui.GuestAccessActivity;
import com.mivino.applibrary.ui.GuestAccessBlockingActivity;
import com.mivino.applibrary.ui.LicenceActivity;
import com.mivino.applibrary.ui.LoginActivity;
import com.mivino.applibrary.ui.MainActivity;
import com.mivino.applibrary.ui.MyClientsActivity;
import com.mivino.applibrary.ui.MyWirelessNetworkSettingsActivity;
import com.mivino.applibrary.ui.NetworkMapActivity;
import com.mivino.applibrary.ui.NodeDetailActivity;
import com.mivino.applibrary.ui.ParentalControlActivity;
import com.mivino.applibrary.ui.ParentalControlClientDetailActivity;
import com.mivino.applibrary.ui.SearchApActivity;
import com.mivino.applibrary.ui.ServiceSettingsActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

public class UiActionModel extends ModelExtension {

    private ApiApplication application;

    /**
     * Protected, so instances are created from this package or subclasses; the Model goes to
     * ModelExtension and the application is kept here.
     */
    protected UiActionModel(Model model, ApiApplication application) {
        super(model);
        this.application = application;
    }

    /**
     * The URL is passed through unchecked; the action name is fixed, so all URL actions share the
     * same name.
     */
    public UiAction openUrlAction(String url) {
        return new OpenUrlAction("openUrlAction", url);
    }
    /**
     * NEW_TASK | CLEAR_TASK makes MainActivity the root of a fresh task and removes the activities
     * already in it, so Back cannot return to earlier screens.
     */
    public UiAction getMainActivityAction() {
        return new ShowActivityAction("showMainActivity", MainActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                // setFlags replaces any flags the superclass intent already had rather than adding
                // to them, unlike addFlags.
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }
    /**
     * Same task-clearing start as the main screen, so the blocking screen stands alone in its
     * task.
     */
    public UiAction getGuestAccessBlockingActivityAction() {
        return new ShowActivityAction("showGuestAccessBlockingActivity", GuestAccessBlockingActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }
    /**
     * Starts setup as the root of a new, cleared task.
     */
    public UiAction getSetupSolutionPackActivityAction() {
        return new ShowActivityAction("SetupSolutionPackActivity", SetupSolutionPackActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }
    /**
     * Uses NEW_TASK without CLEAR_TASK, so existing activities stay in the task. The extra's value
     * equals its key, and it marks this entry into SetupSolutionPackActivity.
     */
    public UiAction getSetupSolutionPackActivityWithWifiAction() {
        return new ShowActivityAction("getSetupSolutionPackActivityWithWifiAction", SetupSolutionPackActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("noWifiConnection","noWifiConnection");
            }
        };
    }
    /**
     * Third route into SetupSolutionPackActivity; the three routes differ only in which extra key
     * they set.
     */
    public UiAction getAdditionalNodeSetupAction() {
        return new ShowActivityAction("getSetupSolutionPackActivitySecondNodeSetup", SetupSolutionPackActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("secondNodeSetup","secondNodeSetup");
            }
        };
    }
    /**
     * Marks the no-access-point case with its own extra key, again using the key as the value.
     */
    public UiAction getNoApFoundAction() {
        return new ShowActivityAction("getNoApFoundAction", SetupSolutionPackActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("noApFound","noApFound");
            }
        };
    }
    /**
     * Actions without an override start their activity with the superclass intent unchanged.
     */
    public UiAction getApplicationSettingsActivityAction() {
        return new ShowActivityAction("ApplicationSettingsActivity", ApplicationSettingsActivity.class) ;
    }
    public UiAction getGuestAccessActivityAction() {
        return new ShowActivityAction("GuestAccessActivity", GuestAccessActivity.class) ;
    }
    public UiAction getParentalControlActivityAction() {
        return new ShowActivityAction("ParentalControlActivity", ParentalControlActivity.class) ;
    }
    public UiAction getMyWirelessNetworkSettingsActivityAction() {
        return new ShowActivityAction("MyWirelessNetworkSettingsActivity", MyWirelessNetworkSettingsActivity.class) ;
    }
    /**
     * The empty braces make an anonymous subclass with no overrides, so it builds the same intent
     * as the plain actions.
     */
    public UiAction getNetworkMapActivityAction() {
        return new ShowActivityAction("networkMapActivity", NetworkMapActivity.class) {};
    }
    public UiAction getEnergySaverActivityAction() {
        return new ShowActivityAction("energySaverActivity", EnergySaverActivity.class) {};
    }
    public UiAction getMyDevicesActivityAction() {
        return new ShowActivityAction("MyClientsActivity", MyClientsActivity.class) {};
    }
    public UiAction getAboutActivityAction() {
        return new ShowActivityAction("AboutActivity", AboutActivity.class) ;
    }
    public UiAction getAccountDetailActivityAction() {
        return new ShowActivityAction("AccountDetailActivity", AccountDetailActivity.class) ;
    }
    public UiAction getServiceSettingActivityAction() {
        return new ShowActivityAction("ServiceSettingActivity", ServiceSettingsActivity.class) ;
    }
    public UiAction getLicenceActivityAction() {
        return new ShowActivityAction("LicenceActivity", LicenceActivity.class) ;
    }
    /**
     * Returns the for-result type so callers can use its result-specific handling. currentIp is
     * captured and added under "currentIp" each time the intent is built; a null IP becomes a null
     * extra.
     */
    public ShowActivityForResultAction getLoginActivityAction(String currentIp) {
        return new ShowActivityForResultAction("loginActivity", LoginActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).putExtra("currentIp", currentIp);
            }
        };
    }
    /**
     * putExtra accepts the device only because AccessPointDevice is Serializable or Parcelable.
     * The object stored is the one captured when this action was created.
     */
    public UiAction getNodeDetailActivityAction(final AccessPointDevice device) {
        return new ShowActivityAction("getNodeDetailActivity: ", NodeDetailActivity.class) {
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).putExtra("extra_device", device);
            }
        };
    }
    /**
     * The extra key comes from a constant on ClientDetailActivity, so the writer and the reading
     * activity share one key.
     */
    public UiAction getClientActivityAction(final Client client){
        return new ShowActivityAction("getClientActivity: ", ClientDetailActivity.class){
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).putExtra(ClientDetailActivity.CLIENT_ITEM_EXTRA,client);
            }
        };
    }
    /**
     * Search starts as the root of a cleared task, like the main and setup screens.
     */
    public UiAction getSearchApActivityAction(){
        return new ShowActivityAction("getSearchApActivityAction: ", SearchApActivity.class){
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        };
    }
    /**
     * Both the client and its parental control result go under constants from
     * ParentalControlClientDetailActivity, so the detail screen gets both without another request.
     */
    public UiAction getParentalControlClientDetailActivityAction(final Client client, final GetParentalControlResult getParentalControlResult){
        return new ShowActivityAction("getParentalControlClientDetailActivity: ", ParentalControlClientDetailActivity.class){
            @Override
            protected Intent getIntent(BaseUi ui) {
                return super.getIntent(ui).putExtra(ParentalControlClientDetailActivity.PARENTAL_CONTROL_CLIENT_ITEM_EXTRA,client)
                        .putExtra(ParentalControlClientDetailActivity.PARENTAL_CONTROL_CLIENT_ITEM_EXTRA_GET_RESULT,getParentalControlResult);
            }
        };
    }

}
