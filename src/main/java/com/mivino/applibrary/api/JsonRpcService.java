/*
 * Declares the Retrofit endpoints that JsonRpcModel calls. Every method takes its full target
 * through @Url, so no path is fixed here; the Retrofit base URL matters only if a relative value
 * is passed. The POST methods send a RequestParameters body, which carries the JSON-RPC method
 * name. Several of them can therefore hit the same URL and differ only in the body and in the
 * response type the converter builds. The GET methods return the raw Response with an unparsed
 * ResponseBody, so callers check the HTTP status and read the text or XML themselves.
 */
package com.mivino.applibrary.api;

import com.mivino.applibrary.api.entities.GetCapabilitiesResponse;
import com.mivino.applibrary.api.entities.GetConfigurationResponse;
import com.mivino.applibrary.api.entities.GetEnergySavingResponse;
import com.mivino.applibrary.api.entities.GetGuestNetworkResponse;
import com.mivino.applibrary.api.entities.GetMyNetworkResponse;
import com.mivino.applibrary.api.entities.GetParentalControlResponse;
import com.mivino.applibrary.api.entities.GetStatsResponse;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.GetVersionResponse;
import com.mivino.applibrary.api.entities.LoginResponse;
import com.mivino.applibrary.api.entities.RequestParameters;
import com.mivino.applibrary.api.entities.UpdateEnergySavingResponse;
import com.mivino.applibrary.api.entities.UpdateGuestNetworkResponse;
import com.mivino.applibrary.api.entities.UpdateMyNetworkResponse;
import com.mivino.applibrary.api.entities.UpdateParentalControlResponse;
import com.mivino.applibrary.api.entities.UpdateStatsResponse;
import com.mivino.applibrary.api.entities.UpdateSystemResponse;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface JsonRpcService {
    /**
     * The body is serialized by the converter registered on the Retrofit instance that created
     * this interface, and the same converter decodes the reply into GetVersionResponse.
     */
    @POST
    Flowable<GetVersionResponse> getVersion(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetSystemResponse> getSystem(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateSystemResponse> updateSystem(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<LoginResponse> login(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetMyNetworkResponse> getMyNetwork(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateMyNetworkResponse> updateMyNetwork(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetGuestNetworkResponse> getGuestNetwork(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateGuestNetworkResponse> updateGuestNetwork(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetEnergySavingResponse> getEnergySaving(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateEnergySavingResponse> updateEnergySaving(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetStatsResponse> getStats(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateStatsResponse> updateStats(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetConfigurationResponse> getConfiguration(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<GetParentalControlResponse> getParentalControl(@Url String host, @Body RequestParameters requestParameters);

    @POST
    Flowable<UpdateParentalControlResponse> updateParentalControl(@Url String host, @Body RequestParameters requestParameters);

    /**
     * Because the type is Response<ResponseBody>, a non-2xx reply is emitted as an item rather
     * than as an error, so callers must test isSuccessful themselves.
     */
    @GET
    Flowable<Response<ResponseBody>> getRootDescXml(@Url String host);

    @GET
    Flowable<Response<ResponseBody>> getTopologyTextFile(@Url String host);

    /**
     * Same POST shape as the others; the URL parameter is named ip but is used as the full target,
     * like host elsewhere.
     */
    @POST
    Flowable<GetCapabilitiesResponse> getCapabilities(@Url String ip, @Body RequestParameters requestParameters);
    
    /**
     * Same plain GET shape as getTopologyTextFile; the caller supplies the whole URL to fetch.
     */
    @GET
    Flowable<Response<ResponseBody>> getFriendlyInfo(@Url String host);
}
