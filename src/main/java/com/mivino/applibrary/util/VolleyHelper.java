/*
 * Lazily builds and caches two Volley request queues for the application. One uses Volley's
 * default network stack, and the other sends its connections through the SSL socket factory passed
 * to the constructor. Each getter creates its queue on the first call and returns that same
 * instance afterwards.
 */
package com.mivino.applibrary.util;

import com.mivino.applibrary.base.ApiApplication;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.net.ssl.SSLSocketFactory;

public class VolleyHelper
{
    @CheckForNull private RequestQueue requestQueue = null;
    @CheckForNull private RequestQueue secureRequestQueue = null;
    @Nonnull private final ApiApplication context;
    final SSLSocketFactory   sslSocketFactory;
    
    public VolleyHelper(final ApiApplication context, final SSLSocketFactory sslSocketFactory)
    {
        this.context = context;
        this.sslSocketFactory = sslSocketFactory;
    }
    
    public RequestQueue getRequestQueue()
    {
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }
    
    public RequestQueue getSecureRequestQueue()
    {
        
        // no URL rewriter, connections use the given SSL socket factory
        HurlStack stack = new HurlStack(null, sslSocketFactory);
        
        // Only the stack from the first call is used, because once the queue exists it is returned
        // unchanged.
        if(secureRequestQueue == null)
            secureRequestQueue = Volley.newRequestQueue(context, stack);
        
        return secureRequestQueue;
    }
}
