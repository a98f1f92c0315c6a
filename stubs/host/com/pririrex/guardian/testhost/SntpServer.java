// Stand-in: a small replacement for the network time (SNTP) server the app asks (test scope).
package com.pririrex.guardian.testhost;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the time server the app asks over SNTP. A replacement for tests and the start
 * command: a unicast SNTP server (RFC 4330) on 127.0.0.1 whose clock is this machine's plus a
 * settable offset, so a test can make the phone's clock look wrong. It answers mode-3 (client)
 * requests of any version with a mode-4, stratum-1 reply that echoes the request's transmit
 * timestamp as the originate timestamp; other packets are ignored.
 */
public final class SntpServer implements Closeable {

    private static final int PACKET_SIZE = 48;
    /** Seconds from the NTP epoch (1900) to the Unix epoch (1970). */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final Thread thread;
    private volatile long offsetMillis;
    private final AtomicInteger answered = new AtomicInteger();

    /** Binds 127.0.0.1 on the given UDP port (0: any free one) and starts answering. */
    public SntpServer(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread = new Thread(this::serve, "SntpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** How far the served clock is ahead of System.currentTimeMillis() (negative: behind). */
    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    public long getOffsetMillis() {
        return offsetMillis;
    }

    /** The time this server now tells, in Unix milliseconds. */
    public long now() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** How many requests have been answered. */
    public int answeredCount() {
        return answered.get();
    }

    @Override
    public void close() {
        socket.close();
        thread.interrupt();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(request);
                long received = now();
                if (request.getLength() < PACKET_SIZE || (buffer[0] & 0x7) != 3) {
                    continue;
                }
                byte[] reply = new byte[PACKET_SIZE];
                int version = (buffer[0] >> 3) & 0x7;
                reply[0] = (byte) ((version << 3) | 4); // LI 0 (no warning), client's version, mode 4 (server)
                reply[1] = 1;                           // stratum 1: a primary reference
                reply[2] = buffer[2];                   // poll interval as the client asked
                reply[3] = (byte) -20;                  // precision: about a microsecond
                // Root delay (4..7) stays 0; root dispersion (8..11) 1/65536 s.
                reply[11] = 1;
                reply[12] = 'L';                        // reference identifier "LOCL"
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                // The reference timestamp here is each request's receive time, whereas an RFC 4330
                // server gives the time its clock was last set or corrected.
                writeTimestamp(reply, 16, received);    // reference timestamp
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit timestamp
                writeTimestamp(reply, 32, received);    // receive timestamp
                writeTimestamp(reply, 40, now());       // transmit timestamp
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                answered.incrementAndGet();
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** Unix milliseconds as a 64-bit NTP timestamp: seconds since 1900, then a binary fraction. */
    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        long fraction = Math.floorMod(millis, 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
