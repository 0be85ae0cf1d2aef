package com.valvotra.xiaochong.net;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS setup of the API client: the platform's own host name check and trusted certificates,
 * nothing added or relaxed.
 */
class SslConfig {

    static HostnameVerifier hostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * The default context's factory. OkHttp reads the platform trust manager back out of it, which
     * works on Android (and under Robolectric) but not on a plain JDK 9+.
     */
    static SSLSocketFactory sslSocketFactory() {
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
