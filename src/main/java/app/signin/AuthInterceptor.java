/*
 * Supplies HTTP Basic credentials when OkHttp gets an authentication challenge. It adds the fixed
 * username and password to a copy of the failed request, and it stops after one try with those
 * credentials.
 */
package app.signin;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/** Basic Auth Authenticator for OkHttp3 */
public class AuthInterceptor implements Authenticator {
    private final String user;
    private final String password;

    public AuthInterceptor(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        String credential = Credentials.basic(user, password);
        if (credential.equals(response.request().header("Authorization"))) {
            return null; // If we already failed with these credentials, don't retry.
        }
        // The failed request is copied so its method, URL and body are kept, and header() replaces
        // any Authorization value already set.
        Request.Builder request = response.request().newBuilder();
        request.header("Authorization", credential);
        return request.build();
    }
}
