/*
 * Classifies a failed service request by its error code and logs a match under the tag "air". A
 * token failure is the TOKEN_FAILED constant or either of two literal codes, while a login failure
 * is only the LOGIN_FAILED constant.
 */
package com.mivino.applibrary.util;

import android.util.Log;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.api.JsonRpcException;

public class ApiUtilities {

    public static boolean isTokenFailed(JsonRpcException.ServiceRequestFailedException sre){
        boolean isFailed = false;
        if(sre.errorCode == Configuration.TOKEN_FAILED || sre.errorCode == 10004 || sre.errorCode == 10003) {
                isFailed = true;
                Log.d("air", "Token Failed " + sre.errorMessage + " error code: " + sre.errorCode);
        }
    return isFailed;
    }

    public static boolean isloginFailed(JsonRpcException.ServiceRequestFailedException sre){
        boolean isFailed = false;
        if(sre.errorCode == Configuration.LOGIN_FAILED ) {
                isFailed = true;
                Log.d("air", "Login Failed " + sre.errorMessage + " error code: " + sre.errorCode);
        }
        return isFailed;
    }

}
