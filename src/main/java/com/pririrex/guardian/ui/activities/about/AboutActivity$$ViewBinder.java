/*
 * Binds AboutActivity's views and handlers from a ButterKnife Finder source and returns an
 * unbinder that can later detach them. bind looks up each required view, casts and stores the ones
 * that are fields, and attaches listeners that forward to the activity's handler methods. The five
 * views that get listeners are also kept in a ViewBinderUnbinder, because clearBindings must reach
 * them after the activity's fields are nulled. unbind can run only once: it clears fields and
 * listeners and then drops the target, so a second call throws.
 */
package com.pririrex.guardian.ui.activities.about;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {

    /**
     * Each findRequiredView call passes a description naming the field or method the view is
     * needed for, so a missing id is reported against that member.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.about_share_analytics_data_switch, "field 'shareAnalyticsDataSwitch' and method 'onShareDataToggled'");
        target.shareAnalyticsDataSwitch = finder.castView(view, R.id.about_share_analytics_data_switch, "field 'shareAnalyticsDataSwitch'");
        // The switch is stored in the unbinder because clearBindings nulls
        // target.shareAnalyticsDataSwitch and still has to remove this listener afterwards.
        unbinder.switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    // p1 is the switch's new checked state, passed straight on as
                    // onShareDataToggled's argument.
                    @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onShareDataToggled(p1);
                    }
                });
        // These four views have no handler, so only their target fields are set; clearBindings
        // just nulls them.
        target.versionTextView = finder.castView(finder.findRequiredView(source, R.id.about_version, "field 'versionTextView'"), R.id.about_version, "field 'versionTextView'");
        target.transmitterTextView = finder.castView(finder.findRequiredView(source, R.id.about_transmitter, "field 'transmitterTextView'"), R.id.about_transmitter, "field 'transmitterTextView'");
        target.udiTextView = finder.castView(finder.findRequiredView(source, R.id.about_udi, "field 'udiTextView'"), R.id.about_udi, "field 'udiTextView'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.about_eula, "method 'onEulaClick'");
        unbinder.eulaView = view;
        // Clicks reach doClick through ButterKnife's DebouncingOnClickListener, which forwards
        // them to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEulaClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.about_user_guide, "method 'onUserGuideClick'");
        unbinder.userGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onUserGuideClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.about_acknowledgements, "method 'onAcknowledgementsClicked'");
        unbinder.acknowledgementsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // onAcknowledgementsClicked takes no view, so the clicked view p0 is dropped here.
                target.onAcknowledgementsClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.about_share_analytics_data_text, "method 'onShareAnalyticsDataTextClicked'");
        unbinder.shareAnalyticsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onShareAnalyticsDataTextClicked();
            }
        });
        return unbinder;
    }

    /**
     * Protected hook that bind uses to get the unbinder it fills; a subclass can return its own
     * ViewBinderUnbinder subclass.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends AboutActivity> implements Unbinder {
        private T target;
        View switchView;
        View eulaView;
        View userGuideView;
        View acknowledgementsView;
        View shareAnalyticsTextView;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Assumes bind has set all five view fields; if bind failed partway, an unset view here is
         * null.
         */
        protected void clearBindings(T target) {
            ((CompoundButton) this.switchView).setOnCheckedChangeListener(null);
            target.shareAnalyticsDataSwitch = null;
            target.versionTextView = null;
            target.transmitterTextView = null;
            target.udiTextView = null;
            target.toolbar = null;
            eulaView.setOnClickListener(null);
            userGuideView.setOnClickListener(null);
            acknowledgementsView.setOnClickListener(null);
            shareAnalyticsTextView.setOnClickListener(null);
        }

        /**
         * A null target marks bindings as cleared, so a second unbind throws; target is only
         * nulled after clearBindings finishes.
         */
        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            this.target = null;
        }
    }
}
