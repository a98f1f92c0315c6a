package com.pririrex.guardian.services.bluetooth.gst.guardian.security;

import rx.l.p;

public final class EncryptedBytesSetter implements p {
	private final AuthenticationOperator.AuthenticationState state;

	public EncryptedBytesSetter(AuthenticationOperator.AuthenticationState state) {
		super();
		this.state = state;
	}

	@Override
	public final Object a(Object response, Object bytes) {
		// The first argument is ignored. The second is stored as responseBytes on the same state
		// object, which is then returned.
		AuthenticationOperator.AuthenticationState current = this.state;
		current.responseBytes = (byte[])bytes;
		return current;
	}
}
