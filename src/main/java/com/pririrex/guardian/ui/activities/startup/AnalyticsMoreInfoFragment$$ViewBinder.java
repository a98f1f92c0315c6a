/*
 * Binds the text view of the analytics information layout into the fragment's moreInfoText field
 * for ButterKnife and clears that field again on unbind. Unlike the button binders, it keeps the
 * view on the fragment, not on the unbinder.
 */
package com.pririrex.guardian.ui.activities.startup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class AnalyticsMoreInfoFragment$$ViewBinder<T extends AnalyticsMoreInfoFragment> implements ViewBinder<T> {

    public AnalyticsMoreInfoFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T fragment, Object source) {
        AnalyticsMoreInfoUnbinder<T> unbinder = this.createUnbinder(fragment);
        // findRequiredView throws if no view has this id, and castView throws if the view is not a
        // TextView. In either case the field stays unset.
        fragment.moreInfoText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.analytics_more_info_text, "field 'moreInfoText'"), R.id.analytics_more_info_text, "field 'moreInfoText'");
        return unbinder;
    }

    protected AnalyticsMoreInfoUnbinder<T> createUnbinder(T fragment) {
        return new AnalyticsMoreInfoUnbinder<>(fragment);
    }

    protected static class AnalyticsMoreInfoUnbinder<T extends AnalyticsMoreInfoFragment> implements Unbinder {
        private T target;

        protected AnalyticsMoreInfoUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulling the field releases the fragment's view reference, so the fragment must not use
         * moreInfoText after unbind.
         */
        protected void unbindViews(T fragment) {
            fragment.moreInfoText = null;
        }

        /**
         * Works only once, because target is cleared after the first call and a second call
         * throws.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }
    }
}
