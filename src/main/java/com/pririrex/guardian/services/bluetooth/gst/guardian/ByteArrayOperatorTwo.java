package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.functions.Func2;

public final class ByteArrayOperatorTwo implements Func2 {

	public static final ByteArrayOperatorTwo INSTANCE = new ByteArrayOperatorTwo();

	private ByteArrayOperatorTwo() {
	}

	/**
	 * Returns the second array itself; it must be a byte array or the cast throws.
	 */
	@Override
	public final Object call(Object obj, Object obj2) {
		byte[] bArr = (byte[]) obj2;
		return bArr;
	}
}
