package com.pririrex.guardian.services.bluetooth.gst.guardian.codec;

import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.signalstructures.SignalPacket;

import javax.crypto.SecretKey;

import rx.functions.Func2;

/**
 * Function that applies the received bytes and the key to a {@link SignalPacket} and returns the packet.
 */
public final class PacketSigner implements Func2 {

    private final SecretKey key;

    public PacketSigner(SecretKey key) {
        this.key = key;
    }


    @Override
    public final Object call(Object packet, Object signature) {
        SignalPacket signalPacket = (SignalPacket) packet;
        signalPacket.decode((byte[]) signature, key);
        return signalPacket;
    }
}
