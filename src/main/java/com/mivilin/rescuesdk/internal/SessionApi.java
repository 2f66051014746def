/*
 * Starts a session request through the given RetrofitService and returns the resulting Retrofit
 * call.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public interface SessionApi {

    Call<SessionDetails> request(RetrofitService retrofitService, SessionRequest sessionRequest);
}
