/*
 * Runs one step of an activation flow: it checks the code the user types against an expected code
 * held in memory and, on a match, stores the user and code and tells the ActivationManager to
 * finish the step. The expected code comes from setActivationCode or from a resend: tapping the
 * resend text posts a JSON command through getModel().sendSecureHttpRequest, and the "key" of the
 * first element in the reply becomes the new expected code, which is saved at once. The manager is
 * injected through setActivationManager and told about resume and state saving. The user details
 * must be set with setActivationRequestBody before a resend or a successful check, because both
 * read them.
 */
package com.mivino.applibrary.ui.activation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.database.RegisteredUser;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fragment to check activation code
 */
public class CheckActivationCodeFragment extends BaseFragment<CheckActivationCodeFragment> implements ActivationManager.FragmentCallback,View.OnClickListener {

    /**
     * View references are assigned in onCreateView and compared by identity in onClick to tell
     * which view was tapped.
     */
    Button cancelButton;
    Button continueButton;
    EditText activationCodeEditText;
    TextView sendActivationCodeTextView;
    private TextView privacyPolicy;
    /**
     * The expected code: the continue check compares the typed text against it, so it must be set
     * before the user taps continue; a resend reply overwrites it.
     */
    private String activationCode;
    /**
     * The same user record is sent in the resend request body and persisted by saveUser.
     */
    private RegisteredUser params;
    /**
     * Injected by setActivationManager; the lifecycle hooks skip it while it is still null.
     */
    private ActivationManager activationManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //  inflater define layout contains cancelButton, continueButton, activationCodeEditET, sendActivationCodeTV
        View view = inflater.inflate(R.layout.fragment_check_activation_code, container, false);

        // initialize view elements
        cancelButton = view.findViewById(R.id.cancelButton);
        continueButton = view.findViewById(R.id.continueButton);
        activationCodeEditText = view.findViewById(R.id.activationCode);
        sendActivationCodeTextView = view.findViewById(R.id.sendActivationCodeTextView);
        privacyPolicy = view.findViewById(R.id.privacyPolicy);

        // set text on continueButton
        continueButton.setText(getString(R.string.next));

        // hide cancelButton
        cancelButton.setVisibility(View.GONE);

        // LinkMovementMethod makes links in the privacy policy text respond to taps.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // set listener that listen onClick events
        sendActivationCodeTextView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setActivationCode(String code) {
        this.activationCode = code;
    }

    public void setActivationRequestBody(RegisteredUser params) {
        this.params = params;
    }

    @Override
    public void onResume() {
        // The manager is told which fragment is on screen before the superclass resume runs.
        if (activationManager!=null){
            activationManager.onFragmentResumed(this);
        }

        super.onResume();

        // send view name for google analytics
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(),"CheckActivationCodeFragment");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // try to save top step fragment state
        if (activationManager!=null){
            // The manager is given the chance to record this step before the superclass saves
            // state.
            activationManager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // listen user events
        if (v==continueButton){
            // Example: typed "" shows the activation prompt; typed "4821" with an expected "1234"
            // shows the warning; typed "1234" with an expected "1234" saves and advances.
            if (activationCodeEditText.getText().toString().equals("")){
                Toast.makeText(getActivity(), getString(R.string.activation), Toast.LENGTH_SHORT).show();
            }
            else if (!this.activationCode.equals(activationCodeEditText.getText().toString())){
                Toast.makeText(getActivity(), getString(R.string.activation_warning), Toast.LENGTH_SHORT).show();
            }
            else {
                // Saving happens before the step is finished, so the user and code are stored
                // before the flow moves on.
                saveUser();
                activationManager.finishCurrentStep();
            }
        }
        else if (v==sendActivationCodeTextView){
            // The request body is built from the user record, so params must be non-null here.
            Map params = prepareRequestParameters();
            JSONObject json = new JSONObject(params);

            // A POST whose JSON object body is sent while the reply is parsed as a JSON array;
            // both listeners run later, after the request completes.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://api.service.example/api/", json, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // a fragment left while the request was in flight has no activity or resources
                    if (!isAdded()) return;

                    // A null array leaves the progress dialog on screen, since only the branches
                    // below hide it.
                    if (response != null){

                        // get json parameters
                        JSONObject parsedResponse = null;
                        try {
                            // Only the first element is read; an empty array or a non-object
                            // element throws a JSONException, which lands in the catch and shows
                            // the failure dialog.
                            parsedResponse = response.getJSONObject(0);
                            if (parsedResponse != null) {
                                // remove progress dialog from screen
                                BaseUiUtilities.hideProgressDialog(CheckActivationCodeFragment.this, "activationProgress");

                                // get throws if "key" is missing, which also routes to the failure
                                // dialog; otherwise the server value replaces the expected code
                                // and is stored immediately.
                                activationCode = parsedResponse.get("key").toString();
                                saveUser();
                                MessageDialogFragment.show(getHostFragmentManager(),
                                        "ActivationDialogFragment",
                                        0,
                                        getResources().getString(R.string.activation_dialog_success_title),
                                        getResources().getString(R.string.activation_dialog_success_information),
                                        null,
                                        null,
                                        getResources().getString(R.string.base_ok));
                            }
                        } catch (Exception e) {
                            // remove progress dialog from screen
                            BaseUiUtilities.hideProgressDialog(CheckActivationCodeFragment.this,"activationProgress");
                            MessageDialogFragment.show(getHostFragmentManager(),
                                    "ActivationDialogErrorFragment",
                                    0,
                                    getResources().getString(R.string.activation_dialog_fail_title),
                                    getResources().getString(R.string.activation_dialog_fail_information),
                                    null,
                                    getResources().getString(R.string.base_ok),
                                    null);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // remove progress dialog from screen
                    BaseUiUtilities.hideProgressDialog(CheckActivationCodeFragment.this,"activationProgress");

                    // Only NoConnectionError gets the connection-specific message; every other
                    // Volley error shows the generic error title.
                    if (error instanceof NoConnectionError){
                        MessageDialogFragment.show(getHostFragmentManager(),
                                "ActivationDialogErrorFragment",
                                0,
                                getResources().getString(R.string.activation_dialog_fail_title),
                                getResources().getString(R.string.no_connection_error_message),
                                null,
                                getResources().getString(R.string.base_ok),
                                null);
                    }
                    else {
                        MessageDialogFragment.show(getHostFragmentManager(),
                                "ActivationDialogErrorFragment",
                                0,
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.activation_dialog_fail_information),
                                null,
                                getResources().getString(R.string.base_ok),
                                null);
                    }
                }
            });

            // The request is queued first and the progress dialog shown after; the listeners above
            // hide it by the same "activationProgress" tag.
            getModel().sendSecureHttpRequest(request);

            // show progress dialog that inform user about sending
            BaseUiUtilities.showProgressDialog(CheckActivationCodeFragment.this,"activationProgress");

        }
        else if (v==privacyPolicy){
            Toast.makeText(getActivity(), "click", Toast.LENGTH_SHORT).show();
        }

    }

    /*
        Prepare json parameters for activation code
     */
    public Map prepareRequestParameters(){
        // Example result:
        // {"apiVersion":"1.0","commands":[{"name":"sendMail","version":"1.0","parameters":{"email":…,"name":…,"surname":…,"lang":…}}]},
        // with one command in the list.
        Map maps = new HashMap();
        ArrayList commands = new ArrayList();

        Map mailRequest = new HashMap();
        mailRequest.put("name","sendMail");
        mailRequest.put("version","1.0");

        Map parametersForRegistrationRequest = new HashMap();
        // The user's locale is sent under the "lang" key.
        parametersForRegistrationRequest.put("email",params.getEmail());
        parametersForRegistrationRequest.put("name",params.getName());
        parametersForRegistrationRequest.put("surname",params.getSurname());
        parametersForRegistrationRequest.put("lang",params.getLocale());

        mailRequest.put("parameters",parametersForRegistrationRequest);
        commands.add(mailRequest);

        maps.put("apiVersion", "1.0");
        maps.put("commands", commands);
        return maps;
    }

    /*
        save User in Realm and  save activation code to shared preferences
     */
    private void saveUser(){
        // The user and code go to Realm first, then the same code is written to the
        // "my_preferences" file under "activationCode"; apply() commits to memory at once and
        // writes to disk in the background.
        RealmManager.saveUserToRealm(params,this.activationCode);
        final String prefKey = "activationCode";
        // An activity is needed for getSharedPreferences, so this runs only while the fragment is
        // attached; the response listener returns early when isAdded() is false.
        Activity activity = getActivity();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(prefKey,this.activationCode).apply();
    }

    /**
     * Called by the activation flow to hand this step its manager; onResume, onSaveInstanceState
     * and a successful check use it.
     */
    @Override
    public void setActivationManager(ActivationManager manager) {
        this.activationManager = manager;
    }
}
