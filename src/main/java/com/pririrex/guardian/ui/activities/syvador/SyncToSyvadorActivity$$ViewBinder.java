/*
 * Binds the sync settings screen. Six views are only looked up and cast into fields, one is both a
 * field and a click target, and three are click targets only. Each click goes through a debouncing
 * listener to the matching activity method. Each clickable view is kept on SyncUnbinder so
 * unbind() can clear its listener. createUnbinder() is the hook a subclass can override to get its
 * own unbinder type back from bind().
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Binds seven view fields and four click handlers for SyncToSyvadorActivity.
 */
public class SyncToSyvadorActivity$$ViewBinder<T extends SyncToSyvadorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SyncToSyvadorActivity$$ViewBinder.SyncUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the field's type; the quoted text names the member in that error.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.syncSwitch = finder.castView((View) finder.findRequiredView(source, R.id.syncToSyvador_sync_switch, "field 'syncSwitch'"), R.id.syncToSyvador_sync_switch, "field 'syncSwitch'");
    target.userName = finder.castView((View) finder.findRequiredView(source, R.id.syncToSyvaDor_username, "field 'userName'"), R.id.syncToSyvaDor_username, "field 'userName'");
    target.lastUpdated = finder.castView((View) finder.findRequiredView(source, R.id.syncToSyvador_upload_detail, "field 'lastUpdated'"), R.id.syncToSyvador_upload_detail, "field 'lastUpdated'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.syncToSyvador_progressbar, "field 'progressBar'"), R.id.syncToSyvador_progressbar, "field 'progressBar'");
    target.uploadNowTitle = finder.castView((View) finder.findRequiredView(source, R.id.syncToSyvador_upload_now_title, "field 'uploadNowTitle'"), R.id.syncToSyvador_upload_now_title, "field 'uploadNowTitle'");
    View view;
    // This single view serves both the uploadNowContainer field and uploadNowClick(), so its
    // description names both.
    view = finder.findRequiredView(source, R.id.syncToSyvador_upload, "field 'uploadNowContainer' and method 'uploadNowClick'");
    target.uploadNowContainer = finder.castView(view, R.id.syncToSyvador_upload, "field 'uploadNowContainer'");
    unbinder.uploadNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadNowClick();
      }
    });
    // The sync row has no field; the view is kept only on the unbinder so its listener can be
    // cleared later.
    view = finder.findRequiredView(source, R.id.syncToSyvador_sync, "method 'syncToSyvaDorClick'");
    unbinder.syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncToSyvaDorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.syncToSyvador_manage_care_partners, "method 'manageCarePartnersClick'");
    unbinder.managePartnersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageCarePartnersClick();
      }
    });
    view = finder.findRequiredView(source, R.id.syncToSyvador_change_sign_in, "method 'changeSignInClick'");
    unbinder.changeSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSignInClick();
      }
    });
    return unbinder;
  }

  protected SyncToSyvadorActivity$$ViewBinder.SyncUnbinder<T> createUnbinder(T target) {
    return new SyncToSyvadorActivity$$ViewBinder.SyncUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind() runs, plus the four clicked views whose listeners it must
   * clear.
   */
  protected static class SyncUnbinder<T extends SyncToSyvadorActivity> implements Unbinder {
    private T target;

    View uploadNowView;

    View syncView;

    View managePartnersView;

    View changeSignInView;

    protected SyncUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.toolbar = null;
      target.syncSwitch = null;
      target.userName = null;
      target.lastUpdated = null;
      target.progressBar = null;
      target.uploadNowTitle = null;
      // Listeners are cleared through the raw views kept here, because three of them have no field
      // on the activity.
      uploadNowView.setOnClickListener(null);
      target.uploadNowContainer = null;
      syncView.setOnClickListener(null);
      managePartnersView.setOnClickListener(null);
      changeSignInView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A repeated unbind() throws, because target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
