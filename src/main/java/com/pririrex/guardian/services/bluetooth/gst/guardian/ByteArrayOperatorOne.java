package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.functions.Func2;

public final class ByteArrayOperatorOne implements Func2 {

	public static final ByteArrayOperatorOne INSTANCE = new ByteArrayOperatorOne();

	private ByteArrayOperatorOne() {
	}

	/**
	 * Returns the second array itself after combineFirst; both arguments must be byte arrays or
	 * the casts throw.
	 */
	@Override
	public final Object call(Object obj, Object obj2) {
		byte[] bArr = (byte[]) obj2;
		GuardianGattServiceImpl.combineFirst((byte[]) obj, bArr);
		return bArr;
	}
}
