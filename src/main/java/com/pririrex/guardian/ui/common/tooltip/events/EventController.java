/*
 * Bound to a Void event stream, reports button hides and touches by id through Callback; start,
 * stop and release are declared.
 */
package com.pririrex.guardian.ui.common.tooltip.events;

import android.view.View;

import rx.Observable;

public interface EventController {
    interface Callback {
        void onButtonHidden(int id);
        void onButtonTouch(int id, View.OnTouchListener listener);
    }

    void bind(Observable<Void> hookActivityEventPublisher,
              Callback callback);

    void release();
    void start();
    void stop();
}
