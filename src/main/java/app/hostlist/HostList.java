package app.hostlist;

import com.pririrex.guardian.application.AppLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps an ordered list of hosts and builds service URLs from them.
 */
public abstract class HostList {
    /** Hosts in order of preference; filled in from the default hosts when empty. */
    private final List<String> hosts = new ArrayList<>();

    /**
     * Requests the default host list, resets the current host list and populates it with the
     * default hosts.
     */
    private void refreshHosts() {
        // Clearing first keeps each default host in the list once, even when the list already
        // holds entries.
        hosts.clear();
        for (String host : defaultHosts()) {
            hosts.add(host);
        }
    }

    /** Promotes the host in the host list. The host stays in the list as the first element. */
    private void promoteHost(URL url) {
        String host;

        try {
            // Keeps only protocol, host and port, so the key has the same form as the default host
            // strings the list was filled with.
            host = new URL(url.getProtocol(), url.getHost(), url.getPort(), "").toString();
        } catch (MalformedURLException e) {
            AppLog.logErrorWithStack("HostList", "Failed parse successful host.", e.getCause());
            return;
        }

        // The host is already first, so nothing moves.
        if (hosts.get(0).equals(host)) {
            return;
        }

        // Removing before inserting keeps each host in the list once; a host not yet listed is
        // simply added at the front.
        hosts.remove(host);

        hosts.add(0, host);
    }

    /**
     * Abstract method. Should return the default host list in the form of host strings made of
     * protocol, host and port.
     */
    protected abstract Collection<String> defaultHosts();

    /**
     * Retrieves the host list and returns a list of all the hosts in form of URLs
     * concatenated with the passed partial service URL. If the host list is empty, the list is
     * refreshed before URLs are built.
     */
    public List<URL> buildUrls(String path) {
        // The list is filled lazily on first use and again whenever it ends up empty.
        if (hosts.isEmpty()) {
            refreshHosts();
        }

        List<URL> urls = new ArrayList<URL>();

        // A malformed entry ends the loop; URLs built before it are still returned and later hosts
        // are left out.
        try {
            for (String host : hosts) {
                urls.add(new URL(host + path));
            }
        } catch (MalformedURLException e) {
            AppLog.logError("HostList", "Failed to parse the entire host list to URLs.");
        }

        return urls;
    }

    /** Moves the host of the given URL to the front of the host list. */
    public void onHostUsed(URL url) {
        promoteHost(url);
    }
}
