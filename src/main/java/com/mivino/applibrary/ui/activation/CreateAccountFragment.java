/*
 * Collects a name, surname and email, checks them on screen, and on Continue posts a getURL
 * command with the email to the remote API. The reply is a JSON array that gives a URL, which is
 * stored in user preferences, and a numeric code that picks the next step. Code 100 saves the user
 * and opens the setup solution pack activity. Code 103, or a second 102, sends a sendMail
 * activation request; 101, 901 and a first 102 show dialogs. A successful activation reply stores
 * the returned key and shows a dialog, and dismissing it tells the ActivationManager to finish the
 * current step.
 */
package com.mivino.applibrary.ui.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.database.RegisteredUser;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateAccountFragment extends BaseFragment<CreateAccountFragment> implements View.OnClickListener,MessageDialogFragment.Listener, ActivationManager.FragmentCallback {

    TextView nameWarning;
    TextView surnameWarning;
    TextView emailWarning;


    EditText nameEditText;
    EditText surnameEditText;

    EditText emailEditText;

    Button cancelButton;

    Button continueButton;

    private ActivationManager manager;
    /**
     * Snapshot of the entered user. Each request builder rebuilds it, onCreate restores it from
     * saved state, and onResume writes it back into the fields.
     */
    private RegisteredUser activationRequestBody;
    private String activationCode;
    /**
     * Becomes true after the first code-102 reply, so the next 102 sends the activation request
     * instead of showing the dialog again. It is saved across recreation so that state is not lost
     * on rotation.
     */
    private boolean passOnSecondTrial = false;
    /**
     * Type passed to saveUserType after a handled reply; only code 100 changes it, to installer.
     */
    private String userType = "standart";
    /**
     * Taken from the reply elements, so with several elements the last one wins. With an empty
     * array it keeps its earlier value (0 at first), which matches no branch.
     */
    private int code;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views do not exist yet at this point, so the restored user is written into the fields
        // later, in onResume.
        if (savedInstanceState != null) {
            activationRequestBody = (RegisteredUser) savedInstanceState.getParcelable("registeredUser");
            passOnSecondTrial = savedInstanceState.getBoolean("passOnSecondTrial");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_create_account,
                container, false);

        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        continueButton = (Button) view.findViewById(R.id.continueButton);
        nameEditText = (EditText) view.findViewById(R.id.name);
        surnameEditText = (EditText) view.findViewById(R.id.surname);
        emailEditText = (EditText) view.findViewById(R.id.email);
        nameWarning = (TextView) view.findViewById(R.id.nameWarning);
        surnameWarning = (TextView) view.findViewById(R.id.surnameWarning);
        emailWarning = (TextView) view.findViewById(R.id.emailWarning);


        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        // The manager is null until setActivationManager runs, and it is told about the resume
        // before the superclass call.
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        // Clears the shared setup-activity block flag each time this step becomes visible.
        SetupSolutionPackActivity.block = false;
        // Refills the fields from a restored or preset user; with none, the fields keep whatever
        // they hold.
        if (activationRequestBody != null) {
            nameEditText.setText(activationRequestBody.getName());
            surnameEditText.setText(activationRequestBody.getSurname());
            emailEditText.setText(activationRequestBody.getEmail());

        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(state);
        // These keys must match the ones read back in onCreate.
        state.putParcelable("registeredUser", activationRequestBody);
        state.putBoolean("passOnSecondTrial", passOnSecondTrial);
    }

    private void hideWarningTexts() {
        nameWarning.setVisibility(View.GONE);
        surnameWarning.setVisibility(View.GONE);
        emailWarning.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Handle clicks for continueButton
        if (v == continueButton) {
            // On invalid input the warnings set by fieldsValid stay visible and nothing is sent.
            if (fieldsValid()) {
                hideWarningTexts();
                // Building the body also replaces activationRequestBody with the current field
                // values, so a later saveUser stores exactly what was sent.
                Map map = prepareRemoteUrlRequestParameters();
                // The body has the shape {apiVersion:1.0, commands:[{name:getURL, version:1.0,
                // parameters:{email}}]}, and the reply is parsed as an array.
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://mobileapp.vendor.example/api/", new JSONObject(map),
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // A fragment left while the request was in flight has no activity
                                // or resources, so the response is dropped.
                                if (!isAdded()) return;
                                try {
                                    // Uses the same tag that was used when the dialog was shown
                                    // after queueing the request.
                                    BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "remoteUrlProgress");
                                    if (response != null) {
                                        for (int i = 0; i < response.length(); ++i) {
                                        JSONObject resultObject = response.getJSONObject(i);

                                            if (resultObject != null) {
                                                // A missing url or code key throws, and so does a
                                                // code that is not an Integer because of the cast;
                                                // all of these land in the catch below.
                                                url = resultObject.get("url").toString();
                                                code = (int) resultObject.get("code");
                                                // Only a non-null URL replaces the stored one.
                                                if (!ValidationUtilities.isNull(url)) {
                                                    saveRemoteUrl(url);
                                                }
                                            }
                                        }
                                        // Example: the reply [{url:…, code:100}] stores the URL,
                                        // marks the user as installer, saves them and opens the
                                        // setup activity.
                                        if (code == 100) {
                                            userType = "installer";
                                            saveUser();
                                            onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
                                        } else if (code == 101) {
                                            MessageDialogFragment.show(getHostFragmentManager(),
                                                    "RemoteUrl101DialogFragment", 0,
                                                    getResources().getString(R.string.remote_url_dialog_fail_title),
                                                    getResources()
                                                            .getString(R.string.remote_url_dialog_fail_information_101),
                                                    null, null,
                                                    getResources().getString(R.string.base_ok));
                                        } else if (code == 102 ) {
                                            // Second 102 during this fragment's life: it goes
                                            // straight to activation and returns early, so
                                            // saveUserType is skipped on this path.
                                            if (passOnSecondTrial) {
                                                sendActivationRequest();
                                                return;
                                            } else {
                                                MessageDialogFragment.show(getHostFragmentManager(),
                                                        "RemoteUrl102DialogFragment", 0,
                                                        getResources().getString(R.string.remote_url_dialog_fail_title),
                                                        getResources()
                                                                .getString(R.string.remote_url_dialog_fail_information_102),
                                                        null, null,
                                                        getResources().getString(R.string.base_ok));
                                                // Arms the second-attempt path for the next 102
                                                // reply.
                                                passOnSecondTrial = true;
                                            }
                                        } else if (code == 901) {
                                            MessageDialogFragment.show(getHostFragmentManager(),
                                                    "RemoteUrl901DialogFragment", 0,
                                                    getResources().getString(R.string.remote_url_dialog_fail_title),
                                                    getResources()
                                                            .getString(R.string.remote_url_dialog_fail_information_101),
                                                    null, null,
                                                    getResources().getString(R.string.base_ok));
                                        } else if (code == 103) {
                                            sendActivationRequest();
                                        }
                                        // Reached for every other code, including ones that match
                                        // no branch. It stores the default type unless code 100
                                        // set installer.
                                        saveUserType(userType);
                                    }
                                } catch (Exception e) {
                                    // Any parse or cast failure closes the progress dialog and
                                    // shows the activation failure dialog.
                                    BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "remoteUrlProgress");
                                    MessageDialogFragment.show(getHostFragmentManager(),
                                        "RemoteUrlDialogFragment", 0,
                                        getResources().getString(R.string.activation_dialog_fail_title),
                                        getResources()
                                                .getString(R.string.activation_dialog_fail_information),
                                        null, null,
                                        getResources().getString(R.string.base_ok));
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (!isAdded()) return;
                                BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "remoteUrlProgress");
                                // A null error falls back to the general error string; otherwise
                                // the Volley message is shown.
                                Toast.makeText(getActivity(), error == null? getString(R.string.error_general) : error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                // The progress tag remoteUrlProgress must match the hide calls in both listeners.
                getModel().sendSecureHttpRequest(request);
                BaseUiUtilities.showProgressDialog(this,"remoteUrlProgress");
            }
        }
    }

    /**
     * Writes the current activationRequestBody and activation code to Realm, then copies the code
     * into my_preferences. When no activation reply has set a code, a fixed fallback string is
     * written instead. Any exception, such as one caused by a detached activity, is ignored.
     */
    private void saveUser() {
           try {
               RealmManager.saveUserToRealm(activationRequestBody,activationCode);
               SharedPreferences pref = getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
               if (activationCode != null) {
                   pref.edit().putString("activationCode", activationCode).apply();
               } else {
                   pref.edit().putString("activationCode","1212").apply();
               }
           } catch (Exception ignored) {

           }

    }

    private void saveUserType(String userType) {
        // Stored through the model's user preferences so later screens can read the type.
        getModel().userPreferences.saveUserType(userType);
    }

    private void saveRemoteUrl(String url) {
        getModel().userPreferences.saveRemoteUrl(url);
    }

    /**
     * Posts a sendMail command built from the current fields and reads only the first element of
     * the reply. Its key becomes activationCode, and a success dialog is shown whose dismissal is
     * handled in onMessageDialogFragmentResult.
     */
    private void sendActivationRequest() {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://mobileapp.vendor.example/api/", new JSONObject(prepareActivationCodeRequestParameters()), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (!isAdded()) return;
                if (response != null) {
                    try {
                        // An empty array throws here and is handled by the catch below.
                        JSONObject resultObject = response.getJSONObject(0);
                        if (resultObject != null) {
                            // The progress dialog is hidden only when the first element is
                            // non-null.
                            BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "activationProgress");

                            activationCode = resultObject.get("key").toString();
                            MessageDialogFragment.show(getHostFragmentManager(),
                                    "ActivationDialogFragment", 0,
                                    getResources().getString(R.string.activation_dialog_success_title),
                                    getResources()
                                            .getString(R.string.activation_dialog_success_information),
                                    null, null,
                                    getResources().getString(R.string.base_ok));
                        }
                    } catch (Exception e) {
                        BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "activationProgress");
                        MessageDialogFragment.show(getHostFragmentManager(),
                                "ActivationDialogErrorFragment", 0,
                                getResources().getString(R.string.activation_dialog_fail_title),
                                getResources()
                                        .getString(R.string.activation_dialog_fail_information),
                                null, null,
                                getResources().getString(R.string.base_ok));
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                BaseUiUtilities.hideProgressDialog(CreateAccountFragment.this, "activationProgress");
                // Error text formatting is left to the shared helper, under its own dialog tag.
                BaseUiUtilities.showErrorMessageDialog(CreateAccountFragment.this, "activationErrorDialog", error, true);
            }
        }
        );
        getModel().sendSecureHttpRequest(request);
        BaseUiUtilities.showProgressDialog(this, "activationProgress");
    }



    /**
     * Builds the getURL envelope: one command whose only parameter is the entered email. It also
     * refreshes activationRequestBody from the fields.
     */
    public Map prepareRemoteUrlRequestParameters() {
        Map<String, Object> contentMap = new HashMap<>();

        List<Map<String, Object>> commandsArray = new ArrayList<>();

        Map<String, Object> commandObject = new HashMap<>();
        commandObject.put("name", "getURL");
        commandObject.put("version", "1.0");

        Map<String, Object> parametersObject = new HashMap<>();
        parametersObject.put("email", emailEditText.getText().toString());


        commandObject.put("parameters", parametersObject);
        commandsArray.add(commandObject);

        contentMap.put("apiVersion", "1.0");
        contentMap.put("commands", commandsArray);


        // Side effect: the fields are captured here, with the device locale and null as the last
        // argument.
        activationRequestBody = new RegisteredUser(emailEditText.getText().toString(),nameEditText.getText().toString(), surnameEditText.getText().toString(), getResources().getConfiguration().locale,null);

        return contentMap;

    }

    /**
     * Same envelope as the getURL request, but the sendMail command carries email, name, surname
     * and the device locale under lang.
     */
    public Map prepareActivationCodeRequestParameters() {
        Map<String, Object> contentMap = new HashMap<>();

        List<Map<String, Object>> commandsArray = new ArrayList<>();

        Map<String, Object> commandObject = new HashMap<>();
        commandObject.put("name", "sendMail");
        commandObject.put("version", "1.0");

        Map<String, Object> parametersObject = new HashMap<>();
        parametersObject.put("email", emailEditText.getText().toString());
        parametersObject.put("name", nameEditText.getText().toString());
        parametersObject.put("surname", surnameEditText.getText().toString());
        parametersObject.put("lang", getResources().getConfiguration().locale);


        commandObject.put("parameters", parametersObject);
        commandsArray.add(commandObject);

        contentMap.put("apiVersion", "1.0");
        contentMap.put("commands", commandsArray);


        // Recaptures the user so the snapshot matches the activation request that was actually
        // sent.
        activationRequestBody = new RegisteredUser(emailEditText.getText().toString(),nameEditText.getText().toString(), surnameEditText.getText().toString(), getResources().getConfiguration().locale,null);
        return contentMap;

    }


    /**
     * Resets all warnings, then checks each field on its own so every problem shows at once. A
     * field shows either its required message when empty or its format message, never both.
     * Returns true only when no field failed.
     */
    private boolean fieldsValid() {
        boolean hasError = false;
        nameWarning.setVisibility(View.GONE);
        surnameWarning.setVisibility(View.GONE);
        emailWarning.setVisibility(View.GONE);
        if (ValidationUtilities.isNullOrEmpty(nameEditText.getText().toString())) {
            hasError = true;
            nameWarning.setText(getString(R.string.first_name_required));
            nameWarning.setVisibility(View.VISIBLE);
        } else if (!ValidationUtilities.isValidForAdditionalLanguages(nameEditText.getText().toString())) {
            hasError = true;
            nameWarning.setText(getString(R.string.name_not_valid));
            nameWarning.setVisibility(View.VISIBLE);
        }
        if (ValidationUtilities.isNullOrEmpty(surnameEditText.getText().toString())) {
            hasError = true;
            surnameWarning.setText(getString(R.string.last_name_required));
            surnameWarning.setVisibility(View.VISIBLE);
        } else if (!ValidationUtilities.isValidForAdditionalLanguages(surnameEditText.getText().toString())) {
            hasError = true;
            surnameWarning.setText(getString(R.string.last_name__not_valid));
            surnameWarning.setVisibility(View.VISIBLE);
        }

        if (ValidationUtilities.isNullOrEmpty(emailEditText.getText().toString())) {
            hasError = true;
            emailWarning.setText(getString(R.string.email_address_required));
            emailWarning.setVisibility(View.VISIBLE);
        } else if (!ValidationUtilities.isEmailValid(emailEditText.getText().toString())) {
            hasError = true;
            emailWarning.setText(getString(R.string.email_is_not_valid));
            emailWarning.setVisibility(View.VISIBLE);
        }


        return !hasError;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public RegisteredUser getRemoteUrlRequestBody() {
        return activationRequestBody;
    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        // Only the success dialog advances the flow; dismissing the error dialog leaves the user
        // on this screen to try again.
        if (tag.equals("ActivationDialogFragment")) {
            manager.finishCurrentStep();
        } else if (tag.equals("ActivationDialogErrorFragment")) {

        }
    }

    /**
     * Lets a caller preset the user; the next onResume writes it into the fields.
     */
    public void setRemoteUrlRequestBody(RegisteredUser remoteUrlRequestBody) {
        this.activationRequestBody = remoteUrlRequestBody;
    }

    @Override
    public void setActivationManager(ActivationManager activationManager) {
        this.manager = activationManager;
    }
}
