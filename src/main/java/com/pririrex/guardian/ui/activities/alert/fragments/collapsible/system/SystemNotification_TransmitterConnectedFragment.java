/*
 * Collapsible notification that asks whether the transmitter goes with a new sensor or reconnects
 * to the existing one. The OK control starts disabled with a grey label. Checking either radio
 * option records the choice in newSensor and enables OK. The dismissal Intent carries that choice
 * as the isNewSensor extra. The reconnect option is enabled only when the injected BleStorage
 * reports a configured sensor.
 */
package com.pririrex.guardian.ui.activities.alert.fragments.collapsible.system;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.data.BleStorage;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.services.alert.type.AlertDismissalType;
import com.pririrex.guardian.ui.activities.alert.fragments.collapsible.CollapsibleFragment;

public class SystemNotification_TransmitterConnectedFragment extends CollapsibleFragment {

    @BindView(R.id.sensorParent)
    RadioGroup groupLayout;

    @BindView(R.id.system_notification_button_ok)
    View okButtonView;

    @BindView(R.id.buttonOK)
    TextView okButton;

    @BindView(R.id.reconnectSensor)
    RadioButton reconnectSensor;

    BleStorage transmitterState;

    /**
     * Stays null until a radio option is checked, a state a primitive boolean could not hold.
     */
    private Boolean newSensor;

    RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {

        // Any other checked id, such as -1 when the group is cleared, leaves newSensor unchanged
        // but still enables OK.
        if (checkedId == R.id.newSensor) {
            newSensor = true;
        } else if (checkedId == R.id.reconnectSensor) {
            newSensor = false;
        }

        getOrientation();
    };

    /**
     * The state before any choice: OK is disabled and its label is grey.
     */
    private void getDefaultState() {
        okButtonView.setEnabled(false);
        okButton.setTextColor(Color.GRAY);
    }

    /**
     * Enables OK and turns its label white; it is called from the checked-change listener.
     */
    private void getOrientation() {
        okButtonView.setEnabled(true);
        okButton.setTextColor(Color.WHITE);
    }

    @Override
    protected Intent createDismissIntent(AlertDismissalType dismissalType) {
        Intent intent = super.createDismissIntent(dismissalType);
        // Because the value is a Boolean object, the Serializable overload is chosen, so a null
        // from an unmade choice is stored as null instead of being unboxed.
        intent.putExtra("isNewSensor", getNewSensor());

        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        groupLayout.setOnCheckedChangeListener(checkedChangeListener);

        getDefaultState();

        // transmitterState must already be injected here, or this line throws
        // NullPointerException.
        reconnectSensor.setEnabled(transmitterState.hasConfiguredSensor());

        return v;
    }


    @Override
    protected void applyArgumentBackdrop() {
        // Asks the application's component to inject members into this fragment.
        GuardianApplication.getInstance().getComponent()
                .getComponent().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification_transmitterconnected;
    }

    public Boolean getNewSensor() {
        return newSensor;
    }
}
