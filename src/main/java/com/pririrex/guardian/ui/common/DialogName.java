/*
 * Names each dialog the app shows and stores the string resource ids for its title, body, positive
 * button and negative button, in that order. A value of -1 marks a part the dialog lacks, so code
 * reading these getters must check for -1 before resolving a string. Two static methods group the
 * constants that are shown as progress dialogs rather than as message dialogs.
 */
package com.pririrex.guardian.ui.common;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.EnumSet;
import java.util.Set;

public enum DialogName {
    /**
     * Title only, with no body or buttons, which matches the progress-dialog group below.
     */
    SIGNING_IN(R.string.LS_Settings_SyvaDor_SigningIn, -1, -1, -1),
    /**
     * No title: the message sits in the body and a single OK button closes it.
     */
    SYVADOR_SIGN_IN_SUCCESS(-1, R.string.LS_Settings_SyvaDor_SignInSuccess, R.string.LS_OK, -1),
    SYVADOR_SIGN_IN_FAILED(R.string.LS_Settings_SyvaDor_SignInWrongCredentialsTitle, R.string.LS_Settings_SyvaDor_SignInWrongCredentialsMessage, R.string.LS_OK, -1),
    /**
     * SYVADOR_CANNOT_CONNECT and SYVADOR_NO_CONNECTION use the same four resources, so they
     * differ only by name.
     */
    SYVADOR_CANNOT_CONNECT(R.string.LS_Settings_SyvaDor_SignInNoInternetTitle, R.string.LS_Settings_SyvaDor_SignInNoInternetMessage, R.string.LS_Retry, R.string.LS_Cancel),
    SYVADOR_UPLOAD_FAILED(R.string.LS_Settings_SyvaDor_ManualUploadNetworkIssueTitle_PopUp, R.string.LS_Settings_SyvaDor_ManualUploadNetworkIssueMessage_PopUp, R.string.LS_OK, -1),
    /**
     * This constant has two buttons, Later and Update, with Update in the negative slot.
     */
    SYVADOR_UPLOAD_FAILED_CREDENTIALS(R.string.LS_Settings_SyvaDor_ManualUploadCredentialsIssueTitle_PopUp, R.string.LS_Settings_SyvaDor_ManualUploadCredentialsIssueMessage_PopUp, R.string.LS_Later, R.string.LS_Update),
    SYVADOR_NO_CONNECTION(R.string.LS_Settings_SyvaDor_SignInNoInternetTitle, R.string.LS_Settings_SyvaDor_SignInNoInternetMessage, R.string.LS_Retry, R.string.LS_Cancel),
    CHANGES_NOT_SAVED(R.string.LS_Settings_Alerts_ChangesTitle, R.string.LS_Settings_Alerts_ChangesMessage, R.string.LS_Save, R.string.LS_Discard),
    COULD_NOT_FIND_TRANSMITTER(R.string.LS_Settings_Transmitter_PairingFailTitle, R.string.LS_Settings_Transmitter_PairingFailMessage, R.string.LS_OK, -1),
    TRANSMITTER_PAIRED(-1, R.string.LS_Settings_Transmitter_PairingSuccessTitle, R.string.LS_OK, -1),
    SENSOR_STARTED(R.string.LS_StartupWizard_StartSensor_SensorConnectedTitle, R.string.LS_StartupWizard_StartSensor_SensorConnectedMessage, R.string.LS_OK, -1),
    SENSOR_NOT_FOUND(
            R.string.LS_StartupWizard_StartSensor_ConnectionTimeoutTitle,
            R.string.LS_StartupWizard_StartSensor_ConnectionTimeoutMessage,
            R.string.LS_OK,
            -1
    ),
    /**
     * Same title as LOOKING_FOR_SENSOR. The updated variant below adds a body but still has no
     * buttons.
     */
    LOOKING_FOR_SENSOR(R.string.LS_StartupWizard_StartSensor_ConnectNow, -1, -1, -1),
    LOOKING_FOR_SENSOR_UPDATED(R.string.LS_StartupWizard_StartSensor_ConnectNow, R.string.LS_StartupWizard_StartSensor_MakeSureConnected, -1, -1),
    PAIRING(R.string.LS_Settings_Transmitter_Pairing, -1, -1, -1),
    LOCATION_SERVICE(R.string.LS_Android_Settings_Transmitter_EnableLocationTitle,
                     R.string.LS_Android_Settings_Transmitter_EnableLocation,
                     R.string.LS_OK,
                     -1),
    LOCATION_PERMISSION(R.string.LS_Enable_Location_Permission_Title,
                        R.string.LS_Enable_Location_Permission_Body,
                        R.string.LS_Next,
                        R.string.LS_Cancel),
    LOCATION_PERMISSION_APP_SETTINGS(R.string.LS_Enable_Location_Permission_Title,
                                     R.string.LS_Enable_Location_Permission_App_Setting,
                                     R.string.LS_OK,
                                     R.string.LS_Cancel);

    /**
     * Resource ids, or -1 when absent. They are assigned only in the constructor and have no
     * setters.
     */
    private int title;
    private int body;
    private int positiveMessage;
    private int negativeMessage;

    DialogName(int title, int body, int positiveMessage, int negativeMessage) {
        this.title = title;
        this.body = body;
        this.positiveMessage = positiveMessage;
        this.negativeMessage = negativeMessage;
    }

    /**
     * EnumSet.of builds a new mutable set on each call, so callers may change the result without
     * affecting other callers.
     */
    public static Set<DialogName> getProgressDialogs() {
        return EnumSet.of(LOOKING_FOR_SENSOR, PAIRING, SIGNING_IN);
    }

    /**
     * Holds the one progress dialog that also has a body.
     */
    public static Set<DialogName> getProgressDialogsUpdates() {
        return EnumSet.of(LOOKING_FOR_SENSOR_UPDATED);
    }

    public int getBody() {
        return body;
    }

    public int getNegativeMessage() {
        return negativeMessage;
    }

    public int getPositiveMessage() {
        return positiveMessage;
    }

    public int getTitle() {
        return title;
    }
}
