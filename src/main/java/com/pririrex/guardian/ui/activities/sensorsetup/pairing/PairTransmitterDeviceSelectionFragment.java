/*
 * Drives the transmitter pairing page: it binds to BleService, scans for transmitters while
 * Bluetooth is on, lists what it finds and connects to the one the user picks. onViewCreated sets
 * up the list adapter, registers a Bluetooth state receiver and asks for Bluetooth to be enabled.
 * onResume binds the service, and onBleServiceConnected starts a scan of at most 25 seconds whose
 * devices fill the list. A selection reveals the pair button, which connects with a 120-second
 * timeout and reports the outcome in a dialog. onPause unbinds the service, so an outcome that
 * arrives while paused is held in a flag and shown on the next connection.
 */
package com.pririrex.guardian.ui.activities.sensorsetup.pairing;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import app.service.ServiceConnector;
import app.events.IntentTransformer;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.bluetooth.BleService;
import com.pririrex.guardian.services.bluetooth.gst.device.GSTDevice;
import com.pririrex.guardian.services.bluetooth.gst.device.locator.ScannedDevice;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.termination.ServiceManager;
import com.pririrex.guardian.ui.activities.startup.StartupWizardBaseFragment;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.DialogName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * Transmitter pairing page; manages the selection of
 * the device to be paired.
 */
public class PairTransmitterDeviceSelectionFragment extends StartupWizardBaseFragment
        implements BluetoothStateReceiver.BluetoothStateListener {
    /**
     * The same list backs the adapter and the empty check in the scan error handler, so adding to
     * or clearing the adapter changes it. It lives on the fragment, so devices found earlier
     * survive a recreated view.
     */
    private final List<DeviceItem> devices = new ArrayList<>();
    /**
     * The callback fires on every successful bind. Because onPause unbinds, that is once per
     * resume, and each time it restarts the scan and checks the pending flags.
     */
    private final ServiceConnector<BleService> bleServiceHolder = new ServiceConnector<>(BleService.class,
            connectedService -> {
                onBleServiceConnected();
            });
    private DeviceSelectionListener listener;
    @BindView(R.id.searching_layout)
    ViewGroup searchingLayout;
    @BindView(R.id.device_selection_layout)
    ViewGroup deviceSelectionLayout;
    @BindView(R.id.device_list)
    ListView deviceList;
    @BindView(R.id.searching_text)
    TextView textBelowProgressBar;
    @BindView(R.id.pair_button)
    Button pairButton;
    private DeviceAdapter deviceAdapter;
    private DialogManager dialogHost;
    private DeviceItem selectedDevice;
    private BroadcastReceiver bluetoothReceiver;
    private Subscription scanSubscription;
    private Subscription pairSubscription;
    /**
     * Set when a connect succeeds. It is consumed in onBleServiceConnected once the service
     * reports the selected device as current, and cleared in onDestroyView().
     */
    boolean pairPending;
    /**
     * Set when a connect fails while paused. It is consumed in onBleServiceConnected and cleared
     * in onDestroyView().
     */
    private boolean pairFailedPending;

    /**
     * Hides the device selection view and shows the "searching" view.
     */
    private void showSearchingState() {
        setViewVisibility(searchingLayout, View.VISIBLE);
        setViewVisibility(deviceSelectionLayout, View.GONE);
    }

    /**
     * Stops the scan after a fixed time. The never() source emits nothing, so after 25 seconds its
     * timeout errors and ends the merged stream. Example: two transmitters found at 3 s and 10 s
     * still leave the stream running until 25 s, when it ends through the error path. Results are
     * moved to the main thread so the adapter and views are touched only there.
     */
    private static rx.Observable<ScannedDevice> scanDevices(BleService bleService) {
        return rx.Observable.merge(
                bleService.getDeviceRegistry(),
                rx.Observable.<ScannedDevice>never()
                        .timeout(25L, TimeUnit.SECONDS) // 25 seconds
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The bound view fields are set to null when the binding is cleared. These helpers are also
     * reached from asynchronous callbacks, so they skip null views instead of throwing.
     */
    private void setViewVisibility(View view, int viewVisibility) {
        if (view != null) {
            view.setVisibility(viewVisibility);
        }
    }

    private void setTextResource(TextView view, int stringRes) {
        if (view != null) {
            view.setText(stringRes);
        }
    }

    private void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * BluetoothAdapter.getDefaultAdapter() returns null on hardware without Bluetooth, which is
     * treated as disabled.
     */
    private boolean isBluetoothEnabled(BluetoothAdapter bluetoothAdapter) {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * If neither condition holds, the check runs once a second. It binds once, on the first tick
     * where the count reaches 5 or the BLE service is running.
     */
    private void bindBleService() {
        // If either service is already running, the fragment binds at once. Otherwise interval
        // emits 0, 1, 2 and so on, one a second. Ticks below 5 pass only once BleService runs, and
        // value 5 arrives on the sixth tick, about six seconds after subscribing. take(1) makes it
        // a single bind.
        if (ServiceManager.isServiceRunning(getActivity(), BleService.class)
                || ServiceManager.isServiceRunning(getActivity(), NotificationService.class)) {
            bleServiceHolder.bind(getActivity(), new IntentTransformer[0]);
        } else {
            // Wait up to five seconds before binding.
            rx.Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(timer -> timer == 5 || ServiceManager.isServiceRunning(getActivity(), BleService.class))
                    .take(1)
                    .subscribe(timer -> {
                                // Binding leads to onBleServiceConnected through the holder's
                                // callback.
                                bleServiceHolder.bind(getActivity(), new IntentTransformer[0]);
                            },
                            throwable -> { /* forget it */ });
        }
    }

    private void showDeviceNotFoundDialog() {
        // Every other dialog is dismissed first so only this one is visible. Its button hands the
        // retry decision to the host activity.
        dialogHost.dismissAll();
        dialogHost.showDialog(DialogName.COULD_NOT_FIND_TRANSMITTER, new DialogInterface.OnClickListener[]{
                (dialog, which) -> listener.onRetryScan()
        });
    }


    private void onBleServiceConnected() {
        // With Bluetooth off, no scan starts here; onBluetoothEnabled starts one when the adapter
        // turns on.
        if (isBluetoothEnabled(BluetoothAdapter.getDefaultAdapter())) {
            startScan();
        }

        GSTDevice currentDevice = bleServiceHolder.getService().getCurrentDevice();
        // The check compares references, so a held success is shown only when the service's
        // current device is the same object that was connected. The flag is cleared before the
        // dialog so it is shown once.
        if (selectedDevice != null && currentDevice != null && currentDevice == selectedDevice.device && pairPending) {
            // Pairing succeeded earlier; show the result now.
            pairPending = false;
            showPairedDialog();
        }
        // The failure flag is checked separately from the success case and does not depend on the
        // current device.
        if (pairFailedPending) {
            pairFailedPending = false;
            showDeviceNotFoundDialog();
        }
    }

    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the activity, so onDestroyView has to unregister it through the same
        // activity.
        getActivity().registerReceiver(bluetoothReceiver, intentFilter);
    }

    private void startScan() {
        // startScan can run from onBluetoothEnabled before the service is bound; it then does
        // nothing, and the scan starts from onBleServiceConnected instead.
        if (bleServiceHolder.getService() == null) {
            return;
        }
        // Any earlier scan is handed to unsubscribeAll before the field is replaced, so a restart
        // does not leave two scans feeding the list.
        unsubscribeAll(scanSubscription);
        scanSubscription = scanDevices(bleServiceHolder.getService()).subscribe(
                scannedDevice -> {
                    // The first device switches the page from the searching view to the list;
                    // later calls repeat that harmlessly.
                    showDeviceList();
                    DeviceItem deviceItem = new DeviceItem(scannedDevice);
                    // containsDevice matches by name, so a transmitter reported again by the
                    // registry is not listed twice.
                    if (!deviceAdapter.containsDevice(deviceItem)) {
                        deviceAdapter.add(deviceItem);
                        deviceAdapter.notifyDataSetChanged();
                    }
                },
                throwable -> {
                    // The error path includes the 25-second timeout. If at least one device was
                    // listed, the list stays up and no dialog appears.
                    if (devices.isEmpty()) {
                        showDeviceNotFoundDialog();
                    }
                });
    }

    private void showDeviceList() {
        setViewVisibility(searchingLayout, View.GONE);
        setViewVisibility(deviceSelectionLayout, View.VISIBLE);
    }

    /**
     * Show the view indicating that device discovery is running.
     */
    private void showSearchingMessage() {
        setTextResource(textBelowProgressBar, R.string.LS_Settings_Transmitter_Searching);
        showSearchingState();
    }

    private void showEnableBluetoothMessage() {
        setTextResource(textBelowProgressBar, R.string.LS_Settings_Transmitter_EnableBluetooth);
        showSearchingState();
    }

    private void showPairedDialog() {
        // The connection has produced its result, so its subscription is passed to unsubscribeAll
        // before the dialog is shown.
        unsubscribeAll(pairSubscription);
        dialogHost.dismissAll();
        // The dialog message argument is the selected device's name, taken from
        // DeviceItem.toString().
        dialogHost.showDialogWithMessage(DialogName.TRANSMITTER_PAIRED, new String[]{selectedDevice.toString()},
                new DialogInterface.OnClickListener[]{
                        (dialog, which) -> listener.onTransmitterPaired()});
    }

    /**
     * Undoes what onViewCreated(View, Bundle) and the scan and pair calls set up. The receiver must have been
     * registered, since Android throws when unregistering an unknown receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending flags are cleared so a result from this view is never shown on a later one.
        pairPending = false;
        pairFailedPending = false;
        dialogHost.dismissAll();
        unsubscribeAll(scanSubscription, pairSubscription);
        getActivity().unregisterReceiver(bluetoothReceiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pair_transmitter_device_selection;
    }

    /**
     * Releases the binding made from onResume().
     */
    @Override
    public void onPause() {
        super.onPause();
        bleServiceHolder.unbind(getActivity());
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    @Override
    public void onResume() {
        // The text is chosen before binding, so the searching view reads correctly whether or not
        // a scan can start.
        setTextResource(textBelowProgressBar,
                isBluetoothEnabled(BluetoothAdapter.getDefaultAdapter())
                        ? R.string.LS_Settings_Transmitter_Searching
                        :R.string.LS_Settings_Transmitter_EnableBluetooth);

        bindBleService();
        showMessage(getString(R.string.LS_Settings_Transmitter_SerialNumber));
        super.onResume();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        castContext(activity);
        // Throws ClassCastException if the host activity does not implement
        // DeviceSelectionListener.
        listener = (DeviceSelectionListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogHost = getDialogHelper();
        // The adapter is rebuilt for each new view over the same fragment-level list.
        deviceAdapter = new DeviceAdapter(requireContext(), devices);
        deviceList.setAdapter(deviceAdapter);

        // The fragment itself is passed as the receiver's BluetoothStateListener.
        bluetoothReceiver = new BluetoothStateReceiver(this);
        registerBluetoothReceiver();

        // setup done, now ask for the Bluetooth adapter to be enabled
        if (!isBluetoothEnabled(BluetoothAdapter.getDefaultAdapter())) {
            // The activity result is not handled here; a successful enable is seen through the
            // state-change broadcast registered above.
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 0);
        }

    }

    @Override
    public void onBluetoothEnabled() {
        showSearchingMessage();
        startScan();
    }

    @Override
    public void onBluetoothDisabled() {
        // Turning Bluetooth off cancels both scanning and pairing. Clearing the adapter also
        // empties the shared devices list, so no stale transmitter can be picked afterwards.
        unsubscribeAll(scanSubscription, pairSubscription);
        dialogHost.dismissAll();
        showEnableBluetoothMessage();
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pair_button)
    public void onClickPairButton() {
        // Scanning stops before connecting. A device must already be selected; the pair button
        // becomes visible only in onListItemClicked.
        unsubscribeAll(scanSubscription);
        pairSubscription = bleServiceHolder.getService().connect(selectedDevice.device)
                .timeout(120L, TimeUnit.SECONDS) // 120 seconds time out
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(device -> {
                            // The flag is set before the paused check, so a success that arrives
                            // while paused is shown by onBleServiceConnected after resume.
                            pairPending = true;
                            if (!getBaseActivity().isPaused()) {
                                showPairedDialog();
                            }
                        },
                        throwable -> {
                            // A failure that arrives while paused is shown once the service
                            // reconnects on resume.
                            selectedDevice.device.disconnect();
                            if (!getBaseActivity().isPaused()) {
                                showDeviceNotFoundDialog();
                            } else {
                                pairFailedPending = true;
                            }
                        });
        // The pairing dialog is shown right after subscribing. Both result paths call dismissAll,
        // which replaces it with the outcome dialog.
        dialogHost.dismissAll();
        dialogHost.showDialog(DialogName.PAIRING);
    }

    @OnItemClick(R.id.device_list)
    public void onListItemClicked(int position) {
        // Every row's flag is rewritten, so exactly one item, the clicked one, ends up selected.
        for (int i = 0; i < deviceAdapter.getCount(); ++i) {
            deviceAdapter.getItem(i).selected = (position == i);
        }
        selectedDevice = deviceAdapter.getItem(position);
        setViewVisibility(pairButton, View.VISIBLE);
        // notifyDataSetInvalidated redraws all rows, so the checkmark moves from the old row to
        // the new one.
        deviceAdapter.notifyDataSetInvalidated();
    }

    public interface DeviceSelectionListener {
        /**
         * Called when the user confirms the paired dialog.
         */
        void onTransmitterPaired();

        void onRetryScan();
    }

    /**
     * The name is copied once at construction. It is used both as the list text and as the key for
     * duplicate checks.
     */
    private static class DeviceItem {
        private final GSTDevice device;
        private final String name;
        private boolean selected;

        DeviceItem(ScannedDevice device) {
            this.device = device.getGstDevice();
            this.name = this.device.getName();
            this.selected = false;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private class DeviceAdapter extends ArrayAdapter<DeviceItem> {
        DeviceAdapter(Context context, List<DeviceItem> list) {
            super(context, 0, list);
        }

        public boolean containsDevice(DeviceItem item) {
            // A linear scan over the list, comparing names only; two distinct devices with the
            // same name count as one.
            for (int i = 0; i < getCount(); i++) {
                DeviceItem it = getItem(i);
                if (item.name.equals(it.name)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            // The count is read from the outer devices list, the same list the adapter was built
            // over.
            return devices.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceItem item = getItem(position);

            // A recycled row is reused; only a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_listitem_deviceserial, parent, false);
            }

            TextView selectionField = convertView.findViewById(R.id.deviceItemSelectionCheckmark);
            boolean selected = item.selected;
            setViewVisibility(selectionField, (selected ? View.VISIBLE : View.INVISIBLE));
            // Only selected rows get their background set here.
            if (selected) {
                convertView.setBackgroundColor(Color.WHITE);
            }
            TextView value = convertView.findViewById(R.id.deviceSerialText);
            setText(value, item.toString());

            return convertView;
        }
    }
}
