/*
 * Supplies the default hosts from NetworkConfig with the last successful host moved to the front.
 * It also saves each successfully used host in the injected settings so that a later refresh
 * starts with it. The settings field is filled through the application component in the
 * constructor, before any other method can run.
 */
package app.hostlist.guardian;

import app.net.NetworkConfig;
import app.data.SyvaDorStorage;
import app.hostlist.HostList;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GuardianHostList extends HostList {
    SyvaDorStorage settings;

    public GuardianHostList() {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    @Override
    protected Collection<String> defaultHosts() {
        Collection<String> hosts = NetworkConfig.hosts;

        List<String> list = new ArrayList<>();
        for (String host : hosts) {
            list.add(host);
        }

        // The last successful host is tried first.
        String successfulHost = settings.getSuccessHost();
        // Only an exact string match moves the host: hosts [A, B, C] with B stored give [B, A, C],
        // and an empty or unknown value leaves the order unchanged.
        if (successfulHost != null &&
                successfulHost.length() > 0 &&
                list.contains(successfulHost)) {
            list.remove(successfulHost);
            list.add(0, successfulHost);
        }

        return list;
    }

    @Override
    public void onHostUsed(URL url) {
        super.onHostUsed(url);

        URL hostUrl;

        try {
            // Saved in the same protocol, host and port form that HostList uses when promoting.
            hostUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
        } catch (MalformedURLException e) {
            AppLog.logErrorWithStack("HostList", "Failed to parse host list.", e.getCause());

            return;
        }

        settings.setSuccessHost(hostUrl.toString());
    }
}
