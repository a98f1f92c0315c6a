/*
 * Binds the device-selection fragment's views. It looks up each required view by id, stores it in
 * the fragment's fields, and routes the pair button's click and the list's item click to the
 * fragment's handlers. The returned unbinder keeps the two views that got listeners. Its unbind
 * call detaches those listeners and nulls every bound field. It may run only once; a second call
 * throws IllegalStateException.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class PairTransmitterDeviceSelectionFragment$$ViewBinder<T extends PairTransmitterDeviceSelectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view that gets a listener can be recorded on it
    // as soon as it is found.
    DeviceSelectionUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method that need this id, and appears in the
    // error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.pair_button, "field 'pairButton' and method 'onClickPairButton'");
    target.pairButton = finder.castView(view, R.id.pair_button, "field 'pairButton'");
    unbinder.pairButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being handled, so a quick double tap does not start two pairing attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPairButton();
      }
    });
    view = finder.findRequiredView(source, R.id.device_list, "field 'deviceList' and method 'onListItemClicked'");
    target.deviceList = finder.castView(view, R.id.device_list, "field 'deviceList'");
    unbinder.deviceListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the fragment reads the item from its own adapter.
        target.onListItemClicked(p2);
      }
    });
    // These three views get no listener, so the unbinder does not keep them; unbinding just nulls
    // the fields.
    target.searchingLayout = finder.castView(finder.findRequiredView(source, R.id.searching_layout, "field 'searchingLayout'"), R.id.searching_layout, "field 'searchingLayout'");
    target.deviceSelectionLayout = finder.castView(finder.findRequiredView(source, R.id.device_selection_layout, "field 'deviceSelectionLayout'"), R.id.device_selection_layout, "field 'deviceSelectionLayout'");
    target.textBelowProgressBar = finder.castView(finder.findRequiredView(source, R.id.searching_text, "field 'textBelowProgressBar'"), R.id.searching_text, "field 'textBelowProgressBar'");
    return unbinder;
  }

  /**
   * The factory is protected so that a subclass binder can supply its own unbinder type.
   */
  protected DeviceSelectionUnbinder<T> createUnbinder(T target) {
    return new DeviceSelectionUnbinder<T>(target);
  }

  protected static class DeviceSelectionUnbinder<T extends PairTransmitterDeviceSelectionFragment> implements Unbinder {
    private T target;

    View pairButtonView;

    View deviceListView;

    protected DeviceSelectionUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      pairButtonView.setOnClickListener(null);
      target.pairButton = null;

      ((AdapterView<?>) deviceListView).setOnItemClickListener(null);
      target.deviceList = null;
      target.searchingLayout = null;
      target.deviceSelectionLayout = null;
      target.textBelowProgressBar = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a null target here means the views were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }
  }
}
