package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.l.p;

public final class ByteArrayOperatorTwo implements p {

	public static final ByteArrayOperatorTwo INSTANCE = new ByteArrayOperatorTwo();

	private ByteArrayOperatorTwo() {
	}

	/**
	 * Returns the second array itself after combineSecond; both arguments must be byte arrays or
	 * the casts throw.
	 */
	@Override
	public final Object a(Object obj, Object obj2) {
		byte[] bArr = (byte[]) obj2;
		GuardianGattServiceImpl.combineSecond((byte[]) obj, bArr);
		return bArr;
	}
}
