/*
 * Connects the placeTransmitterButton view of a BasePairTransmitterPlaceTransmitterFragment to its
 * onClickNext method through a debouncing click listener. bind returns an unbinder that keeps the
 * button, so unbind can later remove the listener and drop the fragment reference.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class BasePairTransmitterPlaceTransmitterFragment$$ViewBinder<T extends com.pririrex.guardian.ui.activities.sensorsetup.pairing.BasePairTransmitterPlaceTransmitterFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    PlaceTransmitterUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the layout has no such view, and the description string names
    // the bound method in that error.
    view = finder.findRequiredView(source, R.id.placeTransmitterButton, "method 'onClickNext'");
    unbinder.button = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so one tap advances the
    // wizard only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder type.
   */
  protected PlaceTransmitterUnbinder<T> createUnbinder(T target) {
    return new PlaceTransmitterUnbinder<>(target);
  }

  protected static class PlaceTransmitterUnbinder<T extends com.pririrex.guardian.ui.activities.sensorsetup.pairing.BasePairTransmitterPlaceTransmitterFragment> implements Unbinder {
    private T target;

    View button;

    protected PlaceTransmitterUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws because target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearClickListener(target);
      // Setting target to null drops the fragment reference and marks these bindings as cleared.
      this.target = null;
    }

    protected void clearClickListener(T target) {
      button.setOnClickListener(null);
    }
  }
}
