package com.pririrex.guardian.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.common.units.GlucoseUnit;
import com.pririrex.guardian.testhost.CloudServer;
import com.pririrex.guardian.testing.Hosts;
import com.pririrex.guardian.ui.activities.syvador.ChangeSyvadorSignInActivity;
import com.pririrex.guardian.ui.activities.syvador.SyncToSyvadorActivity;

import app.data.AlertSettings;
import app.data.SyvaDorStorage;

/** Job 8: sign in to the cloud account (the "change sign-in" screen, over the pinned HTTPS stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CloudSignInTest {

    @Test
    public void wrongCredentialsShowTheDialogAndGoodOnesStoreTheAccount() throws Exception {
        CloudServer cloud = Hosts.supportingThisPhone();
        // The country code of this account is expected to switch display units to mmol/L after the
        // successful sign-in.
        cloud.addAccount("anna", "secret1", "ca"); // Canada: mmol/L only
        Activity screen = Robolectric.buildActivity(ChangeSyvadorSignInActivity.class).setup().get();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline attempt.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection for the first attempt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn(screen, "anna", "secret1");
        assertTrue(Screens.texts(screen).toString(), Screens.awaitText(screen, "No internet connection"));
        screen.findViewById(R.id.button3).performClick(); // Cancel
        shadowOf(connectivity).setActiveNetworkInfo(network);

        signIn(screen, "anna", "wrong");
        assertTrue(Screens.texts(screen).toString(), Screens.awaitText(screen, "Sign-in failed"));
        // Closes the failure dialog so the next attempt starts from the form.
        screen.findViewById(R.id.button2).performClick();

        signIn(screen, "anna", "secret1");
        assertTrue(Screens.texts(screen).toString(), Screens.awaitText(screen, "Signed in"));
        SyvaDorStorage account = Screens.graph(SyvaDorStorage.class);
        assertEquals("anna", account.getUsername());
        assertEquals("ca", account.getCountryCode());
        assertEquals(GlucoseUnit.mmolL, Screens.graph(AlertSettings.class).getGlucoseDisplayUnits());
        assertTrue(cloud.requestLog().contains("GET " + CloudServer.PROFILE_PATH + " 200"));

        // A new sync screen is built after sign-in, so it reads the account just stored.
        Activity sync = Robolectric.buildActivity(SyncToSyvadorActivity.class).setup().get();
        assertTrue(Screens.texts(sync).contains("anna"));
    }

    /**
     * Fills both fields and clicks; the outcome arrives later, which is why callers wait with
     * awaitText.
     */
    private static void signIn(Activity screen, String user, String password) {
        ((TextView) screen.findViewById(R.id.syvador_signinUsername)).setText(user);
        ((TextView) screen.findViewById(R.id.syvador_signinPassword)).setText(password);
        screen.findViewById(R.id.syvador_signin_button).performClick();
    }
}
