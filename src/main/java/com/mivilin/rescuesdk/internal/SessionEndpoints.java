/*
 * Retrofit declarations of three JSON POST endpoints that start a session, one each for a channel
 * id, a private PIN and a channel name request. Each returns the session details, and the paths
 * are resolved against the Retrofit base URL.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SessionEndpoints {

    @POST("Applet/api/Sessions/v1/InitChannelIdSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> initChannelIdSession(@Body ChannelRequest channel);

    @POST("Applet/api/Sessions/v1/InitPrivateSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> initPrivateSession(@Body PinRequest pin);

    @POST("Applet/api/Sessions/v1/InitChannelNameSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> initChannelNameSession(@Body ChannelNameRequest channelName);

}
