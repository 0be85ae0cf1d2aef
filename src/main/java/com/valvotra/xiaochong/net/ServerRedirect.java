package com.valvotra.xiaochong.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The setting that points the app at another server: when the system property
 * "xiaochong.server" holds a base URL (for example http://127.0.0.1:8080/), every request to the
 * app's hosts (API, ad, WeChat, OSS) goes to its scheme, host and port instead. Unset, the given
 * hosts stay.
 */
public class ServerRedirect implements Interceptor {

    public static final String PROPERTY = "xiaochong.server";

    public static String rewrite(String url) {
        return redirect(HttpUrl.get(url)).toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        HttpUrl server = HttpUrl.parse(System.getProperty(PROPERTY, ""));
        if (server == null)
            return url;
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().url(redirect(chain.request().url())).build());
    }
}
