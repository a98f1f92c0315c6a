/*
 * Raw Func1 used by the confirmation stage to record each request's bytes as responseBytes on the
 * captured state and return that state.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import rx.functions.Func1;

public final class ResponseBytesSetter implements Func1 {
	private final AuthenticationOperator.AuthenticationState state;

	public ResponseBytesSetter(AuthenticationOperator.AuthenticationState state) {
		super();
		this.state = state;
	}

	@Override
	public final Object call(Object bytes) {
		AuthenticationOperator.AuthenticationState current = this.state;
		// The cast throws ClassCastException for anything other than a byte array.
		current.responseBytes = (byte[])bytes;
		return current;
	}
}
