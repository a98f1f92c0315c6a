package app.net;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Cloud hosts, pinned TLS certificates and the transmitter keys of this build.
 * <p>
 * The values are this project's own, not a product's: the hosts come from the system property
 * {@code guardian.hosts} (comma separated "protocol://host:port"), which defaults to this machine;
 * the keys are hex strings, as HexCodec decodes them, and may be set through
 * {@code guardian.transmitter.key} and {@code guardian.transmitter.keyMaterial}.
 */
public final class NetworkConfig {

    /** Hosts in order of preference, each made of protocol, host and port. */
    public static final Collection<String> hosts = Collections.unmodifiableList(
            Arrays.asList(System.getProperty("guardian.hosts", "https://localhost:8443").split(",")));

    /** Asset paths of the certificates the TLS connections trust; each is also its keystore alias. */
    public static final Collection<String> pinnedCertificates =
            Collections.singletonList("certificates/server.crt");

    /** AES key (hex, 16 bytes) of the transmitter's default cipher. */
    public static final String encodedKey =
            System.getProperty("guardian.transmitter.key", "00112233445566778899aabbccddeeff");

    /** AES key material (hex, 16 bytes) for the transmitter's authorization challenge. */
    public static final String KEY_MATERIAL =
            System.getProperty("guardian.transmitter.keyMaterial", "ffeeddccbbaa99887766554433221100");

    /**
     * No instances; the class only carries static values.
     */
    private NetworkConfig() {
    }
}
