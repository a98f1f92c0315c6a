/*
 * Shows the transmitter radio link as a connected or disconnected signal image, and reports the
 * status as text from the status's own string resource. setStatus stores the status, swaps the
 * image and returns the stored value. The view starts as DISCONNECTED until the first call.
 */
package com.pririrex.guardian.ui.common.icons.sensor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.services.bluetooth.gst.device.enums.TransmitterRFConnectionStatus;

public class TransmitterConnectionView extends RelativeLayout implements MessageProvider {

    private TransmitterRFConnectionStatus status = TransmitterRFConnectionStatus.DISCONNECTED;
    private ImageView statusImage;

    public TransmitterConnectionView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public TransmitterRFConnectionStatus setStatus(TransmitterRFConnectionStatus status) {
        this.status = status;
        // Any status other than CONNECTED shows the disconnected image.
        statusImage.setImageResource((status == TransmitterRFConnectionStatus.CONNECTED
                ? R.mipmap.signal_connected : R.mipmap.signal_disconnected));
        return this.status;
    }

    @Override
    public String getMessage() {
        return getStatusMessage();
    }

    public TransmitterRFConnectionStatus getStatus() {
        return status;
    }

    public String getStatusMessage(){
        return getResources().getString(status.getResourceId());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // statusImage stays null until inflation finishes, and setStatus depends on it.
        statusImage = (ImageView)findViewById(R.id.signal_status);
    }
}
