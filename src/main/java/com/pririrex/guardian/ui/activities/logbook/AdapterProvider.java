/*
 * Lets a host hand out the logbook adapter as a single asynchronous rx result.
 */
package com.pririrex.guardian.ui.activities.logbook;

import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookAdapter;

import rx.Single;

public interface AdapterProvider {

	Single<LogbookAdapter> getAdapterObservable();

}
