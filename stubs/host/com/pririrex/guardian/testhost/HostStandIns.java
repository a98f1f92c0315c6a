// Stand-in: starts the cloud and time server replacements for the tests and the start (test scope).
package com.pririrex.guardian.testhost;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the servers the app talks to: starts the replacement cloud server
 * ({@link CloudServer}, HTTPS) and time server ({@link SntpServer}, SNTP) on loopback and points
 * the app at them through the system properties it reads:
 * <ul>
 * <li>{@code guardian.hosts}: the cloud host list (app.net.NetworkConfig.hosts);</li>
 * <li>{@code guardian.sntp.host} and {@code guardian.sntp.port}: the time server the SntpClient asks.</li>
 * </ul>
 * NetworkConfig reads guardian.hosts once, when it is loaded, so start the stand-ins before any
 * app class that uses it, and keep one instance per JVM ({@link #shared()}).
 */
public final class HostStandIns implements Closeable {

    public static final String HOSTS_PROPERTY = "guardian.hosts";
    public static final String SNTP_HOST_PROPERTY = "guardian.sntp.host";
    public static final String SNTP_PORT_PROPERTY = "guardian.sntp.port";

    private static HostStandIns shared;

    public final CloudServer cloud;
    public final SntpServer sntp;

    private HostStandIns(CloudServer cloud, SntpServer sntp) {
        this.cloud = cloud;
        this.sntp = sntp;
        System.setProperty(HOSTS_PROPERTY, cloud.baseUrl());
        System.setProperty(SNTP_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SNTP_PORT_PROPERTY, String.valueOf(sntp.getPort()));
    }

    /** Both servers on the given ports (0: any free one), and the properties set to them. */
    public static HostStandIns start(int cloudPort, int sntpPort) throws IOException {
        CloudServer cloud = new CloudServer(cloudPort);
        try {
            return new HostStandIns(cloud, new SntpServer(sntpPort));
        } catch (IOException e) {
            cloud.close();
            throw e;
        }
    }

    /** One pair of servers on free ports for this class loader, started on first use. */
    public static synchronized HostStandIns shared() throws IOException {
        if (shared == null) {
            shared = start(0, 0);
        }
        return shared;
    }

    @Override
    public void close() {
        cloud.close();
        sntp.close();
        synchronized (HostStandIns.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /**
     * For the start command: serves until the process is stopped. Arguments: the HTTPS and the
     * SNTP port (default 8443 and 123, where the app looks when the properties are not set; 123
     * needs root). The system property guardian.testhost.whitelist may name a whitelist file to
     * serve, and guardian.testhost.account ("user:password:countryCode") an account to accept.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        HostStandIns standIns = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                args.length > 1 ? Integer.parseInt(args[1]) : 123);
        String whitelist = System.getProperty("guardian.testhost.whitelist");
        if (whitelist != null) {
            standIns.cloud.setWhitelist(new String(Files.readAllBytes(Paths.get(whitelist)), StandardCharsets.UTF_8));
        }
        String account = System.getProperty("guardian.testhost.account");
        if (account != null) {
            String[] parts = account.split(":", 3);
            standIns.cloud.addAccount(parts[0], parts[1], parts[2]);
        }
        System.out.println(HOSTS_PROPERTY + "=" + System.getProperty(HOSTS_PROPERTY));
        System.out.println(SNTP_HOST_PROPERTY + "=" + System.getProperty(SNTP_HOST_PROPERTY));
        System.out.println(SNTP_PORT_PROPERTY + "=" + System.getProperty(SNTP_PORT_PROPERTY));
        Runtime.getRuntime().addShutdownHook(new Thread(standIns::close));
        Thread.currentThread().join();
    }
}
