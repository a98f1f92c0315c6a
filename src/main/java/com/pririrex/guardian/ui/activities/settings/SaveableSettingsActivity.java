/*
 * Base class for settings screens that host one AlertSettingsSubFragment and protect unsaved
 * edits. hasChanges is set through setHasChanges and decides whether a back press closes the
 * screen or shows the unsaved-changes dialog. The save menu action and the dialog's save choice
 * both call saveAndClose, which asks the fragment to save before the screen finishes.
 */
package com.pririrex.guardian.ui.activities.settings;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.DialogName;

public abstract class SaveableSettingsActivity extends FullScreenActivity {

    protected AlertSettingsSubFragment subFragment;
    protected boolean hasChanges;

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
    }

    /**
     * With no pending changes, the screen closes at once without asking.
     */
    @Override
    protected void onBackPressedFallback() {
        if (hasChanges) {
            showUnsavedChangesDialog();
        } else {
            finishScreen();
        }
    }

    /**
     * Every close path in this class goes through finishScreen, so a subclass can override it to
     * change how the screen closes.
     */
    protected void finishScreen() {
        finish();
    }

    protected void saveAndClose() {
        // The flag is cleared only when the screen closes. If saveValues returns false the screen
        // stays open, and a later back press still asks first.
        boolean canExit = true;
        // With no subFragment, or when isAdded() returns false, nothing is saved and the screen still
        // closes.
        if (subFragment != null && subFragment.isAdded()) {
            canExit &= subFragment.saveValues();
        }
        if (canExit) {
            hasChanges = false;
            finishScreen();
        }
    }

    protected void showUnsavedChangesDialog() {
        // The first listener saves and then closes. The second closes and drops the edits.
        dialogManager.showDialog(DialogName.CHANGES_NOT_SAVED,
                new DialogInterface.OnClickListener[]{
                        (dl, id) -> saveAndClose(),
                        (dl, id) -> finishScreen()
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                saveAndClose();
                return true;
            // The toolbar home button is handled by onBackPressed, the same as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
