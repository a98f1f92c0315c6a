/*
 * Sends one SNTP request over UDP and turns the reply into a corrected time. requestTime builds
 * the 48-byte client packet, sends it, and reads the reply into the same buffer. It checks the
 * reply's header and the echoed originate timestamp before doing any arithmetic. The two fields
 * are written together only on success, and the getters are meant to be read as a pair.
 */
package com.pririrex.guardian.services.syvador.network.sntp;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A simple SNTP client (RFC 4330): one request over UDP, then the clock offset from the four
 * timestamps. After a successful requestTime, getNtpTime is the server time at the moment
 * getNtpTimeReference (SystemClock.elapsedRealtime) was read.
 */
public class SntpClient {

    /**
     * Size of an NTP packet without extension fields; a shorter reply is rejected.
     */
    private static final int PACKET_SIZE = 48;
    private static final int VERSION = 3;
    private static final int MODE_CLIENT = 3;
    private static final int MODE_SERVER = 4;
    private static final int MODE_BROADCAST = 5;
    /**
     * Byte offsets of the 64-bit timestamps in the packet; each is 32 bits of seconds followed by
     * 32 bits of fraction.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900-01-01 (NTP era 0) to 1970-01-01, 17 of those 70 years being leap years.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Both fields keep their previous values, zero before the first success, whenever requestTime
     * returns false, because they are assigned only at its end.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /**
     * @return true when a valid server answer came within timeoutMillis.
     */
    public boolean requestTime(String host, int port, int timeoutMillis) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            final InetAddress address = InetAddress.getByName(host);
            final byte[] buffer = new byte[PACKET_SIZE];
            // The first byte holds leap indicator 0, the version in bits 3-5 and the mode in bits
            // 0-2: 3 | (3 << 3) = 27.
            buffer[0] = (byte) (MODE_CLIENT | (VERSION << 3));

            final long requestTime = System.currentTimeMillis();
            // Wall clock and monotonic tick are read back to back. The reply time is then derived
            // from ticks alone, so a wall clock change during the exchange does not affect it.
            final long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            // The eight sent bytes are copied because the reply overwrites the same buffer.
            final byte[] sentTransmit = Arrays.copyOfRange(buffer, TRANSMIT_TIME_OFFSET, TRANSMIT_TIME_OFFSET + 8);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            final DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            // For example, a requestTime of 1000 with 30 ticks elapsed gives a responseTime of
            // 1030.
            final long responseTime = requestTime + (responseTicks - requestTicks);

            final int leap = (buffer[0] >> 6) & 0x3;
            final int mode = buffer[0] & 0x7;
            final int stratum = buffer[1] & 0xff;
            final long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // The server echoes our transmit timestamp as its originate timestamp.
            final boolean echoed = Arrays.equals(sentTransmit,
                    Arrays.copyOfRange(buffer, ORIGINATE_TIME_OFFSET, ORIGINATE_TIME_OFFSET + 8));
            // A reply counts only when all of these hold: it is a full packet; the leap indicator
            // is not 3 (unsynchronized); it comes from a server or broadcast; the stratum is 1 to
            // 15, with 0 being a kiss-o'-death; it carries a transmit time; and it echoes this
            // request.
            if (response.getLength() < PACKET_SIZE || leap == 3 || (mode != MODE_SERVER && mode != MODE_BROADCAST)
                    || stratum == 0 || stratum > 15 || transmitTime == 0 || !echoed) {
                return false;
            }
            final long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            final long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);

            // RFC 4330: offset t = ((T2 - T1) + (T3 - T4)) / 2.
            final long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // With T1 = 1000, T2 = 1600, T3 = 1610 and T4 = 1030, the offset is (600 + 580) / 2 =
            // 590. ntpTime is then 1620: the server's send time plus half the 20 ms round trip.
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (IOException e) {
            // An unknown host, a send failure and a receive timeout are all IOExceptions and all
            // end here as false.
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /**
     * Reads four bytes big-endian as an unsigned value; masking with 0xffL keeps negative bytes
     * from sign-extending into the result.
     */
    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    /** NTP 64-bit timestamp (seconds since 1900, 32-bit fraction) to milliseconds since 1970. */
    private static long readTimeStamp(byte[] buffer, int offset) {
        final long seconds = read32(buffer, offset);
        final long fraction = read32(buffer, offset + 4);
        // A timestamp of all zero bits stays 0 instead of becoming a large negative millisecond
        // value; the transmitTime check in requestTime relies on this.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction becomes milliseconds by multiplying by 1000 and shifting right by 32. For
        // example, 0x80000000 gives 500, and anything below a millisecond is dropped.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) >>> 32);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long millis) {
        final long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        // The inverse of the read: 500 ms becomes 500 * 2^32 / 1000 = 0x80000000.
        final long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        // Writes both words most significant byte first, as NTP requires; i = 3 puts bits 24-31 at
        // the lowest offset.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + 3 - i] = (byte) (seconds >> (i * 8));
            buffer[offset + 7 - i] = (byte) (fraction >> (i * 8));
        }
    }
}
