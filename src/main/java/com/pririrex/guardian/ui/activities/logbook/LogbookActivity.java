/*
 * Screen that hosts the logbook list and its detail pages. On create it shows the list fragment if
 * none was restored, then loads the items on an I/O thread and maps them. On the main thread it
 * wraps them in an adapter and publishes that adapter once through an AsyncSubject. Fragments get
 * the adapter as a Single from getAdapterObservable: those that ask before loading ends wait, and
 * later ones get it at once. Tapping an alert opens a details host at that position. Back goes to
 * the main screen from the list, and otherwise falls back to the default handling.
 */
package com.pririrex.guardian.ui.activities.logbook;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.data.AlertSettings;
import app.cache.store.RecordRepository;
import app.di.ui.ActivityComponent;
import app.base.FullScreenActivity;

import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.services.alert.AlertHistoryRepository;
import com.pririrex.guardian.ui.activities.home.MainActivity;
import com.pririrex.guardian.ui.activities.logbook.adapter.LogbookAdapter;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.FragmentNavigator;
import com.pririrex.guardian.ui.common.HomeStatusMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.subjects.AsyncSubject;

public class LogbookActivity extends FullScreenActivity
implements
        AdapterProvider,
        LogbookFragment.AlertItemTapListener
{
    private FragmentNavigation fragmentController;

    /**
     * These three fields are filled through injectLogbookActivity, and checkSyvadorCredentials
     * reads them when it builds the data manager.
     */
    AlertHistoryRepository alertService;

    RecordRepository eventStore;

    AlertSettings settings;

    /**
     * An AsyncSubject emits only after onCompleted, then replays its last value to every
     * subscriber, late ones included.
     */
    private final AsyncSubject<LogbookAdapter> adapterSubject = AsyncSubject.create();

    @Override
    public rx.Single<LogbookAdapter> getAdapterObservable() {
        return adapterSubject.toSingle();
    }

    @Override
    protected void onBackPressedFallback() {
        // A visible collapsible alert takes the press, and nothing else happens.
        if (hasVisibleCollapsible()) {
            return;
        }

        Fragment fragment = fragmentController.getContentFragment();
        if (fragment instanceof LogbookFragment) {
            uiHelper.navigateTo(MainActivity.class);

        } else {
            super.onBackPressedFallback();
        }
    }

    private void getAppComponent() {
        checkSyvadorCredentials().subscribe(itemList -> {
                    LogbookAdapter itemsAdapter = new LogbookAdapter(this);
                    itemsAdapter.setItems(itemList);

                    adapterSubject.onNext(itemsAdapter);
                    // Completing right after onNext is what lets the subject release the adapter.
                    adapterSubject.onCompleted();
                },
                throwable -> {
                    // On failure the error is only logged, and nothing is sent to the subject.
                    AppLog.logDebug(LogbookActivity.class.getSimpleName(), "error in LogbookActivity#loadItems: " + throwable.getMessage());
                });
    }

    private rx.Observable<List<LogbookItem>> checkSyvadorCredentials() {
        LogBookDataManager  logBookDataMgr;

        LogbookListMapper mapper = LogbookListMapper.INSTANCE;
        logBookDataMgr = new LogBookDataManager(alertService, eventStore, settings, new HomeStatusMapper(LogbookActivity.this));

        // getItems runs on an I/O thread and the list mapper is applied there. Results arrive on
        // the main thread, where the adapter is built.
        return rx.Observable.fromCallable((Callable<ArrayList>) logBookDataMgr::getItems)
                .map(mapper)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.injectLogbookActivity(this);
    }

    @Override
    public void onAlertItemTapped(int position) {
        LogbookDetailsHostFragment detailsHost = new LogbookDetailsHostFragment();
        Bundle bundle = new Bundle();
        // LogbookDetailsHostFragment reads this key to pick the first item it shows.
        bundle.putInt("SELECTED_ITEM_POSITION", position);
        detailsHost.setArguments(bundle);

        fragmentController.replaceContentInBackStack(detailsHost, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentController = new FragmentNavigator(getSupportFragmentManager());

        // After recreation the fragment manager restores the content fragment, so a new list
        // fragment is added only on a fresh start.
        if (fragmentController.getContentFragment() == null)
            fragmentController.replaceContent(new LogbookFragment());

        getAppComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
