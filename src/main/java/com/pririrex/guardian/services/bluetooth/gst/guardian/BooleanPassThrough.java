package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.l.o;

/**
 * Stateless singleton; the cast throws ClassCastException for non-Boolean input.
 */
public final class BooleanPassThrough implements o {

	public static final BooleanPassThrough INSTANCE = new BooleanPassThrough();

	private BooleanPassThrough() {
		// do nothing
	}

	@Override
	public final Object call(Object obj) {
		return GattServiceMonitor.passThrough((Boolean) obj);
	}
}
