/*
 * Retrofit call: a GET on the relative path "api" that sends each map entry as a query parameter
 * and parses the body into a PixabayResponse.
 */
package com.braratro.womensaree.royalbridal.activities;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PixabayServie {
    @GET("api")
    Call<PixabayResponse> getImages(@QueryMap Map<String, String> query);
}
