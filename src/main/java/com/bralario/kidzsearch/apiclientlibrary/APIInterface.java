/*
 * Retrofit interface whose validateUrl POSTs to KidzBotAPI.php, sending all four values as query
 * parameters rather than a body, and returns an untyped Object.
 */
package com.bralario.kidzsearch.apiclientlibrary;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {
    @POST("KidzBotAPI.php")
    Call<Object> validateUrl(@Query("api_key") String api_key,
                                        @Query("sig_auth") String sig_auth,
                                        @Query("url") String url,
                                        @Query("rtype") String rtype);
}
