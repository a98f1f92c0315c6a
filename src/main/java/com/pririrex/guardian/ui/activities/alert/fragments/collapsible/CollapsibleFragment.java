/*
 * Shows an alert card over a blurred backdrop, lets it collapse or extend, and then animates it
 * away while starting the alert service with the reason it was dismissed. newInstance packs the
 * backdrop bytes, collapse height, alert info and default state into the fragment's arguments.
 * onCreate injects the dependencies. onCreateView hides the view and registers a one-shot global
 * layout listener, which measures both heights and reveals the card in its default state. dismiss
 * collapses the card first when needed, then animateOut posts the service start, re-blurs the
 * backdrop and slides the card up before removing the fragment.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import app.util.ViewUtil;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.AlertService;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotInfo;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleRelativeLayout;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.blur.BlurFragment;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import static com.pririrex.guardian.services.alert.type.AlertDismissalType.USER;
import static com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE.COLLAPSED;
import static com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE.EXTENDED;

/**
 * Abstract, collapsible fragment class containing logic for transitions among views in calling alert activity
 */

public abstract class CollapsibleFragment extends BlurFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.system_notification_layout)
    protected CollapsibleRelativeLayout collapsibleLayout;
    @BindView(R.id.system_notification_time)
    protected TextView systemNotificationTime;

    OrientationChecker orientationChecker;
    CollapsibleLayoutHelper layoutHelper;
    RenderScriptBlur blurProcessor;

    /**
     * Only a placeholder: onCreateView overwrites it with getDefaultState before anything reads
     * it.
     */
    protected CollapsibleViewInterface.COLLAPSE_STATE collapseState = COLLAPSED;
    protected ValueAnimator heightAnimator;
    /**
     * Both heights stay 0 until onGlobalLayout runs, so an animateOut before the first layout pass
     * moves the card by zero.
     */
    private int extendedHeight;
    private int collapsedHeight;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String CONFIG_DEFAULT_STATE = "COLLAPSIBLE_FRAGMENT_DEFAULT_STATE";
    private static final String CONFIG_COLLAPSE_HEIGHT = "COLLAPSIBLE_FRAGMENT_COLLAPSE_HEIGHT";

    /**
     * Static, so every instance shares it. onCreateView writes it and getCollapseHeight reads it.
     * Until the first view is created it holds MIN_VALUE, which isPortraitFor treats as not
     * landscape.
     */
    private static int savedOrientation = Integer.MIN_VALUE;
    protected AlertSnapshotInfo alertInfo;

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.logDebug("CollapsibleFragment", "onDetach, activity: " + getActivity());
    }

    /**
     * Reads alertInfo, so it must only run after onCreateView has set that field. The dismissal is
     * sent as its ordinal, so reordering AlertDismissalType changes what the service receives.
     */
    protected Intent createDismissIntent(final AlertDismissalType dismissal) {
        final Context context = GuardianApplication.getInstance();
        final Intent intent = new Intent(context, AlertService.class);
        intent.setAction("com.pririrex.guardian.CAPTUREDISMISS");
        Bundle bundle = new Bundle();
        bundle.putString("ALERT_TYPE", alertInfo.getAlertType().name());
        bundle.putInt("alertDismissedBy", dismissal.ordinal());
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Returns the same instance it was given, with a new argument bundle that replaces any earlier
     * one. The keys must match those read back in getDefaultState, getCollapseHeight and
     * onCreateView.
     */
    public static <T extends Fragment> T newInstance(final T instance, final byte[] backdrop,
                                                     final int collapseHeightPx, AlertSnapshotInfo alertInfo,
                                                     final CollapsibleViewInterface.COLLAPSE_STATE defaultState) {
        Bundle args = new Bundle();
        args.putByteArray("BLURFRAGMENT_BACKDROP", backdrop);
        args.putInt(CONFIG_COLLAPSE_HEIGHT, collapseHeightPx);
        args.putParcelable(AlertSnapshotInfo.class.getSimpleName(), alertInfo);
        args.putSerializable(CONFIG_DEFAULT_STATE, defaultState);

        instance.setArguments(args);

        return instance;
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = createBlurView(getLayoutId(), inflater, container);

        // layoutHelper is already set at this point because onCreate injected it. Whatever
        // attachLayout returns becomes the layout this fragment drives.
        collapsibleLayout = layoutHelper.attachLayout(collapsibleLayout);

        // hide the view until the global layout pass has set its sizes
        view.setVisibility(View.GONE);

        // No animation is used here, because the view is still GONE and its heights are unknown.
        collapseState = getDefaultState();
        collapsibleLayout.setCollapseState(collapseState, false);

        savedOrientation = getOrientation();

        // alertInfo has to be set before getFormattedTime runs, since that method reads the
        // alert's start time.
        alertInfo = getArguments().getParcelable(AlertSnapshotInfo.class.getSimpleName());

        systemNotificationTime.setText(getFormattedTime());

        view.setClickable(true);

        // initialize layout related once all child views are positioned
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        return view;
    }

    /**
     * In portrait the state comes from the arguments; in landscape it is always EXTENDED, whatever
     * was passed. In portrait, a missing argument yields null.
     */
    private CollapsibleViewInterface.COLLAPSE_STATE getDefaultState() {
        return shouldAnimate()
                ? (CollapsibleViewInterface.COLLAPSE_STATE) getArguments().getSerializable(CONFIG_DEFAULT_STATE)
                : EXTENDED;
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    protected boolean shouldAnimate() {
        return orientationChecker.isPortrait();
    }

    private String getFormattedTime() {
        return new TimeFormatter(GuardianApplication.getInstance()).formatTimeWithPeriod(alertInfo.getStartTime().getAndroidDateTime().toLocalTime());
    }

    /**
     * Does nothing before the view exists or after it is destroyed. The first call reveals the
     * view that onCreateView hid.
     */
    public void setCollapseState(final CollapsibleViewInterface.COLLAPSE_STATE state, final boolean animate) {
        View view = getView();
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        collapseState = state;
        collapsibleLayout.setCollapseState(state, animate);
    }

    /**
     * Moves the card by writing each animated value into the view's top margin rather than a
     * translation. This requires MarginLayoutParams, because any other type fails the cast.
     */
    protected ValueAnimator.AnimatorUpdateListener animatorUpdateListener = animation -> {
        View view = getView();
        if (view == null) {
            return;
        }

        int translationFrom = (int) animation.getAnimatedValue();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = translationFrom;
            view.setLayoutParams(layoutParams);
        }
    };

    public boolean isExtended() {
        return collapseState == EXTENDED;
    }

    /**
     * Dismiss fragment from UI and start alert service with the dismissal
     *
     * @param animate   optional animation of the collapse before dismissing
     * @param dismissal reason for alert being dismissed
     */
    public void dismiss(boolean animate, final AlertDismissalType dismissal) {
        // A collapsed card leaves at once; an extended card first collapses and then leaves.
        if (collapseState == COLLAPSED) {
            animateOut(dismissal);
        } else {
            collapseThenDismiss(animate, dismissal);
        }
    }

    private void collapseThenDismiss(boolean animate, final AlertDismissalType dismissalType) {
        // In landscape the card is never collapsed, and the delay below becomes 0, so animateOut
        // runs on the next turn of the main handler.
        if (shouldAnimate()) {
            setCollapseState(COLLAPSED, animate);
        }

        // wait for the collapse animation before animating out the view
        mainHandler.postDelayed(() -> animateOut(dismissalType), shouldAnimate() && animate ? 500 : 0);
    }

    private void animateOut(AlertDismissalType dismissalType) {
        View view = getView();
        if (view == null) {
            return;
        }

        // queue the start of the alert service on the view
        view.post(() -> startAlertService(dismissalType));

        // Animates from the current Y up by collapsedHeight. For example, Y=0 and
        // collapsedHeight=300 give 0 to -300, written into the top margin so the card slides off
        // the top.
        heightAnimator = ValueAnimator.ofInt(Math.round(view.getY()), Math.round(view.getY() - collapsedHeight));
        heightAnimator.addUpdateListener(animatorUpdateListener);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The backdrop slides in from the height the card currently occupies, which is the
                // collapsed height or the full content height.
                ViewUtil.slideInFrom(blurBackdrop, collapseState == COLLAPSED
                        ? collapsedHeight
                        : CollapsibleFragment.this.extendedHeight);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeFragment();
            }
        });

        heightAnimator.setDuration(500);

        // The backdrop is re-blurred just before the animation starts, so it reflects the screen
        // as it is now, without the card.
        captureBlurBackdrop();

        heightAnimator.start();
    }

    /**
     * Returns quietly if the view is already gone. commitAllowingStateLoss lets the removal go
     * through even if the activity has saved its state by the time the animation ends.
     */
    private void removeFragment() {
        if (getView() == null) {
            return;
        }

        getView().setVisibility(View.GONE);
        FragmentManager fragMgr = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragMgr.beginTransaction();

        ft.remove(this);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite its name, this performs the injection, which must happen before onCreateView
        // uses orientationChecker and layoutHelper.
        applyArgumentBackdrop();
    }

    protected void startAlertService(AlertDismissalType dismissalType) {
        AppLog.logDebug("CollapsibleFragment", "Start alert service");

        final Context context = GuardianApplication.getInstance();
        final Intent intentDismiss = createDismissIntent(dismissalType);
        ServiceManager.getInstance().startIntents(context, intentDismiss);
    }

    protected void applyArgumentBackdrop() {
        // inject this fragment's dependencies
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    /**
     * Returns the root of the activity's own layout, which is the first child of
     * android.R.id.content, or null if there is none.
     */
    private View getContentView(Activity activity) {
        // first child of the activity's content view
        ViewGroup viewParent = (ViewGroup) activity.findViewById(android.R.id.content);
        return viewParent.getChildAt(0);
    }

    /**
     * The argument height is used only when both the cached and the current orientation are
     * portrait. Otherwise the full content height is used, so in landscape the collapsed and
     * extended heights are equal.
     */
    protected int getCollapseHeight() {
        if (orientationChecker.isPortraitFor(savedOrientation)) {
            // uses the orientation cached in onCreateView
            return getArguments().getInt(CONFIG_COLLAPSE_HEIGHT);
        } else {
            return getContentView(getActivity()).getHeight();
        }
    }

    //region GUI Callback
    @Optional
    @OnClick(R.id.system_notification_button_ok)
    public void onOkButtonClick() {
        dismiss(true, USER);
    }

    @Override
    public void onGlobalLayout() {
        // Runs after the first layout pass, so the content view has its real height by now.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // If the activity is gone, no sizes are set and setCollapseState is never called, so
            // the view stays GONE.
            collapsedHeight = getCollapseHeight();
            extendedHeight = getContentView(activity).getHeight();

            collapsibleLayout.setCollapsedHeight(collapsedHeight);
            collapsibleLayout.setExtendedHeight(extendedHeight);

            setCollapseState(getDefaultState(), true);
        }

        // Removing the listener after the first call keeps the heights from being recomputed on
        // every later layout pass.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
    //endregion

    private void captureBlurBackdrop() {
        // hide view temporarily so that it is not captured during attempt to blur the backdrop
        View view = getView();
        int previousVisibility = view.getVisibility();
        view.setVisibility(View.INVISIBLE);

        // blurScale and blurRadius come from BlurFragment.
        Bitmap bitmap = blurProcessor.blurViewWith(getContentView(getActivity()), blurScale, blurRadius);

        view.setVisibility(previousVisibility);

        setBackdropBitmap(bitmap);
    }
}
