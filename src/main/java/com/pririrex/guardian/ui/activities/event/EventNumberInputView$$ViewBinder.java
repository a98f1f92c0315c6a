/*
 * Binds the number input view's layout children to its fields and wires its value-row tap, in the
 * Butter Knife binder style. bind looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. It then hooks a debouncing click listener that
 * forwards to onNumberInputLayoutClick. The returned unbinder holds the target and the clicked
 * view, so that unbind can null every field and detach the listener, and it refuses a second
 * unbind.
 */
package com.pririrex.guardian.ui.activities.event;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class EventNumberInputView$$ViewBinder<T extends EventNumberInputView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    NumberInputUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message; castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, R.id.eventNumpadFrame, "field 'frame'");
    target.frame = finder.castView(view, R.id.eventNumpadFrame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.eventNumpadLayout, "field 'numPadLayout'");
    target.numPadLayout = finder.castView(view, R.id.eventNumpadLayout, "field 'numPadLayout'");
    view = finder.findRequiredView(source, R.id.eventNumberInput, "field 'input'");
    target.input = finder.castView(view, R.id.eventNumberInput, "field 'input'");
    view = finder.findRequiredView(source, R.id.eventNumberInputUnits, "field 'inputUnits'");
    target.inputUnits = finder.castView(view, R.id.eventNumberInputUnits, "field 'inputUnits'");
    view = finder.findRequiredView(source, R.id.eventNumpadTable, "field 'table'");
    target.table = finder.castView(view, R.id.eventNumpadTable, "field 'table'");
    view = finder.findRequiredView(source, R.id.eventLimitText, "field 'limitText'");
    target.limitText = finder.castView(view, R.id.eventLimitText, "field 'limitText'");
    view = finder.findRequiredView(source, R.id.eventNumberInputDescription, "field 'inputDescription'");
    target.inputDescription = finder.castView(view, R.id.eventNumberInputDescription, "field 'inputDescription'");
    view = finder.findRequiredView(source, R.id.eventNumberInputLayout, "method 'onNumberInputLayoutClick'");
      // Kept on the unbinder so releaseViews can remove this listener later; no field of the
      // target is assigned from this view.
      unbinder.clickView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap toggles the keypad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberInputLayoutClick();
      }
    });
    return unbinder;
  }

    /**
     * Subclasses of this binder can override this to return their own unbinder subclass, which can
     * extend releaseViews.
     */
    protected NumberInputUnbinder<T> createUnbinder(T target) {
        return new NumberInputUnbinder<T>(target);
    }

    protected static class NumberInputUnbinder<T extends EventNumberInputView> implements Unbinder {
        private T target;
        View clickView;

        protected NumberInputUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {
            target.frame = null;
            target.numPadLayout = null;
            target.input = null;
            target.inputUnits = null;
            target.table = null;
            target.limitText = null;
            target.inputDescription = null;
            clickView.setOnClickListener(null);

        }

        @Override
        public final void unbind() {
            // The target is read into a local and the field is nulled after release, which makes
            // the unbinder one-shot: a second call finds null and throws.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);

            this.target = null;
        }
    }
}
