/*
 * Connects a status-message layout to its child views and resources, and later undoes that link.
 * bind looks up four required child views by id, casts each one and stores it on the target. It
 * attaches a debounced click listener to the parent view that calls the target's onClickParent,
 * and loads the two gripper drawables with the context's theme. The returned unbinder keeps the
 * target and the clicked view, so a later unbind can null the view fields and detach the listener.
 */
package com.pririrex.guardian.ui.activities.home.status;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class StatusMessageLayout$$ViewBinder<T extends StatusMessageLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    StatusMessageUnbinder<T> unbinder = createUnbinder(target);
    target.viewBackground = finder.castView(finder.findRequiredView(source, R.id.statusMessage_Background, "field 'viewBackground'"), R.id.statusMessage_Background, "field 'viewBackground'");
    target.statusMessage_gripper = finder.castView(finder.findRequiredView(source, R.id.statusMessage_gripper, "field 'statusMessage_gripper'"), R.id.statusMessage_gripper, "field 'statusMessage_gripper'");
    target.header = finder.castView(finder.findRequiredView(source, R.id.statusMessage_Header, "field 'header'"), R.id.statusMessage_Header, "field 'header'");
    target.detail = finder.castView(finder.findRequiredView(source, R.id.statusMessage_Detail, "field 'detail'"), R.id.statusMessage_Detail, "field 'detail'");
    // The parent view is kept on the unbinder, not on the target, because unbind needs it to
    // remove the click listener.
    unbinder.parentView = finder.findRequiredView(source, R.id.statusMessage_Parent, "method 'onClickParent'");
    unbinder.parentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent();
      }
    });
    // Drawables are resolved through the source's context and theme. Unbind does not clear them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.gripper_up = Utils.getDrawable(res, theme, R.mipmap.gripper_panel_up);
    target.gripper_flat = Utils.getDrawable(res, theme, R.mipmap.gripper_panel);
    return unbinder;
  }

  protected StatusMessageUnbinder<T> createUnbinder(T target) {
    return new StatusMessageUnbinder<>(target);
  }

  protected static class StatusMessageUnbinder<T extends StatusMessageLayout> implements Unbinder {
    private T target;

    View parentView;

    protected StatusMessageUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.viewBackground = null;
      target.statusMessage_gripper = null;
      target.header = null;
      target.detail = null;

      parentView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The target is copied to a local and the field is nulled afterwards, so a second unbind
      // throws instead of clearing twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
