/*
 * Hosts logbook detail pages in a child frame, and lets the up and down menu actions step through
 * the adapter's items while skipping text, placeholder and flagged items. The adapter comes from
 * the activity's Single: it is fetched in onAttach and subscribed in onViewCreated. The first page
 * shown is the position from saved state or from the arguments. The navigation icons need both the
 * adapter and the menu, so menu creation is signalled through a BehaviorSubject that is subscribed
 * only after the adapter arrives.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import app.base.ButterKnifeFragment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookAdapter;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;

import rx.Single;
import rx.subjects.BehaviorSubject;

public class LogbookDetailsHostFragment extends ButterKnifeFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after the menu
     * exists still updates the icons at once. Each new menu emits again.
     */
    private final BehaviorSubject<Object> menuCreatedSubject = BehaviorSubject.create();

    private FragmentNavigation fragmentController;

    private MenuItem upMenuItem;

    private MenuItem downMenuItem;

    private Single<LogbookAdapter> itemsObservable;

    private LogbookAdapter items;

    private int selectedPosition;

    public LogbookDetailsHostFragment() {

    }

    private void showItemAt(int itemPosition, Direction direction) {
        showFragment(createDetailFragment(itemPosition), direction);
        updateNavigationIcons();
    }

    private void showFragment(LogbookDetailFragment fragment, Direction direction) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The enter and exit animations come from the direction, so next and previous slide
        // opposite ways.
        transaction.setCustomAnimations(direction.getEnterAnim(), direction.getExitAnim());
        transaction.replace(R.id.fragmentFrame, fragment);
        transaction.commit();
    }

    private boolean isNavigable(LogbookItem item) {
        return !(item instanceof LogbookTextItem || item.isFlagged()
                || item instanceof LogbookPlaceholderItem);
    }

    private LogbookDetailFragment createDetailFragment(int itemPosition) {
        LogbookDetailFragment fragment = new LogbookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", items.getItem(itemPosition));
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Scans forward from position + 1 and returns the first navigable index, or -1 when it passes
     * the end. With items navigable, text, navigable and position 0, index 1 is skipped and 2 is
     * returned.
     */
    private int findNextIndex(int position) {
        int nextIndex = -1;

        int i = position + 1;
        while (true) {
            if (i >= items.getItemCount())
                break;

            if (isNavigable(items.getItem(i))) {
                nextIndex = i;
                break;
            }

            i = i + 1;
        }

        return nextIndex;
    }

    /**
     * Runs the same scan backwards, from position - 1 down to 0. From position 2 in the example
     * above, it skips 1 and returns 0.
     */
    private int findPreviousIndex(int position) {
        int prevIndex = -1;

        for (int i = position -1; i >= 0; i = i - 1) {
            if (isNavigable(items.getItem(i))) {
                prevIndex = i;
                break;
            }

        }

        return prevIndex;
    }

    private boolean isAtStart(int position) {
        return findPreviousIndex(position) == -1;
    }

    private boolean isAtEnd(int position) {
        return findNextIndex(position) == -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement AdapterProvider, or this cast fails.
        itemsObservable = ((AdapterProvider) requireContext()).getAdapterObservable();
    }

    private int readSelectedPosition(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a recreated fragment returns to the page last
        // shown rather than the one first tapped.
        return savedInstanceState == null ? getArguments().getInt("SELECTED_ITEM_POSITION", -1) : savedInstanceState.getInt("SELECTED_ITEM_POSITION", -1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_logbook_detail, menu);

        upMenuItem = menu.findItem(R.id.action_up);
        downMenuItem = menu.findItem(R.id.action_down);

        // Signals that upMenuItem and downMenuItem now exist; the empty string carries no data.
        menuCreatedSubject.onNext("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar);

        fragmentController = new FragmentNavigator(getChildFragmentManager());

        selectedPosition = readSelectedPosition(savedInstanceState);

        // items stays null until this callback runs, and every path that reads it is reached only
        // from here or after it.
        itemsObservable.subscribe(adapter -> {
                    items = adapter;

                    menuCreatedSubject.subscribe(nothing -> {
                                updateNavigationIcons();
                            },
                            throwable -> {
                                AppLog.logDebug("LogbookDetailsHostFragment", "error in nested subscriber for LogbookDetailsHostFragment#onViewCreated: " + throwable.getMessage());
                            });

                    // With an empty adapter or no position there is nothing to show, so the host
                    // closes itself through back handling.
                    if(items.getItemCount() == 0 || selectedPosition == -1){
                        // if item position is not available pop the frag from the stack
                        getActivity().onBackPressed();
                        return;
                    }

                    // After recreation the child fragment manager restores the detail page, so a
                    // new one is created only when the frame is empty.
                    if (fragmentController.findFragment(R.id.fragmentFrame) == null)
                        fragmentController.replaceFragment(R.id.fragmentFrame, createDetailFragment(selectedPosition));
                },
                throwable -> AppLog.logDebug("LogbookDetailsHostFragment", "error in LogbookDetailsHostFragment#onViewCreated: " + throwable.getMessage()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logbook_details_host;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        Single<LogbookAdapter> observable;
        rx.functions.Action1 <LogbookAdapter> funCall;
        rx.functions.Action1 <Throwable> errorBlock;
        if (itemId == R.id.action_down) {
            observable = itemsObservable;
            funCall = (adapter) -> moveToNext();
            errorBlock = (e) -> AppLog.logDebug("LogbookDetailsHostFragment", "error when selecting down in LogbookDetailsHostFragment#onOptionsItemSelected: " + e.getMessage());

        } else if (itemId == R.id.action_up) {
            observable = itemsObservable;
            funCall = (adapter) -> moveToPrevious();
            errorBlock = (e) -> AppLog.logDebug("LogbookDetailsHostFragment", "error when selecting up in LogbookDetailsHostFragment#onOptionsItemSelected: " + e.getMessage());

        } else {
            return super.onOptionsItemSelected(item);
        }

        // Subscribing to the Single defers the move until the adapter has loaded; if it already
        // has, the move runs at once.
        observable.subscribe(funCall,errorBlock);

        return true;
    }

    private void updateNavigationIcons() {
        boolean atStart = isAtStart(selectedPosition);
        // At the first navigable item the up arrow is disabled, and at the last one the down arrow
        // is disabled.
        upMenuItem.setIcon(atStart ? R.mipmap.icon_arrow_up_disabled : R.mipmap.icon_arrow_up_enabled);
        upMenuItem.setEnabled(!atStart);

        boolean atEnd = isAtEnd(selectedPosition);
        downMenuItem.setIcon(atEnd ? R.mipmap.icon_arrow_down_disabled : R.mipmap.icon_arrow_down_enabled);
        downMenuItem.setEnabled(!atEnd);
    }

    private void moveToNext() {
        int position = findNextIndex(selectedPosition);
        // With no navigable item ahead, the position and the page stay as they are.
        if (position != -1) {
            selectedPosition = position;
            showItemAt(position, Direction.RIGHT_TO_LEFT);
        }
    }

    private void moveToPrevious() {
        int position = findPreviousIndex(selectedPosition);
        if (position != -1) {
            selectedPosition = position;
            showItemAt(position, Direction.LEFT_TO_RIGHT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key as the argument, so readSelectedPosition reads either source
        // the same way.
        outState.putInt("SELECTED_ITEM_POSITION", selectedPosition);
    }
}
