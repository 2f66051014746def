package com.mivilin.rescuesdk.internal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoints that start a session, sending the app id and the API key as headers. Each
 * one posts its request object as a JSON body and expects SessionDetails back as JSON.
 */
public interface InitSessionApi {

    @POST("Applet/api/Sessions/v1/InitChannelIdSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> call(@Header("AppId") String appId, @Header("ApiKey") String apiKey, @Body ChannelRequest channel);

    @POST("Applet/api/Sessions/v1/InitPrivateSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> call(@Header("AppId") String appId, @Header("ApiKey") String apiKey, @Body PinRequest pin);

    @POST("Applet/api/Sessions/v1/InitChannelNameSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<SessionDetails> call(@Header("AppId") String appId, @Header("ApiKey") String apiKey, @Body ChannelNameRequest channelName);
}
