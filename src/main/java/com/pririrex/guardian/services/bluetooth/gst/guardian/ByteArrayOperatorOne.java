package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.l.p;

public final class ByteArrayOperatorOne implements p {

	public static final ByteArrayOperatorOne INSTANCE = new ByteArrayOperatorOne();

	private ByteArrayOperatorOne() {
	}

	/**
	 * Returns the second array itself after combineFirst; both arguments must be byte arrays or
	 * the casts throw.
	 */
	@Override
	public final Object a(Object obj, Object obj2) {
		byte[] bArr = (byte[]) obj2;
		GuardianGattServiceImpl.combineFirst((byte[]) obj, bArr);
		return bArr;
	}
}
