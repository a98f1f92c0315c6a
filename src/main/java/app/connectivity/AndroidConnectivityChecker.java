/*
 * Answers whether the device has a connected active network, asking the system connectivity
 * service obtained once in the constructor.
 */
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidConnectivityChecker implements ConnectivityChecker {
    private final ConnectivityManager connectivityManager;

    public AndroidConnectivityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isConnected() {
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network yields null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
