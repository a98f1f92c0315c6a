/*
 * Binds the remove-transmitter fragment. It stores the required cover view in the fragment and
 * routes the removeTransmitterButton click to onNextClicked; the button itself has no field on the
 * fragment. The unbinder keeps the button only so unbind can detach its listener and null the
 * cover. unbind may run once; a second call throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class PairTransmitterRemoveTransmitterFragment$$ViewBinder<T extends PairTransmitterRemoveTransmitterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    RemoveTransmitterUnbinder<T> unbinder = createUnbinder(target);
    target.cover = finder.findRequiredView(source, R.id.pair_transmitter_remove_cover, "field 'cover'");
    View view;
    // The description names only the method, since the button is not stored on the fragment; the
    // unbinder keeps its view so the listener can be removed later.
    view = finder.findRequiredView(source, R.id.removeTransmitterButton, "method 'onNextClicked'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    return unbinder;
  }

  protected RemoveTransmitterUnbinder<T> createUnbinder(T target) {
    return new RemoveTransmitterUnbinder<T>(target);
  }

  protected static class RemoveTransmitterUnbinder<T extends PairTransmitterRemoveTransmitterFragment> implements Unbinder {
    private T target;

    View nextButtonView;

    protected RemoveTransmitterUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.cover = null;

      nextButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
