/*
 * Builds one OkHttpClient around its own Dispatcher, set up in the constructor before the client
 * is built, so any cap applies to every request. With the flag off, OkHttp's default limit stays.
 */
package app.util;

import app.rater.AppConfig;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Holds the one base client that SetupHelper derives every HTTP client from, so that they share
 * its connection pool and dispatcher.
 */
public class HttpClientHolder {
    public static HttpClientHolder instance;
    public final OkHttpClient client;

    public HttpClientHolder() {
        Dispatcher dispatcher = new Dispatcher();
        // Remote config may cap the requests that run at once.
        if (AppConfig.isLimitOkhttpRequests()) dispatcher.setMaxRequests(AppConfig.getOkhttpMaxRequests());
        client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
    }
}
