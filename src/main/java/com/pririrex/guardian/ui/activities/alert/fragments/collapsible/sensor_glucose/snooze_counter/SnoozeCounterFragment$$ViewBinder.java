/*
 * Binds a snooze counter fragment to its inflated layout. It looks up the two time bubble text
 * views and puts touch listeners on the minus and plus buttons that pass each event to the
 * fragment. The returned unbinder keeps the button views so it can later remove those listeners
 * and clear the text view fields. It can be used only once.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.sensor_glucose.snooze_counter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class SnoozeCounterFragment$$ViewBinder<T extends SnoozeCounterFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, so every bound view must exist in the
        // layout.
        view = finder.findRequiredView(source, R.id.timeBubbleTimeCount, "field 'timeBubbleTimeCount'");
        target.timeBubbleTimeCount = (TextView) finder.castView(view, R.id.timeBubbleTimeCount, "field 'timeBubbleTimeCount'");
        view = finder.findRequiredView(source, R.id.timeBubbleTimeUnits, "field 'timeBubbleTimeUnits'");
        target.timeBubbleTimeUnits = (TextView) finder.castView(view, R.id.timeBubbleTimeUnits, "field 'timeBubbleTimeUnits'");
        view = finder.findRequiredView(source, R.id.snoozeCounterMinus, "method 'onTouchMinus'");
        // Kept on the unbinder so releaseViews can remove this listener later.
        unbinder.minusView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onTouchMinus(touchedView, event);
            }
        });
        view = finder.findRequiredView(source, R.id.snoozeCounterPlus, "method 'onTouchPlus'");
        unbinder.plusView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onTouchPlus(touchedView, event);
            }
        });
        return unbinder;
    }

    /**
     * A subclass binder can override this factory to return its own unbinder type.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends SnoozeCounterFragment> implements Unbinder {
        private T target;

        View minusView;

        View plusView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {
            target.timeBubbleTimeCount = null;
            target.timeBubbleTimeUnits = null;
            minusView.setOnTouchListener(null);
            plusView.setOnTouchListener(null);
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }
}
