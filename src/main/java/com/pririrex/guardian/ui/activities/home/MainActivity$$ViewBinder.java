/*
 * Binds the home screen's views and click handlers onto a MainActivity and returns an object that
 * undoes the binding. bind looks up each view id in the given source through the Finder, writes
 * the view into the matching activity field and, for clickable views, installs a listener that
 * forwards to an activity method. Each view that got a listener is also recorded on a
 * ViewUnbinder. Calling unbind on that ViewUnbinder detaches those listeners and clears the
 * activity fields, so it must run after bind and only once.
 */
package com.pririrex.guardian.ui.activities.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.home.databubble.DataBubble;
import com.pririrex.guardian.ui.activities.home.status.StatusMessageLayout;
import com.pririrex.guardian.ui.common.icons.calibration_icon.CalibrationStatusView;
import com.pririrex.guardian.ui.common.icons.sensor.SensorBatteryView;
import com.pririrex.guardian.ui.common.icons.sensor.SensorLifeView;
import com.pririrex.guardian.ui.common.icons.sensor.TransmitterConnectionView;

/**
 * Works for MainActivity and any subclass through T. The target is final so the anonymous click
 * listeners below can call back into it.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through the overridable createUnbinder so a subclass can return its own ViewUnbinder.
    // The unbinder has to exist before any lookup, because each listener's view is stored on it as
    // the view is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an error naming this description when the id is absent from
    // source, so the layout must contain every view looked up this way.
    view = finder.findRequiredView(source, R.id.dataBubble, "field 'dataBubble'");
    target.dataBubble = finder.castView(view, R.id.dataBubble, "field 'dataBubble'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.homeHeader, "field 'headerLayout' and method 'onClickTouchArea'");
    target.headerLayout = finder.castView(view, R.id.homeHeader, "field 'headerLayout'");
    // Kept so releaseViews can detach the listener. This is the one listener that releaseViews
    // removes without a null check, because the lookup above is required.
    unbinder.headerView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so onClickTouchArea is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTouchArea();
      }
    });
    view = finder.findRequiredView(source, R.id.graphStatusValue, "field 'graphStatusValue'");
    target.graphStatusValue = finder.castView(view, R.id.graphStatusValue, "field 'graphStatusValue'");
    // An optional lookup returns null when the layout lacks the id, and the cast then leaves the
    // field null. The activity checks graphStatusTime for null before writing to it.
    view = finder.findOptionalView(source, R.id.graphStatusTime, null);
    target.graphStatusTime = finder.castView(view, R.id.graphStatusTime, "field 'graphStatusTime'");
    view = finder.findRequiredView(source, R.id.graphStatusUnit, "field 'graphStatusUnit'");
    target.graphStatusUnit = finder.castView(view, R.id.graphStatusUnit, "field 'graphStatusUnit'");
    view = finder.findRequiredView(source, R.id.graphStatusRate, "field 'graphStatusRate'");
    target.graphStatusRate = finder.castView(view, R.id.graphStatusRate, "field 'graphStatusRate'");
    view = finder.findRequiredView(source, R.id.statusText, "field 'statusTextInStatusArea'");
    target.statusTextInStatusArea = finder.castView(view, R.id.statusText, "field 'statusTextInStatusArea'");
    view = finder.findRequiredView(source, R.id.status_icon_loading_switcher, "field 'iconLoadingSwitcher'");
    target.iconLoadingSwitcher = finder.castView(view, R.id.status_icon_loading_switcher, "field 'iconLoadingSwitcher'");
    view = finder.findRequiredView(source, R.id.switcher_values_status, "field 'valueAndSGROCswitcher'");
    target.valueAndSGROCswitcher = finder.castView(view, R.id.switcher_values_status, "field 'valueAndSGROCswitcher'");
    view = finder.findOptionalView(source, R.id.sensorBattery, null);
    target.sensorBattery = finder.castView(view, R.id.sensorBattery, "field 'sensorBattery'");
    // The listener and the unbinder entry are only set when the view exists. Otherwise
    // sensorBatteryView stays null, which is why releaseViews tests it before detaching.
    if (view != null) {
      unbinder.sensorBatteryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam turns the clicked View into the handler's parameter type. The method names
          // and indexes only label the error raised if that cast fails.
          target.onSensorBatteryPressed(
            finder.<SensorBatteryView>castParam(p0, "doClick", 0, "onSensorBatteryPressed", 0));
        }
      });
    }
    view = finder.findOptionalView(source, R.id.sensorLife, null);
    target.sensorLife = finder.castView(view, R.id.sensorLife, "field 'sensorLife'");
    if (view != null) {
      unbinder.sensorLifeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSensorLifePressed(
            finder.<SensorLifeView>castParam(p0, "doClick", 0, "onSensorLifePressed", 0));
        }
      });
    }
    view = finder.findOptionalView(source, R.id.transmitterConnection, null);
    target.transmitterConnectionView = finder.castView(view, R.id.transmitterConnection, "field 'transmitterConnectionView'");
    if (view != null) {
      unbinder.transmitterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSensorConnectionPressed(
            finder.<TransmitterConnectionView>castParam(p0, "doClick", 0, "onSensorConnectionPressed", 0));
        }
      });
    }
    view = finder.findOptionalView(source, R.id.calibrationStatus, null);
    target.calibrationStatusView = finder.castView(view, R.id.calibrationStatus, "field 'calibrationStatusView'");
    if (view != null) {
      unbinder.calibrationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCalibrationStatusPressed(
            finder.<CalibrationStatusView>castParam(p0, "doClick", 0, "onCalibrationStatusPressed", 0));
        }
      });
    }
    view = finder.findOptionalView(source, R.id.graph_navigation_date, null);
    target.graphNavigationDate = finder.castView(view, R.id.graph_navigation_date, "field 'graphNavigationDate'");
    if (view != null) {
      unbinder.navigationDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The date handler takes the plain View, so no cast is needed.
          target.onNavigationDatePress(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.audioOverride, null);
    target.audioOverride = finder.castView(view, R.id.audioOverride, "field 'audioOverride'");
    if (view != null) {
      unbinder.audioOverrideView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The same pattern of optional lookup, null guard, stored view and forwarding listener
          // repeats for each clickable optional view.
          target.onAudioOverridePressed(p0);
        }
      });
    }
    // The 3, 6, 12 and 24 hour buttons all forward to onNavigationTimePress. That handler tells
    // them apart by view id.
    view = finder.findOptionalView(source, R.id.graph_navigation_3hr, null);
    target.navigation3hr = finder.castView(view, R.id.graph_navigation_3hr, "field 'navigation3hr'");
    if (view != null) {
      unbinder.navigation3hrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationTimePress(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.graph_navigation_6hr, null);
    target.navigation6hr = finder.castView(view, R.id.graph_navigation_6hr, "field 'navigation6hr'");
    if (view != null) {
      unbinder.navigation6hrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationTimePress(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.graph_navigation_12hr, null);
    target.navigation12hr = finder.castView(view, R.id.graph_navigation_12hr, "field 'navigation12hr'");
    if (view != null) {
      unbinder.navigation12hrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationTimePress(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.graph_navigation_24hr, null);
    target.navigation24hr = finder.castView(view, R.id.graph_navigation_24hr, "field 'navigation24hr'");
    if (view != null) {
      unbinder.navigation24hrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationTimePress(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.menuButton, null);
    // menuButton is typed as View, so the result is assigned without a cast.
    target.menuButton = view;
    if (view != null) {
      unbinder.menuButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuPress();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tooltipContainer, null);
    target.tooltipContainer = finder.castView(view, R.id.tooltipContainer, "field 'tooltipContainer'");
    view = finder.findOptionalView(source, R.id.statusMessage, null);
    target.statusMessageLayout = finder.castView(view, R.id.statusMessage, "field 'statusMessageLayout'");
    // This button has no activity field. It is bound only for its click listener.
    view = finder.findOptionalView(source, R.id.addUserEventButton, null);
    if (view != null) {
      unbinder.addUserEventView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddUserEventButtonPress();
        }
      });
    }
    // The caller keeps this object and later calls unbind on it to release everything set above.
    return unbinder;
  }

  /**
   * Hook for subclasses. The default returns a plain ViewUnbinder holding target.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus every view that received a listener, so unbind can reach those
   * views after the activity fields are cleared.
   */
  protected static class ViewUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Becomes null after unbind. That null marks the bindings as released.
     */
    private T target;

    View headerView;

    /**
     * Each optional view field stays null when its view was absent at bind time.
     */
    View sensorBatteryView;

    View sensorLifeView;

    View transmitterView;

    View calibrationView;

    View navigationDateView;

    View audioOverrideView;

    View navigation3hrView;

    View navigation6hrView;

    View navigation12hrView;

    View navigation24hrView;

    View menuButtonView;

    View addUserEventView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws IllegalStateException, so each binding can be
     * released only once.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is nulled, because releaseViews writes to the activity's fields.
      releaseViews(target);
      this.target = null;
    }

    /**
     * Walks the views in the same order bind set them, detaching each listener and nulling the
     * matching activity field. headerView is detached without a check, so it relies on bind having
     * completed.
     */
    protected void releaseViews(T target) {
      target.dataBubble = null;
      headerView.setOnClickListener(null);
      target.headerLayout = null;
      target.graphStatusValue = null;
      target.graphStatusTime = null;
      target.graphStatusUnit = null;
      target.graphStatusRate = null;
      target.statusTextInStatusArea = null;
      target.iconLoadingSwitcher = null;
      target.valueAndSGROCswitcher = null;
      if (sensorBatteryView != null) {
        sensorBatteryView.setOnClickListener(null);
      }
      target.sensorBattery = null;
      if (sensorLifeView != null) {
        sensorLifeView.setOnClickListener(null);
      }
      target.sensorLife = null;
      if (transmitterView != null) {
        transmitterView.setOnClickListener(null);
      }
      target.transmitterConnectionView = null;
      if (calibrationView != null) {
        calibrationView.setOnClickListener(null);
      }
      target.calibrationStatusView = null;
      if (navigationDateView != null) {
        navigationDateView.setOnClickListener(null);
      }
      target.graphNavigationDate = null;
      if (audioOverrideView != null) {
        audioOverrideView.setOnClickListener(null);
      }
      target.audioOverride = null;
      if (navigation3hrView != null) {
        navigation3hrView.setOnClickListener(null);
      }
      target.navigation3hr = null;
      if (navigation6hrView != null) {
        navigation6hrView.setOnClickListener(null);
      }
      target.navigation6hr = null;
      if (navigation12hrView != null) {
        navigation12hrView.setOnClickListener(null);
      }
      target.navigation12hr = null;
      if (navigation24hrView != null) {
        navigation24hrView.setOnClickListener(null);
      }
      target.navigation24hr = null;
      if (menuButtonView != null) {
        menuButtonView.setOnClickListener(null);
      }
      target.menuButton = null;
      target.tooltipContainer = null;
      target.statusMessageLayout = null;
      // The add-event button has no activity field, so only its listener is removed.
      if (addUserEventView != null) {
        addUserEventView.setOnClickListener(null);
      }
    }
  }
}
