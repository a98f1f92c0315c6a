/*
 * Base fragment that inflates a subclass layout and binds its views with ButterKnife, with helpers
 * for the host activity's toolbar, title and dialogs. onCreateView binds and keeps the Unbinder,
 * and onDestroyView releases it. updateToolbar and onSettingsVisible are empty hooks for
 * subclasses. Several helpers cast getActivity() and need an AppCompatActivity or BaseActivity
 * host.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pririrex.guardian.ui.common.DialogManager;

import rx.Subscription;

/**
 * Inflates getLayoutResId() and binds views in onCreateView, then releases the bindings in onDestroyView().
 */
public abstract class ButterKnifeFragment extends BaseFragment
{
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the view references bound in onCreateView, so the fragment does not hold them
        // after its view is gone.
        unbinder.unbind();
    }

    /**
     * Each resume updates the toolbar first and then tells the page that its settings are visible.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        updateToolbar();
        onSettingsVisible();
    }

    public void updateToolbar()
    {
    }

    public void onSettingsVisible()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    protected void setupToolbar(Toolbar toolbar)
    {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    protected void unsubscribeAll(Subscription... subscriptions)
    {
        for (Subscription subscription : subscriptions)
        {
            // Null and already-unsubscribed entries are skipped, and a call with no arguments does
            // nothing.
            if (subscription != null && !subscription.isUnsubscribed())
            {
                subscription.unsubscribe();
            }
        }
    }

    protected <T> T castContext(Context context)
    {
        // Unchecked cast: a wrong type fails with ClassCastException where the caller uses the
        // result, not here.
        return (T) context;
    }

    protected void showMessage(String message)
    {
        // Uses the host's package-private menuController, which is reachable because both classes
        // are in app.base.
        getBaseActivity().menuController.showTitle(message);
    }

    protected void setHomeAsUpEnabled(boolean enabled)
    {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * Requires the host from getActivity() to extend BaseActivity, or this throws ClassCastException.
     */
    protected BaseActivity getBaseActivity()
    {
        return (BaseActivity) getActivity();
    }

    protected DialogManager getDialogHelper()
    {
        return getBaseActivity().getDialogManager();
    }
}
