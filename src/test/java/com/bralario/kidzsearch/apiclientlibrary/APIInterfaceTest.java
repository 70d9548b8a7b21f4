/*
 * Builds a Retrofit over APIInterface aimed at a local MockWebServer and calls validateUrl once.
 * It then checks both the request that was sent and how the JSON reply is read.
 */
package com.bralario.kidzsearch.apiclientlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** validateUrl through a caller's Retrofit, against a local server. */
public class APIInterfaceTest {

    @Test
    public void validateUrlPostsTheQueryStringsAndReadsTheJsonBody() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":\"allowed\"}"));
        server.start();
        try {
            APIInterface api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterface.class);

            // The url contains a space, so the test also checks that it survives encoding into the
            // query string and decoding back.
            Object body = api.validateUrl("key", "sig", "https://example.com/a b", "json").execute().body();

            // With Gson, a JSON object read as Object comes back as a Map.
            assertEquals("allowed", ((Map<?, ?>) body).get("status"));
            // takeRequest returns the requests the server recorded, in the order they arrived.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            HttpUrl url = request.getRequestUrl();
            assertEquals("/KidzBotAPI.php", url.encodedPath());
            assertEquals("key", url.queryParameter("api_key"));
            assertEquals("sig", url.queryParameter("sig_auth"));
            assertEquals("https://example.com/a b", url.queryParameter("url"));
            assertEquals("json", url.queryParameter("rtype"));
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            server.shutdown();
        }
    }
}
