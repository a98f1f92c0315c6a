package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import com.pririrex.guardian.services.bluetooth.gst.guardian.packets.in.AuthenticationChallengePacket;

import rx.functions.Func2;

public final class ChallengePacketSetter implements Func2 {
	private final AuthenticationOperator.AuthenticationState state;

	public ChallengePacketSetter(AuthenticationOperator.AuthenticationState state) {
		super();
		this.state = state;
	}

	@Override
	public final Object call(Object response, Object challenge) {
		// The first argument is ignored. The parsed challenge is written onto the shared state,
		// which is changed in place and returned.
		AuthenticationOperator.AuthenticationState current = this.state;
		current.challengePacket = (AuthenticationChallengePacket)challenge;
		return current;
	}
}
