/*
 * Combiner for the first handshake step. It ignores the transport reply, stores the parsed
 * challenge on the state it was built with, and returns that same state so the next step can sign
 * against it.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.AuthenticationChallengePacket;

import rx.functions.Func2;

public final class ChallengePacketSetter implements Func2<byte[], AuthenticationChallengePacket, AuthenticationOperator.AuthenticationState> {
	private final AuthenticationOperator.AuthenticationState state;

	public ChallengePacketSetter(AuthenticationOperator.AuthenticationState state) {
		super();
		this.state = state;
	}

	@Override
	public final AuthenticationOperator.AuthenticationState call(byte[] response, AuthenticationChallengePacket challenge) {
		AuthenticationOperator.AuthenticationState current = this.state;
		current.challengePacket = challenge;
		return current;
	}
}
