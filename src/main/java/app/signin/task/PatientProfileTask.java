/*
 * Signs in by fetching the patient profile with Basic credentials, trying each host in turn. On a
 * 200 it stores the username, password and the profile's country code. It then checks that the
 * displayed glucose unit is one the country supports before reporting success, and any other
 * outcome reports failure.
 */
package app.signin.task;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;
import app.hostlist.guardian.HostListHolder;
import app.signin.HttpClientBuilder;
import app.signin.RequestCallback;

import androidx.core.util.Pair;

import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.localization.CountryGlucoseUnits;
import com.pririrex.guardian.services.syvador.model.PatientProfile;

import java.net.URL;
import java.util.List;

/** Retrieves the patient profile with given credentials */
public class PatientProfileTask extends AbstractSyvadorTask<PatientProfile> {

    private final RequestCallback callback;
    private final AlertSettings settings;
    private final String username;
    private final String password;
    private final SyvaDorStorage syvadorSharedPrefs;

    public PatientProfileTask(String username, String password, RequestCallback callback,
                              SyvaDorStorage syvadorSharedPrefs, AlertSettings settings) {
        // The authenticator retries once with these credentials, so a wrong password ends as a 401
        // rather than a loop.
        super(HostListHolder.getInstance(),
              new RequestExecutor<>(
                      PatientProfile.class,
                      HttpClientBuilder.createBasicAuthClient(username, password)));

        this.username = username;
        this.password = password;
        this.callback = callback;
        this.syvadorSharedPrefs = syvadorSharedPrefs;
        this.settings = settings;
    }

    /**
     * Blocks the background thread for 5 s, and an interrupt only ends the wait early.
     */
    private void waitBeforeRetry() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * Keeps the user's unit if the country lists it, otherwise switches to the first listed unit:
     * a unit outside [A, B] becomes A.
     */
    private void syncGlucoseUnit() {
        GlucoseUnit userGlucoseUnit = settings.getGlucoseDisplayUnits();
        String countryCode = syvadorSharedPrefs.getCountryCode();
        GlucoseUnit[] supportedGlucoseUnits = CountryGlucoseUnits.getUnitsForCountry(countryCode);

        for (GlucoseUnit glucoseUnit : supportedGlucoseUnits) {
            if (userGlucoseUnit == glucoseUnit) {
                return;
            }
        }

        settings.setGlucoseDisplayUnits(supportedGlucoseUnits[0]);
    }

    @Override
    protected Pair<PatientProfile, Integer> doInBackground(Void... voids) {
        List<URL> urls = urlProvider.buildUrls(getPath());

        // Any response except a 403 is usable, so a 401 or 500 also ends the loop and is reported.
        // Only no response or a 403 moves on to the next host after a pause.
        for (URL url : urls) {
            RequestResult<PatientProfile> patientProfileResult = requestExecutor.fetch(url);
            if (patientProfileResult.isUsable()) {
                urlProvider.onHostUsed(url);
                return patientProfileResult.getPair();
            }
            waitBeforeRetry();
        }
        return new Pair<>(null, -1);
    }

    @Override
    protected void onRequestFailed(int status) {
        callback.onFailure();
    }

    @Override
    protected void onSuccess(PatientProfile profile) {
        // Credentials are stored only after the server has accepted them.
        syvadorSharedPrefs.setPassword(password);
        syvadorSharedPrefs.setUsername(username);
        syvadorSharedPrefs.setCountryCode(profile.getCountryCode());

        syncGlucoseUnit();
        callback.onSuccess();
    }

    @Override
    protected String getPath() {
        return "/api/connect/v1/patient/profile";
    }
}
