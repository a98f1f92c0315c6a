/*
 * Extends the measurement-units view binder with the Next button. bind finds the button, records
 * it in the unbinder and routes debounced clicks to onNextClick; the unbinder removes that click
 * listener when views are cleared.
 */
package com.pririrex.guardian.ui.activities.startup.sensorsetup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pririrex.diabetes.guardianconnect.R;

public class StartupMeasurementUnitsFragment$$ViewBinder<T extends StartupMeasurementUnitsFragment> extends MeasurementUnitsFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Relies on the overridden createUnbinder below for the ButtonUnbinder type this cast
        // expects.
        ButtonUnbinder<T> viewBinder = (ButtonUnbinder<T>) super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the layout lacks this id; the quoted text names the method
        // in that failure message.
        view = finder.findRequiredView(source, R.id.measurement_units_next_button, "method 'onNextClick'");
        viewBinder.nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        return viewBinder;
    }

    @Override
    protected ButtonUnbinder<T> createUnbinder(T target) {
        return new ButtonUnbinder<>(target);
    }

    protected static class ButtonUnbinder<T extends StartupMeasurementUnitsFragment> extends MeasurementUnitsFragment$$ViewBinder.ViewUnbinder<T> {
        View nextButton;

        protected ButtonUnbinder(T target) {
            super(target);
        }

        @Override
        protected void clearViews(T target) {
            super.clearViews(target);
            // Runs after the parent clears its views; detaching the listener keeps a late click
            // from reaching an unbound fragment.
            nextButton.setOnClickListener(null);
        }
    }
}
