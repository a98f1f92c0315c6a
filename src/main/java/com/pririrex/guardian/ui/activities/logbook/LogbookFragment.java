/*
 * Shows logbook items in a tabbed, filtered RecyclerView whose adapter comes from the host as an
 * rx Single. onAttach reads the layout direction and casts the host to both the adapter provider
 * and the tap listener. onViewCreated injects the repository and time source and sets up the
 * action bar; once the adapter is emitted, it builds one tab per LogbookTabs value and wires the
 * list. A gesture detector, fed by an item-touch listener, slides event rows sideways to reveal a
 * delete button, while taps either go to the host or close an open row. Deleting a row removes it
 * from the adapter and records event entries in the repository with the current time.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.content.Context;
import android.os.Bundle;
import android.util.LayoutDirection;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;

import app.cache.store.RecordRepository;
import app.base.ButterKnifeFragment;

import com.google.android.material.tabs.TabLayout;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookAdapter;
import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookAlertItemViewHolder;
import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookEventItemDelegate;
import com.pririrex.guardian.ui.activities.menu.ActionBarConfigurator;

/**
 * Displays the logbook: a list of alerts and events.
 */
public class LogbookFragment extends ButterKnifeFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.logList)
    RecyclerView list;
    @BindView(R.id.log_switcher) ViewSwitcher switcher;

    RecordRepository presenter;
    TimeSource timeSource;

    /**
     * Obtained from the host in onAttach and subscribed to in onViewCreated; the adapter field
     * stays null until it emits.
     */
    private rx.Single<LogbookAdapter> adapterObservable;
    /**
     * This is the host activity itself, cast in onAttach; it receives taps on rows that pass
     * isSwipeableView.
     */
    private AlertItemTapListener deleteListener;
    private LogbookAdapter adapter;
    private GestureDetectorCompat gestureDetector;
    /**
     * Fixed in onAttach; it flips both the swipe direction that counts as forward and the sign of
     * the slide.
     */
    private boolean isRtl;
    /**
     * True while a row is sliding open. onItemClicked leaves rows alone until the slide's end
     * action clears this flag.
     */
    private boolean swipeAnimating;

    /**
     * Stays -1 until a delete click, then holds that position until the next confirmed single tap
     * resets it.
     */
    private int openedPosition = -1;
    /**
     * Index into LogbookTabs.values(); it survives view recreation, so onViewCreated reselects the
     * same tab.
     */
    private int selectedTab = 0;

    /**
     * Only an EventEntry is passed on, with the current timestamp, to the repository's
     * updateLogbook; other types and null are ignored.
     */
    private void markItemRead(LogbookItem item) {
        if (item instanceof EventEntry) {
            EventEntry eventEntry = (EventEntry) item;
            presenter.updateLogbook(eventEntry, timeSource.currentTimeStamp());
        }
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The slide distance equals the delete button's width in pixels, so a slid row exposes
         * exactly that button.
         */
        private final int itemWidth = getResources().getDimensionPixelSize(R.dimen.delete_button_size);

        /**
         * All checks must hold: the gesture starts and stays on the same real row, that row's item
         * is swipeable, this scroll step moved more than 20 px, and the motion is forward. For
         * example, rows 3 and 3 with distanceX -25 pass, but a step of 15 px fails.
         */
        private boolean isScrollingSwipe(float distanceX, int firstPos, int secondPos, boolean isScrollingForward) {
            return (firstPos == secondPos) && (firstPos != -1)
                    && isSwipeable(adapter.getItem(firstPos))
                    && (Math.abs(distanceX) > 20)
                    && isScrollingForward;
        }

        /**
         * Position 0 never qualifies; other rows qualify only for alert or event items whose
         * content sits at x 0, that is, not slid open.
         */
        private boolean isSwipeableView(View view, int position) {
            LogbookItem item = adapter.getItem(position);

            return (position >= 1)
            		&& (item instanceof AlertEntry || item instanceof EventEntry)
            		&& (((LogbookAlertItemViewHolder) list.getChildViewHolder(view)).mainContentRoot.getX() == 0f);
        }

        /**
         * Both ends of the gesture are mapped to adapter positions; a point outside any row gives
         * -1, which isScrollingSwipe rejects.
         */
        @Override
        public boolean onScroll(MotionEvent downMotion, MotionEvent currentMotion, float distanceX, float distanceY) {

            View downView = list.findChildViewUnder(downMotion.getX(), downMotion.getY());
            int downItem = list.getChildAdapterPosition(downView);
            View currentView = list.findChildViewUnder(currentMotion.getX(), currentMotion.getY());
            int currentItem = list.getChildAdapterPosition(currentView);

            // Swiping either right and scope is rtl, or left if scope is not rtl
            boolean isScrollingForward = isRtl ? downMotion.getX() < currentMotion.getX() : downMotion.getX() > currentMotion.getX();
            if (isScrollingSwipe(distanceX, downItem, currentItem, isScrollingForward)) {
                LogbookEventItemDelegate.LogbookEventItemViewHolder holder = (LogbookEventItemDelegate.LogbookEventItemViewHolder) list.getChildViewHolder(currentView);
                // Only a closed row starts a slide; swipeAnimating blocks onItemClicked from
                // resetting the row until the animation's end action clears it.
                if (holder.mainContentRoot.getX() == 0f) {
                    swipeAnimating = true;
                    holder.mainContentRoot.animate()
                            .translationX(isRtl ? itemWidth : -itemWidth)
                            .withEndAction(() -> swipeAnimating = false)
                            .start();
                    // Returning true consumes the scroll once the slide has begun.
                    return true;
                }
            }

            return super.onScroll(downMotion, currentMotion, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The first confirmed tap after a delete click only clears openedPosition and is
            // consumed, so it is not forwarded to the host.
            if (openedPosition >= 0) {
                openedPosition = -1;
                return true;
            } else if (list != null && e != null) {
                View view = list.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = list.getChildAdapterPosition(view);
                    // Only rows passing isSwipeableView are reported to the host, and the tap
                    // still falls through to the superclass result.
                    if (isSwipeableView(view, position)) {
                        deleteListener.onAlertItemTapped(position);
                    }
                    return super.onSingleTapConfirmed(e);
                } else {
                    // Bad luck, single tap hit not on a valid view
                    return super.onSingleTapConfirmed(e);
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * The adapter receives this listener in setupRecyclerView and reports delete-button clicks and
     * row taps back through it.
     */
    private final LogbookAdapter.ItemChangeListener itemListener = new LogbookAdapter.ItemChangeListener() {

        @Override
        public void onDeleteClicked(int position) {
            // The tapped position is recorded as open, and handleItemAt then removes the item at
            // that position.
            openedPosition = position;
            handleItemAt(position);
        }

        @Override
        public void onItemClicked(int position) {
            if (adapter.getItem(position) instanceof EventEntry) {
                LogbookEventItemDelegate.LogbookEventItemViewHolder viewHolder = (LogbookEventItemDelegate.LogbookEventItemViewHolder) list.findViewHolderForAdapterPosition(position);

                // A tap on a slid-open event row closes it, except while its opening animation is
                // still running.
                if (!swipeAnimating && isSwiped(viewHolder)) {
                    resetSwipe(viewHolder);
                }
            }
        }

        // In LTR a slid row has negative x, and in RTL positive x, which mirrors the direction
        // onScroll slides it.
        private boolean isSwiped(LogbookEventItemDelegate.LogbookEventItemViewHolder viewHolder) {
            return isRtl ? viewHolder.mainContentRoot.getX() > 0f : viewHolder.mainContentRoot.getX() < 0f;
        }
    };

    /**
     * The listener only feeds the gesture detector; it returns false, so the list still handles
     * its own scrolling and touches.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            return false;
        }
    };

    private void setupRecyclerView() {
        // The detector must exist before touchListener is attached, because that listener calls it
        // on every touch.
        gestureDetector = new GestureDetectorCompat(requireContext(), new SwipeGestureListener());
        list.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        list.setLayoutManager(layoutManager);

        list.addOnItemTouchListener(touchListener);

        // The empty state is shown and observed before the adapter is attached; this method needs
        // adapter to be set already.
        observeAdapter();

        adapter.setItemChangeListener(itemListener);
        list.setAdapter(adapter);
    }

    private void injectDependencies() {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    public interface AlertItemTapListener {
        void onAlertItemTapped(int position);
    }

    private void setupTabs() {
        // Tabs are added in enum order, so a tab's position indexes LogbookTabs.values() in
        // onTabSelected.
        for (LogbookTabs tab : LogbookTabs.values()) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(getString(tab.getTitle()));
            tabLayout.addTab(newTab);
        }
        tabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Items are cleared, the empty state is refreshed and the new filter is applied;
                // then the position is remembered for the next view creation.
                adapter.clear();
                observeAdapter();
                adapter.setFilter(LogbookTabs.values()[tab.getPosition()].getFilter());
                selectedTab = tab.getPosition();
            }
        });
    }

    private void observeAdapter() {
        updateEmptyState();
        // Each call adds another observer, and each observer refreshes the empty state whenever
        // the adapter reports a full change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        // The switcher is null once ButterKnife has unbound the view, so a late call is skipped.
        if (switcher != null) {
            // Child 1 while the adapter has items, otherwise child 0.
            switcher.setDisplayedChild(adapter.getItemCount() > 0 ? 1 : 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isRtl = getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL;
        // The host must implement both AdapterProvider and AlertItemTapListener; otherwise these
        // casts throw ClassCastException.
        adapterObservable = ((AdapterProvider) context).getAdapterObservable();
        deleteListener = (AlertItemTapListener) context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logbook;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs before the adapter arrives, so presenter and timeSource are set before
        // any row can be deleted.
        injectDependencies();
        androidx.appcompat.app.AppCompatActivity baseActivity = getBaseActivity();
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBarConfigurator config = new ActionBarConfigurator(getActivity());
        config.apply();

        // On error the failure is only logged, and the tabs and list are then never set up.
        adapterObservable.subscribe(logbookAdapter -> {
            this.adapter = logbookAdapter;
            setupTabs();
            setupRecyclerView();
        }, throwable -> AppLog.logDebug(LogbookFragment.class.getSimpleName(), "error in LogbookFragment#onViewCreated: " + throwable.getMessage()));

        // If the adapter has not been emitted yet, no tabs exist, getTabAt returns null, and no
        // tab is selected.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Animates the swiped row back to its resting position.
     *
     * @param holder the holder.
     */
    protected void resetSwipe(LogbookEventItemDelegate.LogbookEventItemViewHolder holder) {
    	// The content shifts by the negative of its current x; for example, an x of -96 moves it
    	// 96 px back toward the closed position that isSwiped checks.
    	holder.mainContentRoot.animate().translationXBy(-holder.mainContentRoot.getX()).start();
    }

    /**
     * Tells which items are swipeable.
	 *
	 * @param item the item to check.
     */
    protected boolean isSwipeable(LogbookItem item) {
        // Only event entries whose isDeletable() returns false can be slid open.
        return (item instanceof EventEntry) && !item.isDeletable();
	}

    /**
     * Removes the item at the given position from the {@link LogbookAdapter} and updates it in the store.
     *
     * @param position the position of the item.
     */
    protected void handleItemAt(int position) {
        // The removed item comes back from the adapter and is then passed to markItemRead.
        LogbookItem item = adapter.removeItem(position);
        markItemRead(item);
	}
}
