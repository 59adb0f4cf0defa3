/*
 * Runs a multi-step setup wizard in one activity. It builds one of three step collections, each
 * step tying a name to a fragment class, and hands it to a SetupManager that shows the fragments
 * in R.id.solutionPackFramelayout. Intent extras pick the collection, and the current Wi-Fi and
 * guest-network status picks the first step. Steps share one bundle-backed State: onSave hooks
 * copy values out of a fragment, onRestore hooks push values into the next fragment, and
 * getNextStepName routes either by a fixed name or by a name a fragment stored. The State bundle
 * is saved with the activity and reloaded on recreation; when a login is pending, the wizard is
 * built only after the login activity returns RESULT_OK.
 */
package com.mivino.applibrary.ui.setup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.ui.GuestAccessBlockingFragment;
import com.mivino.applibrary.ui.SearchApFragment;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment1;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment2;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment3;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment4;
import com.mivino.applibrary.ui.WifiConnectionInfoFragment5;
import com.mivino.applibrary.ui.setup.SetupManager.Step;
import com.mivino.applibrary.util.NetworkUtilities;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SetupSolutionPackActivity extends BaseActivity<SetupSolutionPackActivity> {
	/**
	 * Static, so the flag is shared by every instance and outlives any one activity; when true,
	 * onBackPressed skips the wizard history and uses the platform default back handling.
	 */
	public static boolean block = false;
	/**
	 * Also static; when true and block is false, back goes straight to the platform default
	 * instead of stepping back through the wizard.
	 */
	public static boolean cancelExitMode = false;

	/**
	 * Kept from onCreate so that, after a deferred login, initializeSetupManager can still restore
	 * the wizard from the same saved bundle.
	 */
	private Bundle savedInstance;
	/**
	 * Null while a login is pending; onBackPressed, onSaveInstanceState and onWifiStateChanged
	 * each check for null before using it.
	 */
	private SetupManager setupManager;

	/**
	 * Not a step but the State key under which a fragment-chosen next step name is stored;
	 * SearchAp, LostApStep5, PlacementStep6 and PlacementStep7 all write and read this one key, so
	 * each overwrites the name the previous one left.
	 */
	public static final String START_TO_NEXT_FRAGMENT = "start_to_next_fragment";
	/**
	 * Step names are the keys used for routing, history checks and jumps; each must stay unique
	 * within a flow, and renaming one changes what isInStepHistory and jumpToStep match.
	 */
	public static final String STEP_WIFI_CONNECTION = "step_wifi_connection";
	public static final String STEP_CONNECTED_GUEST_NETWORK = "step_connected_guest_network";
	public static final String STEP_SEARCH_AP = "step_search_ap";
	public static final String STEP_LOST_AP = "step_lost_ap";
	public static final String STEP_LOST_AP_STEP1 = "step_lost_ap_step1";
	public static final String STEP_LOST_AP_STEP2 = "step_lost_ap_step2";
	public static final String STEP_LOST_AP_STEP3 = "step_lost_ap_step3";
	public static final String STEP_LOST_AP_STEP4 = "step_lost_ap_step4";
	public static final String STEP_LOST_AP_STEP5 = "step_lost_ap_step5";
	public static final String STEP_NO_AP_FOUND_STEP1 = "step_no_ap_found_step1";
	public static final String STEP_NO_AP_FOUND_STEP2 = "step_no_ap_found_step2";
	public static final String STEP_NO_AP_FOUND_STEP3 = "step_no_ap_found_step3";
	public static final String STEP_PLACEMENT_STEP1 = "step_placement";
	public static final String STEP_PLACEMENT_STEP2 = "step_placement_step2";
	public static final String STEP_PLACEMENT_STEP3 = "step_placement_step3";
	public static final String STEP_PLACEMENT_STEP4 = "step_placement_step4";
	public static final String STEP_PLACEMENT_STEP5 = "step_placement_step5";
	public static final String STEP_PLACEMENT_STEP6 = "step_placement_step6";
	public static final String STEP_PLACEMENT_STEP7 = "step_placement_step7";
	/**
	 * Used as a prefix: discover steps are registered as this string plus an index, so index 0
	 * gives step_new_device_discover0.
	 */
	public static final String STEP_NEW_DEVICE_DISCOVER = "step_new_device_discover";
	public static final String STEP_CONSENT = "start_consent";
	public static final String STEP_DEFAULT_SSID_SETTING = "step_default_ssid_setting";
	public static final String STEP_UPDATE_MY_NETWORK_WARNING = "step_update_my_network_warnig";
	public static final String STEP_WIFI_CONNECTION1 = "step_wifi_connection1";
	public static final String STEP_WIFI_CONNECTION2 = "step_wifi_connection2";
	public static final String STEP_WIFI_CONNECTION3 = "step_wifi_connection3";
	public static final String STEP_WIFI_CONNECTION4 = "step_wifi_connection4";
	public static final String STEP_WIFI_CONNECTION5 = "step_wifi_connection5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedInstance = savedInstanceState;
		// Inflates the container whose R.id.solutionPackFramelayout frame the SetupManager fills
		// with step fragments.
		setContentView(R.layout.activity_container_framelayout);
		// A pending login takes precedence: the wizard is not built here but in onActivityResult,
		// once the login activity reports success.
		if (getModel().showLogin == true) {
			Log.d("show", "show login setup solution");
			// Launches the login action for the IP stored in the model; its result comes back
			// through onActivityResult.
			onAction(getModel().actionModel.getLoginActivityAction(getModel().ipForLogin));
			// Clearing the flag after launching means a later onCreate goes straight to the wizard
			// unless the model flag is set again.
			getModel().showLogin = false;
			getModel().ipForLogin = "";
		} else {
			initializeSetupManager(savedInstanceState);
		}
	}

	/**
	 * Restores or creates the shared State, picks a step collection and a start step, then builds
	 * the manager. For example, with no extras, Wi-Fi connected and not on the guest network, the
	 * default steps are used and the wizard opens at STEP_SEARCH_AP.
	 */
	void initializeSetupManager(Bundle savedInstanceState) {
		String startFromStepName;
		Collection<Step<?, State>> steps;
		State sharedState = null;
		if (savedInstanceState != null) {
			// Reads the bundle onSaveInstanceState stored under "setupManager"; if no manager
			// existed at save time that key is absent, getBundle returns null, and null goes to
			// the State constructor.
			sharedState = new State(savedInstanceState.getBundle("setupManager"));
		} else {
			sharedState = new State();
		}
		// A non-null secondNodeSetup extra is checked before noApFound, so an intent carrying both
		// uses the placement flow.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("secondNodeSetup") != null) {
			// Wi-Fi is tested before the guest network, so a phone without Wi-Fi opens at the
			// Wi-Fi info step whatever the model says about guest access.
			if (!NetworkUtilities.isConnectedWifi(this))
				startFromStepName = STEP_WIFI_CONNECTION;
			else if (getModel().isConnectedToGuestNetwork() == true) {
				startFromStepName = STEP_CONNECTED_GUEST_NETWORK;
			} else
				startFromStepName = STEP_PLACEMENT_STEP3;
			steps = createStepsForAdditionalNodeSetup();
		} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("noApFound") != null) {
			// This flow ignores Wi-Fi status and always opens at the first troubleshooting step.
			steps = createStepsForNoApFound();
			startFromStepName = STEP_NO_AP_FOUND_STEP1;
		} else {
			if (!NetworkUtilities.isConnectedWifi(this))
				startFromStepName = STEP_WIFI_CONNECTION;
			else if (getModel().isConnectedToGuestNetwork() == true) {
				startFromStepName = STEP_CONNECTED_GUEST_NETWORK;
			} else
				startFromStepName = STEP_SEARCH_AP;
			steps = createSteps();
		}
		// Each start name chosen above is registered in the collection it is paired with: Wi-Fi,
		// guest and placement step 3 in the placement flow, no-AP step 1 in the noApFound flow,
		// and Wi-Fi, guest and search in the default flow.
		setupManager = new SetupManager<State>(steps, startFromStepName, this, R.id.solutionPackFramelayout, sharedState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is read from a login action built for the gateway device IP and
		// compared with requestCode, so other activity results pass through without touching the
		// wizard.
		if (requestCode == getModel().actionModel.getLoginActivityAction(getModel().getGateWayDeviceIp()).getRequestCode()) {
			if (resultCode == RESULT_OK) {
				// Any result other than RESULT_OK leaves setupManager null, so back presses close
				// the activity and Wi-Fi changes are ignored.
				initializeSetupManager(savedInstance);
			}
		}
	}

	/**
	 * Builds the default flow: Wi-Fi or guest-network help leads to the AP search, whose fragment
	 * picks what follows. The no-AP, discover, lost-AP, consent, SSID and Wi-Fi help chains are
	 * registered alongside.
	 */
	private Collection<Step<?, State>> createSteps() {
		Collection<Step<?, State>> steps = new ArrayList<Step<?, State>>();
		steps.add(new Step<WifiConnectionInfoFragment, State>(STEP_WIFI_CONNECTION, WifiConnectionInfoFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				// Leaving the Wi-Fi info step always continues at the AP search in this flow.
				return STEP_SEARCH_AP;
			}

		});
		// Guest-network help also rejoins the AP search once left.
		steps.add(new Step<GuestAccessBlockingFragment, State>(STEP_CONNECTED_GUEST_NETWORK, GuestAccessBlockingFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(GuestAccessBlockingFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_SEARCH_AP;
			}

		});
		steps.add(new Step<SearchApFragment, State>(STEP_SEARCH_AP, SearchApFragment.class, getString(R.string.app_name)) {
			@Override
			protected void onRestore(State state, SearchApFragment fragment) {
				super.onRestore(state, fragment);
				// Stamps the search start each time this step is restored; the lost-AP step later
				// times its first report from this value.
				state.setSearchStartTime(new Date());
			}

			@Override
			protected String getNextStepName(final State state) {
				// Returns whatever name the most recent onSave stored under
				// START_TO_NEXT_FRAGMENT; before any save for that key, Bundle.getString yields
				// null.
				return state.getStepName(START_TO_NEXT_FRAGMENT);
			}

			@Override
			protected void onSave(SearchApFragment fragment, State state) {
				super.onSave(fragment, state);
				// Copies the fragment's own routing choice into State, because getNextStepName
				// receives only State and not the fragment.
				state.setStepName(START_TO_NEXT_FRAGMENT, fragment.getNextStepName());
			}

		});
		// Troubleshooting chain 1 to 3; no step in this collection returns STEP_NO_AP_FOUND_STEP1
		// as a fixed next name, so it is entered only through a name a fragment stores.
		steps.add(new Step<NoApFoundStep1Fragment, State>(STEP_NO_AP_FOUND_STEP1, NoApFoundStep1Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_NO_AP_FOUND_STEP2;
			}

		});
		steps.add(new Step<NoApFoundStep2Fragment, State>(STEP_NO_AP_FOUND_STEP2, NoApFoundStep2Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_NO_AP_FOUND_STEP3;
			}

		});
		steps.add(new Step<NoApFoundStep3Fragment, State>(STEP_NO_AP_FOUND_STEP3, NoApFoundStep3Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				// Returns its own name, so no fixed route leads beyond step 3.
				return STEP_NO_AP_FOUND_STEP3;
			}

		});

		// Registers DEVICE_NODE_COUNT discover steps with index suffixes; j is a final copy of i
		// so each anonymous step captures its own index rather than the loop variable.
		for (int i = 0; i < Configuration.DEVICE_NODE_COUNT; i++) {
			final int j = i;
			steps.add(new Step<NewDeviceDiscoverFragment, State>(STEP_NEW_DEVICE_DISCOVER + String.valueOf(i), NewDeviceDiscoverFragment.class, getString(R.string.congratulations)) {
				@Override
				protected void onRestore(State state, NewDeviceDiscoverFragment fragment) {
					// Copies the model's undiscovered AP set into a LinkedList, orders it by the
					// gateway AP, and hands the fragment both the whole ordered list and its first
					// entry as the discovered AP.
					List<String> sortedApList = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
					if (sortedApList != null && sortedApList.size() > 0) {
						fragment.setOrderedListApList(sortedApList);
						fragment.setDiscoveredApIp(sortedApList.get(0));
						// Only this loop and the first loop of the noApFound flow pass the stored
						// firstRun flag; if it was never saved, getBoolean returns false.
						fragment.setFirstRun(state.getFirstRun("firstRun"));
					}
					// Called even when the ordered list is null or empty, in which case this
					// method sets no AP on the fragment first.
					fragment.prepareDiscoveredApForUi();
				}

				@Override
				protected String getNextStepName(final State state) {
					// Chains to the next index: with a count of 3, step 0 leads to 1, 1 leads to
					// 2, and 2 names step_new_device_discover3, a name no iteration registers.
					return STEP_NEW_DEVICE_DISCOVER + String.valueOf(j + 1);
				}

				@Override
				protected void onSave(NewDeviceDiscoverFragment fragment, State state) {
					// Stores the fragment's firstRun flag under "firstRun" without calling
					// super.onSave, unlike most steps in this file.
					state.setFirstRun(fragment.isFirstRun());
				}
			});
		}
		steps.add(new Step<LostApFragment, State>(STEP_LOST_AP, LostApFragment.class, getString(R.string.app_name)) {
			@Override
			protected void onRestore(State state, LostApFragment fragment) {
				super.onRestore(state, fragment);
				// A stored time of 0 means no lost-AP restore has written a time into this State
				// yet, so the first report is timed from the AP search start and labelled First AP
				// Added.
				if (state.getLostApFragmentStartTime() == 0) {
					Date startTime = new Date();
					// If the search step never ran, getSearchStartTime returns 0 and the start
					// Date becomes the epoch.
					startTime.setTime(state.getSearchStartTime());
					long interval = getModel().getLeftTime(startTime);
					GoogleAnalyticsHelper.sendUserTiming(SetupSolutionPackActivity.this, "LostApFragment", interval, "Installation Duration", "First AP Added");
				} else {
					Date startTime = new Date();
					startTime.setTime(state.getLostApFragmentStartTime());
					long interval = getModel().getLeftTime(startTime);
					// Later visits are timed from the previous lost-AP restore and labelled New AP
					// Added instead.
					GoogleAnalyticsHelper.sendUserTiming(SetupSolutionPackActivity.this, "LostApFragment", interval, "Installation Duration", "New AP Added");
				}
				// Reset after each report, so the next report covers only the span since this
				// visit.
				state.setLostApFragmentStartTime(new Date());
			}

			@Override
			protected void onSave(LostApFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP1;
			}

		});
		// Lost-AP help is a fixed chain from STEP_LOST_AP through steps 1 to 5; only step 5 lets
		// its fragment choose where to go next.
		steps.add(new Step<LostApStep1Fragment, State>(STEP_LOST_AP_STEP1, LostApStep1Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep1Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP2;
			}

		});
		steps.add(new Step<LostApStep2Fragment, State>(STEP_LOST_AP_STEP2, LostApStep2Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep2Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP3;
			}

		});

		steps.add(new Step<LostApStep3Fragment, State>(STEP_LOST_AP_STEP3, LostApStep3Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep3Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP4;
			}

		});
		steps.add(new Step<LostApStep4Fragment, State>(STEP_LOST_AP_STEP4, LostApStep4Fragment.class, getString(R.string.app_name)) {
			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP5;
			}

		});
		steps.add(new Step<LostApStep5Fragment, State>(STEP_LOST_AP_STEP5, LostApStep5Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				// Like the search step, routes to whatever name this fragment saved under
				// START_TO_NEXT_FRAGMENT, replacing any name an earlier step stored there.
				return state.getStepName(START_TO_NEXT_FRAGMENT);
			}

			@Override
			protected void onSave(LostApStep5Fragment fragment, State state) {
				super.onSave(fragment, state);
				state.setStepName(START_TO_NEXT_FRAGMENT, fragment.getNextStepName());
			}

		});

		// A second loop registering the same discover names as the first; these steps neither read
		// nor write firstRun and do call super.onSave.
		for (int i = 0; i < Configuration.DEVICE_NODE_COUNT; i++) {
			final int j = i;
			steps.add(new Step<NewDeviceDiscoverFragment, State>(STEP_NEW_DEVICE_DISCOVER + String.valueOf(i), NewDeviceDiscoverFragment.class, getString(R.string.congratulations)) {
				@Override
				protected void onRestore(State state, NewDeviceDiscoverFragment fragment) {
					List<String> sortedApList = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
					if (sortedApList != null && sortedApList.size() > 0) {
						fragment.setOrderedListApList(sortedApList);
						fragment.setDiscoveredApIp(sortedApList.get(0));
					}
					fragment.prepareDiscoveredApForUi();
				}

				@Override
				protected String getNextStepName(final State state) {
					return STEP_NEW_DEVICE_DISCOVER + String.valueOf(j + 1);
				}

				@Override
				protected void onSave(NewDeviceDiscoverFragment fragment, State state) {
					super.onSave(fragment, state);
				}
			});
		}

		steps.add(new Step<ConsentApprovalFragment, State>(STEP_CONSENT, ConsentApprovalFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(ConsentApprovalFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected void onRestore(State state, ConsentApprovalFragment fragment) {
				super.onRestore(state, fragment);
				// If consent is already recorded, restoring this step sends the user to the main
				// menu instead of asking again.
				if (getModel().userPreferences.getConsentApproval() == true) {
					fragment.goToMainMenu();
				}
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_DEFAULT_SSID_SETTING;
			}
		});

		steps.add(new Step<DefaultSsidSettingFragment, State>(STEP_DEFAULT_SSID_SETTING, DefaultSsidSettingFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onRestore(State state, DefaultSsidSettingFragment fragment) {
				super.onRestore(state, fragment);
				// Fills in the SSID of the network the phone is on at the moment the step is
				// shown.
				fragment.setConnectedWifiSsid(NetworkUtilities.getConnectedWifiSsid(SetupSolutionPackActivity.this));
			}

			@Override
			protected void onSave(DefaultSsidSettingFragment fragment, State state) {
				super.onSave(fragment, state);
				// Saved into State so the warning step that follows can show the same SSID and
				// password.
				state.setSsid(fragment.getSsid());
				state.setPassword(fragment.getPassword());

			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_UPDATE_MY_NETWORK_WARNING;
			}

		});
		steps.add(new Step<DefaultSsidWarningFragment, State>(STEP_UPDATE_MY_NETWORK_WARNING, DefaultSsidWarningFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onRestore(State state, DefaultSsidWarningFragment fragment) {
				super.onRestore(state, fragment);
				// Reads back the values the SSID setting step saved; if that step was never saved,
				// both are null.
				fragment.setSsid(state.getSsid());
				fragment.setPassword(state.getPassword());
			}

			@Override
			protected String getNextStepName(final State state) {
				// Returns its own name, so no fixed route leads beyond the warning.
				return STEP_UPDATE_MY_NETWORK_WARNING;
			}

		});

		// Wi-Fi help chain 1 to 5; no step here returns STEP_WIFI_CONNECTION1 as a fixed next
		// name.
		steps.add(new Step<WifiConnectionInfoFragment1, State>(STEP_WIFI_CONNECTION1, WifiConnectionInfoFragment1.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment1 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION2;
			}

		});

		steps.add(new Step<WifiConnectionInfoFragment2, State>(STEP_WIFI_CONNECTION2, WifiConnectionInfoFragment2.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment2 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION3;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment3, State>(STEP_WIFI_CONNECTION3, WifiConnectionInfoFragment3.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment3 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION4;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment4, State>(STEP_WIFI_CONNECTION4, WifiConnectionInfoFragment4.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment4 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION5;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment5, State>(STEP_WIFI_CONNECTION5, WifiConnectionInfoFragment5.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment5 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				// Ends the chain by returning its own name.
				return STEP_WIFI_CONNECTION5;
			}

		});
		return steps;
	}

	/**
	 * Builds the secondNodeSetup flow: a copy of the default steps, followed by Wi-Fi, guest and
	 * discover steps redefined for placement and by the placement chain itself.
	 */
	private Collection<Step<?, State>> createStepsForAdditionalNodeSetup() {
		// The default flow's steps come first, so the consent, SSID, lost-AP and Wi-Fi help steps
		// that the fragments jump to exist here too; a step added below replaces the one of its name.
		Collection<Step<?, State>> steps = new ArrayList<Step<?, State>>(createSteps());
		steps.add(new Step<WifiConnectionInfoFragment, State>(STEP_WIFI_CONNECTION, WifiConnectionInfoFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				// This definition of the Wi-Fi info step routes to placement step 1 instead of the
				// AP search.
				return STEP_PLACEMENT_STEP1;
			}

		});
		steps.add(new Step<GuestAccessBlockingFragment, State>(STEP_CONNECTED_GUEST_NETWORK, GuestAccessBlockingFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(GuestAccessBlockingFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				// Guest-network help here rejoins the placement chain at step 3, the same step a
				// normal Wi-Fi connection opens at.
				return STEP_PLACEMENT_STEP3;
			}

		});
		// Placement steps are added out of order, and only their names link them: 1 to 2 to 3 to 4
		// to 5 to 6, then the fragment's choice.
		steps.add(new Step<PlacementStep3Fragment, State>(STEP_PLACEMENT_STEP3, PlacementStep3Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(PlacementStep3Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_PLACEMENT_STEP4;
			}

		});
		steps.add(new Step<PlacementFragment, State>(STEP_PLACEMENT_STEP1, PlacementFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(PlacementFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_PLACEMENT_STEP2;
			}

		});
		steps.add(new Step<PlacementStep2Fragment, State>(STEP_PLACEMENT_STEP2, PlacementStep2Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(PlacementStep2Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_PLACEMENT_STEP3;
			}

		});

		steps.add(new Step<PlacementStep4Fragment, State>(STEP_PLACEMENT_STEP4, PlacementStep4Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_PLACEMENT_STEP5;
			}

		});
		steps.add(new Step<PlacementStep5Fragment, State>(STEP_PLACEMENT_STEP5, PlacementStep5Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(PlacementStep5Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_PLACEMENT_STEP6;
			}

		});
		steps.add(new Step<PlacementStep6Fragment, State>(STEP_PLACEMENT_STEP6, PlacementStep6Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				// Routes by the name this fragment saved in onSave; PlacementStep7 uses the same
				// START_TO_NEXT_FRAGMENT key, so the later save wins.
				return state.getStepName(START_TO_NEXT_FRAGMENT);
			}

			@Override
			protected void onSave(PlacementStep6Fragment fragment, State state) {
				super.onSave(fragment, state);
				state.setStepName(START_TO_NEXT_FRAGMENT, fragment.getNextStepName());
			}

		});
		// No step in this file returns STEP_PLACEMENT_STEP7 as a fixed next name.
		steps.add(new Step<PlacementStep7Fragment, State>(STEP_PLACEMENT_STEP7, PlacementStep7Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return state.getStepName(START_TO_NEXT_FRAGMENT);
			}

			@Override
			protected void onSave(PlacementStep7Fragment fragment, State state) {
				super.onSave(fragment, state);
				state.setStepName(START_TO_NEXT_FRAGMENT, fragment.getNextStepName());
			}

		});
		// These discover steps neither pass nor save firstRun.
		for (int i = 0; i < Configuration.DEVICE_NODE_COUNT; i++) {
			final int j = i;
			steps.add(new Step<NewDeviceDiscoverFragment, State>(STEP_NEW_DEVICE_DISCOVER + String.valueOf(i), NewDeviceDiscoverFragment.class, getString(R.string.congratulations)) {
				@Override
				protected void onRestore(State state, NewDeviceDiscoverFragment fragment) {
					List<String> sortedApList = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
					if (sortedApList != null && sortedApList.size() > 0) {
						fragment.setOrderedListApList(sortedApList);
						fragment.setDiscoveredApIp(sortedApList.get(0));
					}
					fragment.prepareDiscoveredApForUi();
				}

				@Override
				protected String getNextStepName(final State state) {
					return STEP_NEW_DEVICE_DISCOVER + String.valueOf(j + 1);
				}

				@Override
				protected void onSave(NewDeviceDiscoverFragment fragment, State state) {
					super.onSave(fragment, state);
				}
			});
		}
		return steps;
	}

	/**
	 * Builds the noApFound flow: the three troubleshooting steps first, then discover, lost-AP,
	 * consent, SSID and Wi-Fi help steps as in the default flow, but with no search, Wi-Fi info or
	 * guest step.
	 */
	private Collection<Step<?, State>> createStepsForNoApFound() {
		Collection<Step<?, State>> steps = new ArrayList<Step<?, State>>();
		steps.add(new Step<NoApFoundStep1Fragment, State>(STEP_NO_AP_FOUND_STEP1, NoApFoundStep1Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_NO_AP_FOUND_STEP2;
			}

		});
		steps.add(new Step<NoApFoundStep2Fragment, State>(STEP_NO_AP_FOUND_STEP2, NoApFoundStep2Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_NO_AP_FOUND_STEP3;
			}

		});
		steps.add(new Step<NoApFoundStep3Fragment, State>(STEP_NO_AP_FOUND_STEP3, NoApFoundStep3Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return STEP_NO_AP_FOUND_STEP3;
			}

		});

		// Like the first loop in createSteps, this set carries firstRun through State; the second
		// set below does not.
		for (int i = 0; i < Configuration.DEVICE_NODE_COUNT; i++) {
			final int j = i;
			steps.add(new Step<NewDeviceDiscoverFragment, State>(STEP_NEW_DEVICE_DISCOVER + String.valueOf(i), NewDeviceDiscoverFragment.class, getString(R.string.congratulations)) {
				@Override
				protected void onRestore(State state, NewDeviceDiscoverFragment fragment) {
					List<String> sortedApList = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
					if (sortedApList != null && sortedApList.size() > 0) {
						fragment.setOrderedListApList(sortedApList);
						fragment.setDiscoveredApIp(sortedApList.get(0));
						fragment.setFirstRun(state.getFirstRun("firstRun"));
					}
					fragment.prepareDiscoveredApForUi();
				}

				@Override
				protected String getNextStepName(final State state) {
					return STEP_NEW_DEVICE_DISCOVER + String.valueOf(j + 1);
				}

				@Override
				protected void onSave(NewDeviceDiscoverFragment fragment, State state) {
					state.setFirstRun(fragment.isFirstRun());
				}
			});
		}

		// This lost-AP step has no onRestore, so no installation timing is sent from this flow.
		steps.add(new Step<LostApFragment, State>(STEP_LOST_AP, LostApFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP1;
			}

		});
		steps.add(new Step<LostApStep1Fragment, State>(STEP_LOST_AP_STEP1, LostApStep1Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep1Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP2;
			}

		});
		steps.add(new Step<LostApStep2Fragment, State>(STEP_LOST_AP_STEP2, LostApStep2Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep2Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP3;
			}

		});

		steps.add(new Step<LostApStep3Fragment, State>(STEP_LOST_AP_STEP3, LostApStep3Fragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(LostApStep3Fragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP4;
			}

		});
		steps.add(new Step<LostApStep4Fragment, State>(STEP_LOST_AP_STEP4, LostApStep4Fragment.class, getString(R.string.app_name)) {
			@Override
			protected String getNextStepName(final State state) {
				return STEP_LOST_AP_STEP5;
			}

		});
		steps.add(new Step<LostApStep5Fragment, State>(STEP_LOST_AP_STEP5, LostApStep5Fragment.class, getString(R.string.app_name)) {

			@Override
			protected String getNextStepName(final State state) {
				return state.getStepName(START_TO_NEXT_FRAGMENT);
			}
			@Override
			protected void onSave(LostApStep5Fragment fragment, State state) {
				super.onSave(fragment, state);
				state.setStepName(START_TO_NEXT_FRAGMENT, fragment.getNextStepName());
			}

		});

		for (int i = 0; i < Configuration.DEVICE_NODE_COUNT; i++) {
			final int j = i;
			steps.add(new Step<NewDeviceDiscoverFragment, State>(STEP_NEW_DEVICE_DISCOVER + String.valueOf(i), NewDeviceDiscoverFragment.class, getString(R.string.congratulations)) {
				@Override
				protected void onRestore(State state, NewDeviceDiscoverFragment fragment) {
					List<String> sortedApList = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
					if (sortedApList != null && sortedApList.size() > 0) {
						fragment.setOrderedListApList(sortedApList);
						fragment.setDiscoveredApIp(sortedApList.get(0));
					}
					fragment.prepareDiscoveredApForUi();
				}

				@Override
				protected String getNextStepName(final State state) {
					return STEP_NEW_DEVICE_DISCOVER + String.valueOf(j + 1);
				}

				@Override
				protected void onSave(NewDeviceDiscoverFragment fragment, State state) {
					super.onSave(fragment, state);
				}
			});
		}
		steps.add(new Step<ConsentApprovalFragment, State>(STEP_CONSENT, ConsentApprovalFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(ConsentApprovalFragment fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected void onRestore(State state, ConsentApprovalFragment fragment) {
				super.onRestore(state, fragment);
				if (getModel().userPreferences.getConsentApproval() == true) {
					fragment.goToMainMenu();
				}
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_DEFAULT_SSID_SETTING;
			}
		});
		steps.add(new Step<DefaultSsidSettingFragment, State>(STEP_DEFAULT_SSID_SETTING, DefaultSsidSettingFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onRestore(State state, DefaultSsidSettingFragment fragment) {
				super.onRestore(state, fragment);
				fragment.setConnectedWifiSsid(NetworkUtilities.getConnectedWifiSsid(SetupSolutionPackActivity.this));
			}

			@Override
			protected void onSave(DefaultSsidSettingFragment fragment, State state) {
				super.onSave(fragment, state);
				state.setSsid(fragment.getSsid());
				state.setPassword(fragment.getPassword());
				// Only this flow stamps the model's defaultSsidFragmentSaveTime when the SSID step
				// is saved.
				getModel().defaultSsidFragmentSaveTime = new Date();

			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_UPDATE_MY_NETWORK_WARNING;
			}

		});
		steps.add(new Step<DefaultSsidWarningFragment, State>(STEP_UPDATE_MY_NETWORK_WARNING, DefaultSsidWarningFragment.class, getString(R.string.app_name)) {

			@Override
			protected void onRestore(State state, DefaultSsidWarningFragment fragment) {
				super.onRestore(state, fragment);
				fragment.setSsid(state.getSsid());
				fragment.setPassword(state.getPassword());
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_UPDATE_MY_NETWORK_WARNING;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment1, State>(STEP_WIFI_CONNECTION1, WifiConnectionInfoFragment1.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment1 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION2;
			}

		});

		steps.add(new Step<WifiConnectionInfoFragment2, State>(STEP_WIFI_CONNECTION2, WifiConnectionInfoFragment2.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment2 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION3;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment3, State>(STEP_WIFI_CONNECTION3, WifiConnectionInfoFragment3.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment3 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION4;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment4, State>(STEP_WIFI_CONNECTION4, WifiConnectionInfoFragment4.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment4 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION5;
			}

		});
		steps.add(new Step<WifiConnectionInfoFragment5, State>(STEP_WIFI_CONNECTION5, WifiConnectionInfoFragment5.class, getString(R.string.app_name)) {

			@Override
			protected void onSave(WifiConnectionInfoFragment5 fragment, State state) {
				super.onSave(fragment, state);
			}

			@Override
			protected String getNextStepName(final State state) {
				return STEP_WIFI_CONNECTION5;
			}

		});
		return steps;
	}

	/**
	 * block is checked first, then cancelExitMode; when neither is set the wizard steps back, and
	 * the activity finishes once gotoPreviousStep returns false or no manager exists yet.
	 */
	@Override
	public void onBackPressed() {
		if (block) {
			super.onBackPressed();
		} else {
			if (!cancelExitMode) {
				if (setupManager != null) {
					boolean sent = setupManager.gotoPreviousStep();
					if (!sent) {
						finish();
					}
				} else {
					// No manager means the wizard was never built, for example while a login is
					// pending, so back simply closes the activity.
					finish();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With no manager, nothing is written under "setupManager", and initializeSetupManager
		// later passes null to State.
		if (setupManager != null) {
			outState.putBundle("setupManager", setupManager.getSavedState());
		}
	}

	/**
	 * Typed accessors over the inherited bundle; each getter falls back to Bundle's defaults
	 * (null, 0 or false) when its key is absent, and callers treat those defaults as "not set
	 * yet".
	 */
	static public class State extends SetupManager.SharedState {
		State(Bundle savedBundle) {
			super(savedBundle);
		}

		State() {
			super();
		}

		@Override
		String getStepName(String key) {
			return bundle.getString(key);
		}

		String getSsid() {
			return bundle.getString("ssid");
		}

		String getPassword() {
			return bundle.getString("password");
		}

		/**
		 * Reads whichever boolean key is given, while setFirstRun always writes "firstRun", so
		 * callers must pass that literal to read the flag back.
		 */
		boolean getFirstRun(String key) {
			return bundle.getBoolean(key);
		}

		long getDefaultSsidFragmentSaveTime() {
			return bundle.getLong("defaultSsidFragmentSaveTime");
		}

		void setDefaultSsidFragmentSaveTime(Date date) {
			bundle.putLong("defaultSsidFragmentSaveTime", date.getTime());
		}

		/**
		 * Epoch milliseconds, or 0 when the search step has not yet been restored.
		 */
		long getSearchStartTime() {
			return bundle.getLong("searchStartDate");
		}

		void setSearchStartTime(Date date) {
			bundle.putLong("searchStartDate", date.getTime());
		}

		/**
		 * Stored under the newDeviceDiscoverFragmentStartTime key, although in this file only the
		 * lost-AP step reads and writes it.
		 */
		long getLostApFragmentStartTime() {
			return bundle.getLong("newDeviceDiscoverFragmentStartTime");
		}

		void setLostApFragmentStartTime(Date date) {
			bundle.putLong("newDeviceDiscoverFragmentStartTime", date.getTime());
		}

		@Override
		void setStepName(String key, String value) {
			bundle.putString(key, value);
		}

		void setFirstRun(boolean value) {
			bundle.putBoolean("firstRun", value);
		}

		void setSsid(String value) {
			bundle.putString("ssid", value);
		}

		void setPassword(String value) {
			bundle.putString("password", value);
		}
	}

	/**
	 * Acts only when Wi-Fi connects and the Wi-Fi info step is in the history: it steps back, then
	 * jumps to the AP search if that worked, or otherwise replaces the current step with its
	 * successor.
	 */
	@Override
	public void onWifiStateChanged(boolean isWifiConnected) {
		super.onWifiStateChanged(isWifiConnected);
		if (isWifiConnected && setupManager != null && setupManager.isInStepHistory(SetupSolutionPackActivity.STEP_WIFI_CONNECTION)) {
			boolean result = setupManager.gotoPreviousStep();
			if (!result) {
				setupManager.replaceWithNextStep();
			} else {
				// The jump target is STEP_SEARCH_AP in every flow, including secondNodeSetup,
				// where that step exists through the copied default steps.
				setupManager.jumpToStep(SetupSolutionPackActivity.STEP_SEARCH_AP);
			}
		}
	}
}
