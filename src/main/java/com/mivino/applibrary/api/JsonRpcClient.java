package com.mivino.applibrary.api;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.base.ApiApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit implementation of JsonRpcService. Bodies are converted with
 * Utilities.createGson() and calls return RxJava 2 types.
 */
public class JsonRpcClient {
    /**
     * Retrofit requires a base URL, but every JsonRpcService call passes its full URL with @Url,
     * so this one is never reached.
     */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";

    /**
     * The Retrofit proxy, set once in the constructor and never replaced.
     */
    private final JsonRpcService jsonRpcService;

    /**
     * Private so that every instance comes from getServiceClient, with its timeouts and converters
     * in place.
     */
    private JsonRpcClient(JsonRpcService jsonRpcService) {
        this.jsonRpcService = jsonRpcService;
    }

    /**
     * Builds a new client; connect, read and write each time out after
     * Configuration.TIMEOUT_SECOND seconds.
     */
    public static JsonRpcClient getServiceClient(Class<JsonRpcService> serviceClass, ApiApplication application) {
        // Each call builds a new OkHttpClient, so clients built separately share no connection
        // pool or threads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Configuration.TIMEOUT_SECOND, TimeUnit.SECONDS)
                .readTimeout(Configuration.TIMEOUT_SECOND, TimeUnit.SECONDS)
                .writeTimeout(Configuration.TIMEOUT_SECOND, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(Utilities.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit.create accepts only interfaces, so JsonRpcService must stay one.
        return new JsonRpcClient(retrofit.create(serviceClass));
    }

    public JsonRpcService getJsonRpcService() {
        return jsonRpcService;
    }
}
