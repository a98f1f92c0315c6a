/*
 * Combiner for the signing step. It ignores the transport reply, stores the second argument as
 * responseBytes on the captured state, and returns that same instance.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import rx.functions.Func2;

public final class EncryptedBytesSetter implements Func2<byte[], byte[], AuthenticationOperator.AuthenticationState> {
	private final AuthenticationOperator.AuthenticationState state;

	public EncryptedBytesSetter(AuthenticationOperator.AuthenticationState state) {
		super();
		this.state = state;
	}

	@Override
	public final AuthenticationOperator.AuthenticationState call(byte[] response, byte[] bytes) {
		AuthenticationOperator.AuthenticationState current = this.state;
		// This replaces any earlier value, and every holder of the shared state sees the change.
		current.responseBytes = bytes;
		return current;
	}
}
