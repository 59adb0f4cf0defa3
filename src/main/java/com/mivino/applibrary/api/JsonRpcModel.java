/*
 * Builds JSON-RPC requests for a device reached by IP and sends them, along with a few plain GET
 * downloads. Each public send method logs a timestamp and wraps its arguments in a params object,
 * either through a private helper or inline. That object goes inside RequestParameters with the
 * API version, a method name and a random id. The method then turns the IP into an endpoint with
 * UrlUtilities.createDynamicJsonRpcUrl and hands both to the Retrofit JsonRpcService held by the
 * client built in the constructor. Responses come back as Flowables for the caller to subscribe
 * to; nothing here parses or checks them. That service client is the only state shared between
 * calls.
 */
package com.mivino.applibrary.api;

import android.content.Context;
import android.util.Log;

import com.mivino.applibrary.api.entities.EnergySavingResultPlan;
import com.mivino.applibrary.api.entities.GetCapabilitiesResponse;
import com.mivino.applibrary.api.entities.GetConfigurationParams;
import com.mivino.applibrary.api.entities.GetConfigurationResponse;
import com.mivino.applibrary.api.entities.GetEnergySavingParams;
import com.mivino.applibrary.api.entities.GetEnergySavingResponse;
import com.mivino.applibrary.api.entities.GetGuestNetworkResponse;
import com.mivino.applibrary.api.entities.GetMyNetworkResponse;
import com.mivino.applibrary.api.entities.GetParentalControlParams;
import com.mivino.applibrary.api.entities.GetParentalControlResponse;
import com.mivino.applibrary.api.entities.GetStatsParams;
import com.mivino.applibrary.api.entities.GetStatsResponse;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.GetVersionResponse;
import com.mivino.applibrary.api.entities.GuestNetworkParams;
import com.mivino.applibrary.api.entities.LoginParams;
import com.mivino.applibrary.api.entities.LoginResponse;
import com.mivino.applibrary.api.entities.MyNetworkParams;
import com.mivino.applibrary.api.entities.ParentalControlResultPlan;
import com.mivino.applibrary.api.entities.RequestParameters;
import com.mivino.applibrary.api.entities.UpdateEnergySavingParams;
import com.mivino.applibrary.api.entities.UpdateEnergySavingResponse;
import com.mivino.applibrary.api.entities.UpdateGuestNetworkParams;
import com.mivino.applibrary.api.entities.UpdateGuestNetworkResponse;
import com.mivino.applibrary.api.entities.UpdateMyNetworkParams;
import com.mivino.applibrary.api.entities.UpdateMyNetworkResponse;
import com.mivino.applibrary.api.entities.UpdateParentalControlParams;
import com.mivino.applibrary.api.entities.UpdateParentalControlResponse;
import com.mivino.applibrary.api.entities.UpdateStatsParams;
import com.mivino.applibrary.api.entities.UpdateStatsResponse;
import com.mivino.applibrary.api.entities.UpdateSystemParams;
import com.mivino.applibrary.api.entities.UpdateSystemResponse;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.BusProvider;
import com.mivino.applibrary.util.UrlUtilities;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class JsonRpcModel {

    /**
     * Obtained once in the constructor; every request method reaches the Retrofit service through
     * getJsonRpcService() on it.
     */
    private JsonRpcClient serviceClient;
    private Context context;

    public JsonRpcModel(Context context, BusProvider bus) {
        this.context = context;
        // The application context must be an ApiApplication, otherwise this cast throws
        // ClassCastException.
        serviceClient = JsonRpcClient.getServiceClient(JsonRpcService.class, (ApiApplication)context.getApplicationContext());
    }

    public Flowable<GetVersionResponse> sendGetVersionRequest(String ip) {
        // The stamp shows only minutes, seconds and milliseconds of the local clock, e.g.
        // 12:34.567, so it orders requests within one hour but repeats every hour. All send
        // methods log in this same format.
        Log.d("Request", "Request: GetVersionRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // The version is fixed at "1.0.0" instead of coming from the caller, and the params are
        // null. nextInt(100000) yields an id from 0 to 99999, drawn afresh for each request, so
        // two requests can get the same id.
        RequestParameters requestParameters = new RequestParameters("1.0.0", "get_version", new Random().nextInt(100000), null);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return this.serviceClient.getJsonRpcService().getVersion(jsonRpcUrl, requestParameters);
    }

    /**
     * This overload takes a ready-made target and body. host is passed unchanged as the request
     * URL without going through UrlUtilities, and the caller chooses the method name and id.
     */
    public Flowable<GetSystemResponse> sendGetSystemRequest(String host, RequestParameters jsonRpcRequestParameters) {
        Log.d("Request", "Request: GetSystemRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        return this.serviceClient.getJsonRpcService().getSystem(host, jsonRpcRequestParameters);
    }

    public Flowable<GetSystemResponse> sendGetSystemRequest(String apiVersion,String ip) {
        Log.d("Request", "Request: GetSystemRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // Unlike the overload above, this one builds a get_system request with null params and
        // derives the URL from the IP.
        RequestParameters requestParameters = new RequestParameters(apiVersion, "get_system", new Random().nextInt(100000), null);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return this.serviceClient.getJsonRpcService().getSystem(jsonRpcUrl, requestParameters);
    }

    public Flowable<UpdateSystemResponse> sendUpdateSystemRequest(String apiVersion,String ip, String ssid, String ssidPassword) {
        Log.d("Request", "Request: UpdateSystemRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // A null SSID is sent as an empty string, while the password is passed as given. The
        // helper takes the password before the SSID, the reverse of this method's order, so keep
        // the arguments aligned when editing either signature.
        RequestParameters updateSystemRequestParameters = createUpdateSystemRequestParams(apiVersion, ssidPassword,
                ssid == null ? "" : ssid);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return this.serviceClient.getJsonRpcService().updateSystem(jsonRpcUrl, updateSystemRequestParameters);
    }

    public Flowable<LoginResponse> sendLoginRequest(String apiVersion,String ip, String userName, String password) {
        Log.d("Request", "Request: LoginRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // Username and password go into LoginParams as given, with no null substitution.
        RequestParameters updateSystemRequestParameters = createLoginRequestParams(apiVersion,userName,password);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().login(jsonRpcUrl, updateSystemRequestParameters);
    }
    public Flowable<GetMyNetworkResponse> sendGetMyNetworkRequest(String apiVersion,String ip, String mac) {
        Log.d("Request", "Request: GetMyNetworkRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // A null MAC becomes an empty string here, and the helper adds the fixed source
        // "companion".
        RequestParameters getMyNetworkRequestParameters = createGetMyNetworkRequestParams(apiVersion,
                mac == null ? "" : mac);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getMyNetwork(jsonRpcUrl, getMyNetworkRequestParameters);
    }

    public Flowable<UpdateMyNetworkResponse> sendUpdateMyNetworkRequest(String apiVersion,String ip, String mac, boolean state, String ssid, String password, int channel) {
        Log.d("Request", "Request: UpdateMyNetworkRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        RequestParameters updateMyNetworkRequestParameters = createUpdateMyNetworkRequestParams(apiVersion,
                mac == null ? "" : mac,state,ssid,password,channel);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().updateMyNetwork(jsonRpcUrl, updateMyNetworkRequestParameters);
    }

    public Flowable<GetGuestNetworkResponse> sendGetGuestNetworkRequest(String apiVersion,String ip, String mac) {
        Log.d("Request", "Request: GetGuestNetworkRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // Here the source "companion" is passed to the helper as an argument, whereas the
        // my-network helpers hard-code it.
        RequestParameters getGuestNetworkRequestParameter = createGetGuestNetworkRequestParams(apiVersion,
                mac == null ? "" : mac,
                "companion");
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getGuestNetwork(jsonRpcUrl, getGuestNetworkRequestParameter);
    }

    public Flowable<UpdateGuestNetworkResponse> sendUpdateGuestNetworkRequest(String apiVersion, String ip, String mac, boolean state, String ssid, String password, boolean ssidBroadcast, int vlan, int channel) {
        Log.d("Request", "Request: UpdateGuestNetworkRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // Only the MAC is defaulted to "" and the source set to "companion". State, SSID,
        // password, broadcast flag, vlan and channel are forwarded unchanged, with no range check
        // on the two ints.
        RequestParameters updateGuestNetworkRequestParams = createUpdateGuestNetworkRequestParams(apiVersion,
                mac == null ? "" : mac,
                "companion",state, ssid,password,ssidBroadcast,vlan,channel);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().updateGuestNetwork(jsonRpcUrl, updateGuestNetworkRequestParams);
    }

    public Flowable<GetEnergySavingResponse> sendGetEnergySavingRequest(String apiVersion,String ip, String mac) {
        Log.d("Request", "Request: GetEnergySavingRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        RequestParameters energySavingRequestParameters = createEnergySavingRequestParams(apiVersion,
                mac == null ? "" : mac);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getEnergySaving(jsonRpcUrl, energySavingRequestParameters);
    }

    public Flowable<UpdateEnergySavingResponse> sendUpdateEnergySavingRequest(String apiVersion, String ip,String mac, Boolean isEnergySavingEnabled, List<EnergySavingResultPlan> energySavingResultPlans, int energySavingTimeZone) {
        Log.d("Request", "Request: UpdateEnergySavingRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // isEnergySavingEnabled is a boxed Boolean, so a null passes straight into
        // UpdateEnergySavingParams. The plan list and time zone are also forwarded unchanged.
        RequestParameters updateEnergySavingRequestParams = createUpdateEnergySavingRequestParams(apiVersion,
                mac == null ? "" : mac,
                "companion",isEnergySavingEnabled, energySavingResultPlans,energySavingTimeZone);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().updateEnergySaving(jsonRpcUrl, updateEnergySavingRequestParams);
    }

    public Flowable<GetStatsResponse> sendGetStatsRequest(String apiVersion,String ip, String mac) {
        Log.d("Request", "Request: GetStatsRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        RequestParameters getStatsRequestParameters = createGetStatsRequestParams(apiVersion,
                mac == null ? "" : mac);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getStats(jsonRpcUrl, getStatsRequestParameters);
    }

    public Flowable<UpdateStatsResponse> sendUpdateStatsRequest(String apiVersion,String ip,String mac,boolean state,String reportUrl) {
        Log.d("Request", "Request: UpdateStatsRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        RequestParameters updateStatsRequestParameters;
        // The mac parameter itself is overwritten, so both branches below see the defaulted value.
        mac = mac == null ? "" : mac;
        // When ValidationUtilities.isNullOrEmpty is true for reportUrl, the helper receives null
        // instead; otherwise reportUrl is passed unchanged.
        if(ValidationUtilities.isNullOrEmpty(reportUrl)) {
            updateStatsRequestParameters = createUpdateStatsRequestParams(apiVersion,
                mac,state, null);
        }else{
            updateStatsRequestParameters = createUpdateStatsRequestParams(apiVersion,
                mac,state, reportUrl);
        }
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().updateStats(jsonRpcUrl, updateStatsRequestParameters);
    }

    public Flowable<GetConfigurationResponse> sendGetConfigurationRequest(String apiVersion,String ip) {
        Log.d("Request", "Request: sendGetConfigurationRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // get_configuration takes no MAC; only the source "companion" goes into its params.
        RequestParameters getConfigurationRequestParameter = createGetConfigurationParams(apiVersion,
                "companion");
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getConfiguration(jsonRpcUrl, getConfigurationRequestParameter);
    }

    public Flowable<GetParentalControlResponse> sendGetParentalControlRequest(String apiVersion,String ip, String mac) {
        Log.d("Request", "Request: GetParentalControlRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // The helper puts only the MAC into the params; unlike the network and energy-saving
        // requests, no source is added.
        RequestParameters getParentalControlRequestParams = createGetParentalControlRequestParams(apiVersion,
                mac == null ? "" : mac);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().getParentalControl(jsonRpcUrl, getParentalControlRequestParams);
    }

    public Flowable<UpdateParentalControlResponse> sendUpdateParentalControlRequest(String apiVersion,String ip,String mac, boolean isBlockTimeSequencesEnable, Boolean isEnable, List<ParentalControlResultPlan> parentalControlResultPlan) {
        Log.d("Request", "Request: UpdateParentalControlRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // isBlockTimeSequencesEnable is a primitive boolean, while isEnable is a boxed Boolean
        // that may be null. Both are forwarded together with the plan list unchanged.
        RequestParameters updateParentalControlRequestParams = createUpdateParentalControlRequestParams(apiVersion,
                mac == null ? "" : mac,
                isBlockTimeSequencesEnable,isEnable,parentalControlResultPlan);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return serviceClient.getJsonRpcService().updateParentalControl(jsonRpcUrl, updateParentalControlRequestParams);
    }

    public Flowable<GetCapabilitiesResponse> sendGetCapabilitiesRequest(String apiVersion,String ip) {
        Log.d("Request", "Request: GetCapabilitiesRequest " + " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // Like get_version, get_capabilities carries null params, but this one uses the caller's
        // API version.
        RequestParameters requestParameters = new RequestParameters(apiVersion, "get_capabilities", new Random().nextInt(100000), null);
        String jsonRpcUrl = UrlUtilities.createDynamicJsonRpcUrl(ip);
        return this.serviceClient.getJsonRpcService().getCapabilities(jsonRpcUrl, requestParameters);
    }

    public Flowable<Response<ResponseBody>> getTopoloygTextFile(String ip) {
        Log.d("Request", "getTopoloygTextFile ip: " + ip);
        String url = new StringBuilder().append("http://").append(ip).append("/topology.txt").toString();
        return serviceClient.getJsonRpcService().getTopologyTextFile(url);
    }
    public Flowable<Response<ResponseBody>> getRootDescXml(String ip) {
        Log.d("Request", "Request: getRootDescXml " + ip+ " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        // The argument is used unchanged as the full request URL, so the caller supplies the
        // complete location rather than having a path added here.
        return serviceClient.getJsonRpcService().getRootDescXml(ip);
    }

    public Flowable<Response<ResponseBody>> getFriendlyInfo(String ip) {
        Log.d("Request", "Request: getFriendlyInfo " + ip+ " Time: " +
                new SimpleDateFormat("mm:ss.SSS").format(System.currentTimeMillis()));
        String url = new StringBuilder().append("http://").append(ip).append("/friendly-info.txt").toString();
        return serviceClient.getJsonRpcService().getTopologyTextFile(url);
    }

    /**
     * Parameters arrive as version, password, SSID, and UpdateSystemParams receives the SSID
     * first; ssdi is the SSID passed in by sendUpdateSystemRequest.
     */
    private RequestParameters createUpdateSystemRequestParams(String apiVersion, String ssidPassword, String ssdi) {
        UpdateSystemParams updateSystemJsonRPCParams = new UpdateSystemParams(ssdi, ssidPassword);
        // Each helper creates a new Random and draws an id in 0..99999. Nothing here records the
        // id, so each request is tied to its reply only through the Flowable that the call
        // returns.
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_system", id, updateSystemJsonRPCParams);
    }

    private RequestParameters createLoginRequestParams(String apiVersion, String userName, String password) {
        LoginParams loginParams = new LoginParams(userName,password);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "login", id, loginParams);
    }

    private RequestParameters createGetMyNetworkRequestParams(String apiVersion,String mac) {
        // The source is hard-coded as "companion" here, unlike the guest-network and energy-saving
        // update helpers, which take it as an argument.
        MyNetworkParams myNetworkParams = new MyNetworkParams(mac,"companion");
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_my_network", id, myNetworkParams);
    }

    private RequestParameters createUpdateMyNetworkRequestParams(String apiVersion,String mac, boolean state, String ssid, String password, int channel) {
        UpdateMyNetworkParams updateMyNetworkParams = new UpdateMyNetworkParams(mac,"companion",state,ssid,password,channel);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_my_network", id, updateMyNetworkParams);
    }

    private RequestParameters createGetGuestNetworkRequestParams(String apiVersion,String mac,String source) {
        GuestNetworkParams guestNetworkJsonRPCParams = new GuestNetworkParams(mac,source);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_guest_network", id, guestNetworkJsonRPCParams);
    }

    private RequestParameters createUpdateGuestNetworkRequestParams(String apiVersion,String mac,String source, boolean state, String ssid, String password, boolean ssidBroadcast, int vlan, int channel) {
        // Arguments reach the params object in the order the public method received them, with
        // source inserted after the MAC.
        UpdateGuestNetworkParams updateGuestNetworkJsonRPCParams = new UpdateGuestNetworkParams(mac,source,state,ssid,password,ssidBroadcast,vlan,channel);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_guest_network", id, updateGuestNetworkJsonRPCParams);
    }

    private RequestParameters createEnergySavingRequestParams(String apiVersion,String mac) {
        GetEnergySavingParams energySavingJsonRPCParams = new GetEnergySavingParams(mac,"companion");
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_energy_saving", id, energySavingJsonRPCParams);
    }

    private RequestParameters createUpdateEnergySavingRequestParams(String apiVersion,String mac, String source, Boolean isEnergySavingEnabled, List<EnergySavingResultPlan> energySavingResultPlans, int energySavingTimeZone) {
        UpdateEnergySavingParams getEnergySavingJsonRPCParams = new UpdateEnergySavingParams(mac,source,isEnergySavingEnabled,energySavingResultPlans,energySavingTimeZone);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_energy_saving", id, getEnergySavingJsonRPCParams);
    }

    private RequestParameters createGetStatsRequestParams(String apiVersion,String mac) {
        // Only the MAC goes into the get_stats params; no source field is set.
        GetStatsParams getStatsJsonRPCParams = new GetStatsParams(mac);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_stats", id, getStatsJsonRPCParams);
    }

    private RequestParameters createUpdateStatsRequestParams(String apiVersion,String mac,boolean state,String reportUrl) {
        // reportUrl may be null here, as chosen by sendUpdateStatsRequest.
        UpdateStatsParams updateStatsParams = new UpdateStatsParams(mac,state, reportUrl);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_stats", id, updateStatsParams);
    }

    private RequestParameters createGetConfigurationParams(String apiVersion,String source) {
        GetConfigurationParams getConfigurationParams = new GetConfigurationParams(source);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_configuration", id, getConfigurationParams);
    }

    private RequestParameters createGetParentalControlRequestParams(String apiVersion,String mac) {
        // As with get_stats, the params hold only the MAC.
        GetParentalControlParams getParentalControlJsonRPCParams = new GetParentalControlParams(mac);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "get_parental_control", id, getParentalControlJsonRPCParams);
    }

    private RequestParameters createUpdateParentalControlRequestParams(String apiVersion,String mac, boolean isBlockTimeSequencesEnable, Boolean isEnable, List<ParentalControlResultPlan> parentalControlResultPlan) {
        // The params carry the MAC, both flags and the plan list, in the order
        // sendUpdateParentalControlRequest passed them.
        UpdateParentalControlParams getParentalControlJsonRPCParams = new UpdateParentalControlParams(mac,isBlockTimeSequencesEnable,isEnable,parentalControlResultPlan);
        int id = new Random().nextInt(100000);
        return new RequestParameters(apiVersion, "update_parental_control", id, getParentalControlJsonRPCParams);
    }
}
