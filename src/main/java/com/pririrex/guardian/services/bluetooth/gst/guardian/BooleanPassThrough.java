/*
 * Rx filter predicate that keeps only true values by returning each Boolean unchanged through
 * GattServiceMonitor.passThrough.
 */
package com.pririrex.guardian.services.bluetooth.gst.guardian;

import rx.functions.Func1;

public final class BooleanPassThrough implements Func1<Boolean, Boolean> {

	public static final BooleanPassThrough INSTANCE = new BooleanPassThrough();

	private BooleanPassThrough() {
		// do nothing
	}

	@Override
	public final Boolean call(Boolean obj) {
		return GattServiceMonitor.passThrough(obj);
	}
}
