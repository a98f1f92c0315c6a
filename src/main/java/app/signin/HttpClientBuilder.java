/*
 * Builds OkHttp clients that differ only in their authenticator: none, one supplied by the storage
 * object, or fixed Basic credentials. buildClient gives each client the same timeouts, a
 * connection spec that allows only TLS 1.2 with three GCM suites, and a logging interceptor.
 * configureTls then pins trust to certificates listed in NetworkConfig.pinnedCertificates, which
 * loadTrustManagers reads from the app's assets into a keystore of their own. A release-region
 * build with no certificates throws instead of falling back to the platform trust store.
 */
package app.signin;

import android.content.Context;

import app.data.SyvaDorStorage;
import app.net.NetworkConfig;
import app.util.BuildRegionFlags;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * Factory to build http client with custom credentials, timeouts and TLS settings.
 */
public final class HttpClientBuilder {

    /**
     * Only these three AES-128-GCM suites are offered, so a server that accepts none of them fails
     * the handshake.
     */
    private static final CipherSuite[] CIPHER_SUITES = new CipherSuite[]{
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
    };

    public static OkHttpClient createDefaultClient() {
        return buildClient(Authenticator.NONE);
    }

    /**
     * The authenticator comes from the storage object's createClient, so that method decides how
     * credentials are handled for these clients.
     */
    public static OkHttpClient createClientFor(SyvaDorStorage settings) {
        return buildClient(settings.createClient());
    }

    public static OkHttpClient createBasicAuthClient(String username, String password) {
        return buildClient(new AuthInterceptor(username, password));
    }

    private static OkHttpClient buildClient(Authenticator interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.authenticator(interceptor);
        // Connect and write give up after 10 s and a read after 30 s, each surfacing as an
        // IOException from the call.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // With a single TLS spec and no ConnectionSpec.CLEARTEXT, plain http URLs are refused and
        // no older TLS version is tried.
        builder.connectionSpecs(Collections.singletonList(buildConnectionSpec()));
        // As an application interceptor it sees the final response, after redirects and
        // authenticator retries.
        builder.addInterceptor(new LoggingInterceptor());
        // Must run before build(), since the socket factory is fixed into the client when it is
        // built.
        configureTls(builder);
        return builder.build();
    }

    private static void configureTls(OkHttpClient.Builder builder) {
        try {

            // A non-empty list replaces the platform trust anchors, so only servers whose chain
            // ends in one of these certificates are accepted.
            if (NetworkConfig.pinnedCertificates != null && !NetworkConfig.pinnedCertificates.isEmpty()) {
                SSLContext sslCtx = SSLContext.getInstance("TLSv1.2");
                TrustManager[] trustManagers = loadTrustManagers(GuardianApplication.getInstance(), NetworkConfig.pinnedCertificates);
                // Null key managers and random source mean no client certificate is offered and
                // the default SecureRandom is used.
                sslCtx.init(null, trustManagers, null);
                // OkHttp needs the trust manager that matches the socket factory, and the cast
                // expects the first manager from the default algorithm to be the X.509 one.
                builder.sslSocketFactory(sslCtx.getSocketFactory(), (X509TrustManager) trustManagers[0]);
                return;
            }

            // With no certificates, a release-region build refuses to create any client, while
            // other builds keep the default trust store and only log.
            if (BuildRegionFlags.isReleaseRegion()) {
                AppLog.logError("HttpClientBuilder", "buildHttpClient: No certificates are assigned for the release build");
                throw new RuntimeException("No certificate is pinned for TLS connection");
            } else {
                AppLog.logDebug("HttpClientBuilder", "buildHttpClient: No certificates are assigned for build: release");
            }
        } catch (NoSuchAlgorithmException | KeyManagementException | CertificateException | KeyStoreException | IOException e) {
            AppLog.logErrorWithStack("HttpClientBuilder", "buildHttpClient: ", e);
            throw new RuntimeException("TLS setup with pinned certificates failed", e);
        }
    }

    /**
     * Each asset path is also its keystore alias, so a duplicate path overwrites one entry, and a
     * missing asset throws IOException.
     */
    private static TrustManager[] loadTrustManagers(Context context, Collection<String> certificatePaths) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading from a null stream initializes an empty keystore, which is required before
        // entries can be added.
        keyStore.load(null, null);

        for (String certPath : certificatePaths) {
            try (InputStream caInput = new BufferedInputStream(context.getAssets().open(certPath))) {
                keyStore.setCertificateEntry(certPath, cf.generateCertificate(caInput));
            }
        }

        TrustManagerFactory factory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        return factory.getTrustManagers();
    }

    /**
     * Starts from MODERN_TLS and narrows it to TLS 1.2 and CIPHER_SUITES.
     */
    static ConnectionSpec buildConnectionSpec() {
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        builder.tlsVersions(TlsVersion.TLS_1_2);
        builder.cipherSuites(CIPHER_SUITES);
        return builder.build();
    }

    /**
     * Logs the negotiated TLS version and cipher suite of each response and passes the response
     * through unchanged.
     */
    public static class LoggingInterceptor implements Interceptor {

        private void logResponse(Response response) {
            if (response == null) {
                return;
            }
            Handshake handshake = response.handshake();
            if (handshake == null) { // Plain HTTP has no handshake data
                return;
            }
            CipherSuite cipherSuite = handshake.cipherSuite();
            AppLog.logDebug("HttpClientBuilder", "TLS: " + handshake.tlsVersion() + ", CipherSuite: " + cipherSuite);
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // An IOException from the chain propagates to the caller without being logged here.
            Response response = chain.proceed(chain.request());

            logResponse(response);

            return response;
        }
    }
}
