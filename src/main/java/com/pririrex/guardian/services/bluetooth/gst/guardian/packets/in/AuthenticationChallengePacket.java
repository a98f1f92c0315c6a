/*
 * Holds the 16-byte challenge from an incoming packet and answers it with an HMAC-SHA256 tag. The
 * constructor skips the first byte of the input and copies the next sixteen. sign hashes the given
 * payload's bytes and then the challenge under the caller's key. toBytes rebuilds the 17-byte form
 * with type byte 0x2 in front.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in;

import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.out.ByteArrayPacket;
import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.PacketPayload;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthenticationChallengePacket implements PacketPayload {
	private final byte[] challenge = new byte[16];

	public AuthenticationChallengePacket(byte[] bytes) {
		// The input must hold at least 17 bytes; a shorter array makes arraycopy throw.
		System.arraycopy(bytes, 1, this.challenge, 0, 16);
	}

	public ByteArrayPacket sign(byte[] key, PacketPayload payload) {
		try {
			byte[] payloadBytes = payload.toBytes();
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			mac.update(payloadBytes);
			// The order matters: the payload goes into the tag before the challenge, so the tag
			// changes if the two are swapped.
			mac.update(this.challenge);
			return ByteArrayPacket.create(mac.doFinal());
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			(new PacketSigningException()).initCause(e);
			return null;
		}
	}

	@Override
	public byte[] toBytes() {
		byte[] bytes = new byte[17];
		bytes[0] = 0x2;
		System.arraycopy(this.challenge, 0, bytes, 1, 16);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).array();
	}

	public static class PacketSigningException extends Exception {
	}
}
