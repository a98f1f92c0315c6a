/*
 * Supplies an ActivityNavigator by passing a Context, taken from its provider, to the navigator
 * module's provideNavigator.
 */
package app.di.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.common.ActivityNavigator;

import javax.inject.Provider;

public final class DisplayHelperFactory implements Factory<ActivityNavigator> {

    private final AppComponent.ActivityNavigatorModule module;
    private final Provider<Context> contextProvider;

    /**
     * Only the Context provider is kept; no Context is obtained until get() runs.
     */
    public DisplayHelperFactory(AppComponent.ActivityNavigatorModule uiModule, Provider<Context> builder) {
        this.module = uiModule;
        this.contextProvider = builder;
    }

    public static Factory<ActivityNavigator> create(AppComponent.ActivityNavigatorModule uiModule, Provider<Context> builder) {
        return new DisplayHelperFactory(uiModule, builder);
    }

    @Override
    public ActivityNavigator get() {
        // The Context is fetched on each call, and a null navigator makes checkNotNull throw
        // NullPointerException.
        ActivityNavigator result = module.provideNavigator(
                contextProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
