/*
 * Dagger members injector that sets four fields of a MenuAlertSettingsFragment directly. It calls
 * get() on each provider once per injectMembers call. Field names do not match contents, so the
 * declared generic types show what each provider supplies.
 */
package com.pririrex.guardian.ui.activities.settings;

import app.data.AlertSettings;

import com.pririrex.guardian.ui.activities.menu.ToolbarSetup;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuAlertSettingsFragmentMembersInjector implements MembersInjector<MenuAlertSettingsFragment> {
    /**
     * Supplies AlertSettings, assigned to alertSettings. menuModel further down supplies
     * ToolbarSetup, which becomes the fragment's presenter.
     */
    private final Provider<AlertSettings> settingsPresenter;
    private final Provider<RenderScriptBlur> eventBus;
    private final Provider<ActivityNavigator> userPreferences;
    private final Provider<ToolbarSetup> menuModel;

    public MenuAlertSettingsFragmentMembersInjector(Provider<AlertSettings> settingsPresenterProvider,
                                                    Provider<RenderScriptBlur> eventBusProvider,
                                                    Provider<ActivityNavigator> userPreferencesProvider,
                                                    Provider<ToolbarSetup> menuModelProvider) {
        this.settingsPresenter = settingsPresenterProvider;
        this.eventBus = eventBusProvider;
        this.userPreferences = userPreferencesProvider;
        this.menuModel = menuModelProvider;
    }

    public static MembersInjector<MenuAlertSettingsFragment> create(Provider<AlertSettings> settingsPresenterProvider,
                                                                    Provider<RenderScriptBlur> eventBusProvider,
                                                                    Provider<ActivityNavigator> userPreferencesProvider,
                                                                    Provider<ToolbarSetup> menuModelProvider) {
        return new MenuAlertSettingsFragmentMembersInjector(settingsPresenterProvider, eventBusProvider, userPreferencesProvider, menuModelProvider);
    }

    @Override
    public void injectMembers(MenuAlertSettingsFragment instance) {
        // A null instance fails before any provider is resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The four values are taken in the order shown, so a provider that fails leaves only the
        // earlier fields set.
        instance.alertSettings = settingsPresenter.get();
        instance.blurHelper = eventBus.get();
        instance.navigator = userPreferences.get();
        instance.presenter = menuModel.get();
    }
}
