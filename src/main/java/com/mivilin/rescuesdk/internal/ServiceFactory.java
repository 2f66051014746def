/*
 * Creates a RetrofitService bound to the given base URL.
 */
package com.mivilin.rescuesdk.internal;

public interface ServiceFactory {

    public RetrofitService create(String baseUrl);
}
