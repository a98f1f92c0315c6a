/*
 * Looks up each required child view of a DataBubble by resource id and stores it in the bubble's
 * matching field, casting with castView where the field type is narrower than View. bind builds
 * the unbinder first through createUnbinder and returns it once all eleven fields are set. The
 * unbinder later nulls those same fields, and it refuses a second unbind.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pririrex.diabetes.guardianconnect.R;

public class DataBubble$$ViewBinder<T extends DataBubble> implements ViewBinder<T> {

    /**
     * Each description string names the field the lookup is for, so a failure identifies which
     * view is missing. gradientView, borderBottom and movableContent are plain View fields, so
     * they are assigned without castView.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        BubbleUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.dataBubble_BackGradient, "field 'gradientView'");
        target.gradientView = view;
        view = finder.findRequiredView(source, R.id.dataBubble_Message, "field 'messageView'");
        target.messageView = finder.castView(view, R.id.dataBubble_Message, "field 'messageView'");
        view = finder.findRequiredView(source, R.id.data_bubble_rate_of_change, "field 'rateOfChange'");
        target.rateOfChange = finder.castView(view, R.id.data_bubble_rate_of_change, "field 'rateOfChange'");
        view = finder.findRequiredView(source, R.id.data_bubble_unit, "field 'unit'");
        target.unit = finder.castView(view, R.id.data_bubble_unit, "field 'unit'");
        view = finder.findRequiredView(source, R.id.dataBubble_MessageSmall, "field 'smallMessageView'");
        target.smallMessageView = finder.castView(view, R.id.dataBubble_MessageSmall, "field 'smallMessageView'");
        view = finder.findRequiredView(source, R.id.dataBubble_TimeStamp, "field 'timeStampView'");
        target.timeStampView = finder.castView(view, R.id.dataBubble_TimeStamp, "field 'timeStampView'");
        view = finder.findRequiredView(source, R.id.dataBubbleDate, "field 'dateView'");
        target.dateView = finder.castView(view, R.id.dataBubbleDate, "field 'dateView'");
        view = finder.findRequiredView(source, R.id.dataBubble_Background, "field 'backgroundImageView'");
        target.backgroundImageView = finder.castView(view, R.id.dataBubble_Background, "field 'backgroundImageView'");
        view = finder.findRequiredView(source, R.id.dataBubble_Message_Root, "field 'messageRoot'");
        target.messageRoot = finder.castView(view, R.id.dataBubble_Message_Root, "field 'messageRoot'");
        view = finder.findRequiredView(source, R.id.borderBottom, "field 'borderBottom'");
        target.borderBottom = view;
        view = finder.findRequiredView(source, R.id.movable_content_container, "field 'movableContent'");
        target.movableContent = view;
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return its own BubbleUnbinder that clears extra
     * fields as well.
     */
    protected BubbleUnbinder<T> createUnbinder(T target) {
        return new BubbleUnbinder<>(target);
    }

    protected static class BubbleUnbinder<T extends DataBubble> implements Unbinder {
        /**
         * Non-null until unbind runs; unbind uses null as its "already cleared" marker.
         */
        private T target;

        protected BubbleUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears exactly the fields that bind assigns, so a field added to bind must be added here
         * too, or it keeps its view after unbinding.
         */
        protected void clearViews(T target) {
            target.gradientView = null;
            target.messageView = null;
            target.rateOfChange = null;
            target.unit = null;
            target.smallMessageView = null;
            target.timeStampView = null;
            target.dateView = null;
            target.backgroundImageView = null;
            target.messageRoot = null;
            target.borderBottom = null;
            target.movableContent = null;
        }

        /**
         * Final, so subclasses cannot skip the null check or the reset. Nulling target after
         * clearViews makes a second call throw instead of clearing again.
         */
        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            this.target = null;
        }
    }
}
