/*
 * Binds the events screen's radial panel and close button from its layout, and routes debounced
 * taps on the close button to onCloseClicked. The unbinder it returns clears both fields and the
 * button's listener once; a second unbind throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class EventsActivity$$ViewBinder<T extends EventsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
      EventsActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.radialPanel, "field 'radialPanel'");
    target.radialPanel = finder.castView(view, R.id.radialPanel, "field 'radialPanel'");
    // One view fills the field and carries the click handler, so the description names both for
    // the failure message when the view is missing.
    view = finder.findRequiredView(source, R.id.event_close, "field 'closeButton' and method 'onCloseClicked'");
    target.closeButton = finder.castView(view, R.id.event_close, "field 'closeButton'");
      // Held so that releaseViews can detach the listener; clickView and closeButton refer to the
      // same view.
      unbinder.clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    return unbinder;
  }

    protected EventsActivityUnbinder<T> createUnbinder(T target) {
        return new EventsActivityUnbinder<T>(target);
    }

    protected static class EventsActivityUnbinder<T extends EventsActivity> implements Unbinder {
        private T target;
        View clickView;

        protected EventsActivityUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {
            target.radialPanel = null;
            clickView.setOnClickListener(null);

            target.closeButton = null;

        }

        @Override
        public final void unbind() {
            T target = this.target;
            // One-shot guard: target is nulled after release, so a repeated unbind fails at once
            // instead of clearing fields a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);

            this.target = null;
        }
    }
}
