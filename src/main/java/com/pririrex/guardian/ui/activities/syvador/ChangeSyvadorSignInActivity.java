/*
 * Hosts the sign-in variant without a forgot-password link, so the user can sign in with a
 * different SyvaDor account. The fragment finishes this activity after the success dialog is
 * confirmed. The toolbar's up arrow behaves like back.
 */
package com.pririrex.guardian.ui.activities.syvador;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Activity allowing the user to change the SyvaDor sign-in.
 */
public class ChangeSyvadorSignInActivity extends FullScreenActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_fragment);
        
        // use the toolbar as the action bar
        setSupportActionBar((Toolbar) ButterKnife.findById(this, R.id.toolbar));
        
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment is added only on a fresh start. After recreation the fragment manager has
        // already restored it, and replacing it would throw away the restored instance and its
        // state.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.replace(R.id.fragment_container, new SyvaDorSignInFragmentWithHiddenForgotPassword());
            beginTransaction.commit();
        }
    }

    @Override
    public void onCredentialsFailed() {
        // intentionally empty on this screen
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            // same as the back button
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
