package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.functions.Func2;

public final class ByteArrayOperatorTwo implements Func2 {

	public static final ByteArrayOperatorTwo INSTANCE = new ByteArrayOperatorTwo();

	private ByteArrayOperatorTwo() {
	}

	/**
	 * Returns the second array itself after combineSecond; both arguments must be byte arrays or
	 * the casts throw.
	 */
	@Override
	public final Object call(Object obj, Object obj2) {
		byte[] bArr = (byte[]) obj2;
		GuardianGattServiceImpl.combineSecond((byte[]) obj, bArr);
		return bArr;
	}
}
