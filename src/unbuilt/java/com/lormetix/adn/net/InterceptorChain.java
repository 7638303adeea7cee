/*
 * Passes a request through a list of interceptors: proceed gives the interceptor at the current
 * index a new chain one index further, and that interceptor continues the run by calling proceed
 * on it.
 */
package com.lormetix.adn.net;

import com.lormetix.adn.http.AdRequest2;
import com.lormetix.adn.http.AdResult;
import com.lormetix.adn.interceptor.Interceptor2;

import java.util.List;

public class InterceptorChain implements Interceptor2.Chain {

    public final int index;

    public final List interceptors;

    public final AdRequest2 request;

    public InterceptorChain(int index, List interceptors, AdRequest2 request) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public AdRequest2 getRequest() {
        return request;
    }

    @Override
    public AdResult proceed(AdRequest2 request) {
        // Once the index passes the end of the list, no interceptor runs and the result is null.
        if (index >= interceptors.size()) {
            return null;
        }
        Chain chain = new InterceptorChain(index + 1, interceptors, request);
        Interceptor2 interceptor = (Interceptor2) interceptors.get(index);
        return interceptor.intercept(chain);
    }

}
