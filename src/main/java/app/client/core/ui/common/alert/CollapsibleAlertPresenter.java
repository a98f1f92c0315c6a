/*
 * Turns lists of alert snapshots into alert fragments stacked in the activity's content view.
 * Callers push lists through onAlertsChanged into a PublishSubject; once start has subscribed,
 * each burst is debounced to its last list after one quiet second and delivered to showAlerts on
 * the Android main thread. showAlerts removes every fragment tagged with an AlertType name, then
 * adds one fragment per active alert in descending order, all sharing one blurred image of the
 * background. stop unsubscribes and removes those fragments; lists pushed while unsubscribed are
 * lost, since the subject does not replay.
 */
package app.client.core.ui.common.alert;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.util.debug.DebugLog;
import app.rx.RetryLogger;
import app.util.KeyboardUtil;

import com.pririrex.guardian.services.alert.AlertManager;
import com.pririrex.guardian.services.alert.type.AbstractAlert;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.services.alert.type.AlertType;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotInfo;
import com.pririrex.guardian.ui.activities.alert.other.AlertSnapshotParcel;
import com.pririrex.guardian.ui.activities.alert.views.AlertHeightUtil;
import com.pririrex.guardian.ui.activities.alert.views.CollapsibleViewInterface.COLLAPSE_STATE;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subjects.PublishSubject;

public class CollapsibleAlertPresenter {
    private final RenderScriptBlur blurHelper;
    private final PublishSubject<List<AlertSnapshotParcel>> alertsSubject = PublishSubject.create();
    private final AlertManager alertManager;
    private final FragmentManager fragmentManager;
    private final BaseActivity view;
    /**
     * Null until start; start keeps an existing live subscription, so repeated start calls do not
     * stack subscriptions.
     */
    private Subscription subscription;

    public CollapsibleAlertPresenter(BaseActivity view,
                                     RenderScriptBlur blurHelper,
                                     AlertManager alertManager) {
        this.view = view;
        this.blurHelper = blurHelper;
        this.alertManager = alertManager;
        this.fragmentManager = view.getSupportFragmentManager();
    }

    private COLLAPSE_STATE getCollapseState(final AlertType alertType) {
        COLLAPSE_STATE result;

        if (alertType.isCollapsible()) {
            result = COLLAPSE_STATE.COLLAPSED;
        } else {
            result = COLLAPSE_STATE.EXTENDED;
        }

        return result;
    }

    private void addAlertFragment(FragmentTransaction fragmentTransaction, final int contentViewId,
                                  final AlertType alertType,
                                  final AlertSnapshotInfo snapshotInfo,
                                  final COLLAPSE_STATE collapsedState,
                                  final byte[] blurCurrentBackgroundBytes) {
        // A height of -1 makes this method add nothing, so the alert gets no fragment and no tag.
        int alertHeight = AlertHeightUtil.computeHeight(view, alertType);

        if (alertHeight != -1) {

            // The fragment is added under the tag alertType.name(), which getDisplayedTypes and
            // dismissFragment use to find it again.
            CollapsibleFragment fragment =
                    CollapsibleFragmentFactory.createFragment(alertType, snapshotInfo, blurCurrentBackgroundBytes, alertHeight, collapsedState);

            // Fade the fragment in and out
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

            // Add fragment to the activity's layout
            fragmentTransaction.add(contentViewId, fragment, alertType.name());
        }
    }

    /**
     * Scans the alerts placed before index in the sorted list and returns true at the first
     * non-collapsible one; for index 0 the loop never runs and the result is false.
     */
    private boolean hasNonCollapsibleAbove(int index, List<AlertSnapshotParcel> alerts) {
        for (int i = index - 1; i >= 0; i--) {
            AlertSnapshotParcel alertParcel = alerts.get(i);

            if (!alertParcel.getAlertType().isCollapsible()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called once per showAlerts, so every fragment added in that pass gets the same blurred image
     * of the content view.
     */
    private byte[] blurBackground(BaseActivity view) {
        return blurHelper.blurViewToBytes(view.getContentView(), 0.2f, 20f);
    }

    /**
     * Duplicate types in the list fold into one entry, so the set can be smaller than the list.
     */
    private EnumSet<AlertType> collectAlertTypes(List<AlertSnapshotParcel> alerts){
        EnumSet<AlertType> result = EnumSet.noneOf(AlertType.class);

        for (AlertSnapshotParcel alert: alerts){
            result.add(alert.getAlertType());
        }

        return result;
    }

    /**
     * Probes every AlertType for a fragment tagged with its name; only types that currently have
     * such a fragment become keys.
     */
    private Map<AlertType,Fragment> getDisplayedTypes() {
        Map<AlertType,Fragment> result = new EnumMap<>(AlertType.class);

        for (AlertType alertType : AlertType.values()) {
            Fragment fragment = fragmentManager.findFragmentByTag(alertType.name());

            if (fragment != null) {
                result.put(alertType, fragment);
            }
        }

        return result;
    }

    /**
     * Each removal runs in its own transaction committed synchronously, so the old fragments are
     * gone before showAlerts opens its add transaction.
     */
    private void removeFragments(){
        for (Fragment fragment : getDisplayedTypes().values()) {
            FragmentTransaction fragmentTransaction = this.fragmentManager
                    .beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Debounce passes on only the last list after one second without new lists; retry resubscribes
     * while RetryLogger.logRetry returns true, and an error that still ends the stream goes to
     * DebugLog.logIgnoredError.
     */
    public void start() {
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = alertsSubject
                    .debounce(1L, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .retry(RetryLogger::logRetry)
                    .subscribe(this::showAlerts, DebugLog::logIgnoredError);
        }
    }

    /**
     * Does nothing when no fragment carries the type's tag or the tagged fragment is not a
     * CollapsibleFragment.
     */
    public void dismissFragment(AlertDismissalType dismissType, AlertType alertType) {
        Fragment fragment = fragmentManager.findFragmentByTag(alertType.name());
        if (fragment instanceof CollapsibleFragment) {
            ((CollapsibleFragment) fragment).dismiss(true, dismissType);
        }
    }

    public void showAlerts(List<AlertSnapshotParcel> nextAlerts) {
        // A list arriving while the activity cannot take fragment changes is dropped, not kept;
        // only a later emission will show alerts.
        if (view == null || view.isFinishing() || view.isDestroyed() || view.isStateSaved()) {
            return;
        }

        if (!view.isFullScreen()) {
            return;
        }

        // Only types are compared, so a list with the same set of types but other counts or levels
        // leaves the shown fragments untouched; for example, shown {LOW_SG} and next [LOW_SG with
        // count 2] returns here.
        if (collectAlertTypes(nextAlerts).equals(getDisplayedTypes().keySet())) {
            return;
        }

        removeFragments();

        // An empty list still clears the fragments removed above before returning.
        if (nextAlerts.isEmpty()) {
            return;
        }

        // Sorts the caller's list in place, highest getOrder first; orders 2, 9, 5 become 9, 5, 2.
        Collections.sort(nextAlerts, (o1, o2) -> {
            int o1Order = o1.getAlertType().getOrder();
            int o2Order = o2.getAlertType().getOrder();
            return Integer.compare(o2Order, o1Order);
        });

        byte[] blurCurrentBackgroundBytes = blurBackground(view);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        int alertContainerId = view.getContentViewId();

        for (int i = 0; i < nextAlerts.size(); i++) {
            final AlertSnapshotParcel alert = nextAlerts.get(i);
            final AlertType alertType = alert.getAlertType();
            // Each fragment is built from the manager's current alert for the type, keeping only
            // count and level from the incoming snapshot, and alerts that are no longer active are
            // skipped.
            AbstractAlert currentAlert = this.alertManager.getAlertByType(alertType);
            AlertSnapshotParcel replacementAlert = new AlertSnapshotParcel(currentAlert, alert.getCount(), alert.getLevel());

            // Make sure it is active before trying to display it
            if (currentAlert.isActive()) {
                final COLLAPSE_STATE state;
                // Below any non-collapsible alert every alert is forced open: sorted
                // [non-collapsible A, collapsible B] gives A EXTENDED from getCollapseState and B
                // EXTENDED here, while [B, A] would leave B COLLAPSED.
                if (hasNonCollapsibleAbove(i, nextAlerts)) {
                    state = COLLAPSE_STATE.EXTENDED;
                } else {
                    state = getCollapseState(alertType);
                }

                addAlertFragment(fragmentTransaction, alertContainerId, alertType, replacementAlert, state, blurCurrentBackgroundBytes);
            }
        }

        // All adds share one transaction; commitAllowingStateLoss schedules it rather than running
        // it at once, and the container refresh and keyboard hide follow.
        fragmentTransaction.commitAllowingStateLoss();

        if (view instanceof CollapsibleContainer) {
            ((CollapsibleContainer) view).refresh();
        }

        KeyboardUtil.hideKeyboard(view);
    }

    public void stop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            if (view != null) {
                removeFragments();
            }
        }
    }

    /**
     * Only feeds the debounced stream; nothing is shown unless start has subscribed.
     */
    public void onAlertsChanged(List<AlertSnapshotParcel> alerts) {
        alertsSubject.onNext(alerts);
    }
}
