/*
 * Fills BaseActivity's fifteen injected fields from javax.inject providers. The constructor, or
 * create, stores one Provider per field. injectMembers calls get() on each provider and assigns
 * the result to the matching field, and each static injectX method sets one field the same way.
 * The class sits in app.base so it can write BaseActivity's package-private fields, such as
 * syncState, alertCoordinator and reconnectionHelper.
 */
package app.base;

import app.connectivity2.ConnectionChecker;
import app.data.ApplicationStorage;
import app.data.SyvaDorStorage;
import app.data.GraphStorage;
import app.client.core.ui.common.DelayedFlag;
import app.client.core.ui.common.TimeRetriever;
import app.client.core.ui.common.alert.CollapsibleAlertPresenter;

import com.pririrex.guardian.common.time.TimeSource;
import com.pririrex.guardian.ui.activities.menu.ActionBarTitle;
import com.pririrex.guardian.ui.common.ActivityNavigator;
import com.pririrex.guardian.ui.common.DialogManager;
import com.pririrex.guardian.ui.common.FragmentNavigation;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;
import com.pririrex.guardian.whitelist.ChainedWhitelistChecker;
import com.pririrex.guardian.whitelist.WhitelistVersionResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds only providers and no per-activity state, so one instance can inject any number of
 * activities.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are stored instead of values, so get() runs only when a field is injected.
   */
  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<RenderScriptBlur> blurManagerProvider;

  private final Provider<ActivityNavigator> uiHelperProvider;

  private final Provider<ApplicationStorage> preferencesProvider;

  private final Provider<WhitelistVersionResolver> whitelistProvider;

  private final Provider<ChainedWhitelistChecker> whitelistPrefsProvider;

  private final Provider<SyvaDorStorage> syvadorSessionProvider;

  private final Provider<ConnectionChecker> userSessionProvider;

  private final Provider<FragmentNavigation> fragmentLookupProvider;

  private final Provider<ActionBarTitle> menuControllerProvider;

  private final Provider<CollapsibleAlertPresenter> alertCoordinatorProvider;

  /**
   * Feeds BaseActivity.reconnectionHelper.
   */
  private final Provider<DelayedFlag> reconnectionProvider;

  /**
   * Feeds BaseActivity.lifecycleHelper.
   */
  private final Provider<TimeRetriever> lifecycleProvider;

  /**
   * Feeds BaseActivity.timeProvider.
   */
  private final Provider<TimeSource> timeProviderHolder;

  /**
   * Feeds BaseActivity.syncState.
   */
  private final Provider<GraphStorage> syncProvider;

  /**
   * Parameter order must match create. Every parameter has a distinct type, so a swapped argument
   * fails to compile instead of filling the wrong field.
   */
  public BaseActivity_MembersInjector(Provider<DialogManager> dialogManagerProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> uiHelperProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> userSessionProvider,
      Provider<FragmentNavigation> fragmentLookupProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> alertCoordinatorProvider,
      Provider<DelayedFlag> reconnectionProvider, Provider<TimeRetriever> lifecycleProvider,
      Provider<TimeSource> timeProviderHolder, Provider<GraphStorage> syncProvider) {
    this.dialogManagerProvider = dialogManagerProvider;
    this.blurManagerProvider = blurManagerProvider;
    this.uiHelperProvider = uiHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.whitelistProvider = whitelistProvider;
    this.whitelistPrefsProvider = whitelistPrefsProvider;
    this.syvadorSessionProvider = syvadorSessionProvider;
    this.userSessionProvider = userSessionProvider;
    this.fragmentLookupProvider = fragmentLookupProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.alertCoordinatorProvider = alertCoordinatorProvider;
    this.reconnectionProvider = reconnectionProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.timeProviderHolder = timeProviderHolder;
    this.syncProvider = syncProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<BaseActivity> create(Provider<DialogManager> dialogManagerProvider,
      Provider<RenderScriptBlur> blurManagerProvider,
      Provider<ActivityNavigator> uiHelperProvider,
      Provider<ApplicationStorage> preferencesProvider,
      Provider<WhitelistVersionResolver> whitelistProvider,
      Provider<ChainedWhitelistChecker> whitelistPrefsProvider,
      Provider<SyvaDorStorage> syvadorSessionProvider,
      Provider<ConnectionChecker> userSessionProvider,
      Provider<FragmentNavigation> fragmentLookupProvider,
      Provider<ActionBarTitle> menuControllerProvider,
      Provider<CollapsibleAlertPresenter> alertCoordinatorProvider,
      Provider<DelayedFlag> reconnectionProvider, Provider<TimeRetriever> lifecycleProvider,
      Provider<TimeSource> timeProviderHolder, Provider<GraphStorage> syncProvider) {
    return new BaseActivity_MembersInjector(dialogManagerProvider, blurManagerProvider, uiHelperProvider, preferencesProvider, whitelistProvider, whitelistPrefsProvider, syvadorSessionProvider, userSessionProvider, fragmentLookupProvider, menuControllerProvider, alertCoordinatorProvider, reconnectionProvider, lifecycleProvider, timeProviderHolder, syncProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejects null before any provider is touched, so no get() runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per call. Whether the value is new or shared depends on how
    // that provider is scoped. If a provider throws, the fields after it keep their earlier
    // values.
    instance.dialogManager = dialogManagerProvider.get();
    instance.blurManager = blurManagerProvider.get();
    instance.uiHelper = uiHelperProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.whitelist = whitelistProvider.get();
    instance.whitelistPrefs = whitelistPrefsProvider.get();
    instance.syvadorSession = syvadorSessionProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.fragmentLookup = fragmentLookupProvider.get();
    instance.menuController = menuControllerProvider.get();
    instance.alertCoordinator = alertCoordinatorProvider.get();
    instance.reconnectionHelper = reconnectionProvider.get();
    instance.lifecycleHelper = lifecycleProvider.get();
    instance.timeProvider = timeProviderHolder.get();
    instance.syncState = syncProvider.get();
  }

  /**
   * Each static injector sets one field and leaves the other fourteen unchanged; it calls get() on
   * the given provider at call time.
   */
  public static void injectUiHelper(BaseActivity instance,
      Provider<ActivityNavigator> uiHelperProvider) {
    instance.uiHelper = uiHelperProvider.get();
  }

  public static void injectPreferences(BaseActivity instance,
      Provider<ApplicationStorage> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectReconnectionHelper(BaseActivity instance,
      Provider<DelayedFlag> reconnectionProvider) {
    instance.reconnectionHelper = reconnectionProvider.get();
  }

  public static void injectBlurManager(BaseActivity instance,
      Provider<RenderScriptBlur> blurManagerProvider) {
    instance.blurManager = blurManagerProvider.get();
  }

  public static void injectSyvadorSession(BaseActivity instance,
      Provider<SyvaDorStorage> syvadorSessionProvider) {
    instance.syvadorSession = syvadorSessionProvider.get();
  }

  public static void injectTimeProvider(BaseActivity instance,
      Provider<TimeSource> timeProviderHolder) {
    instance.timeProvider = timeProviderHolder.get();
  }

  public static void injectUserSession(BaseActivity instance,
      Provider<ConnectionChecker> userSessionProvider) {
    instance.userSession = userSessionProvider.get();
  }

  public static void injectWhitelistPrefs(BaseActivity instance,
      Provider<ChainedWhitelistChecker> whitelistPrefsProvider) {
    instance.whitelistPrefs = whitelistPrefsProvider.get();
  }

  public static void injectDialogManager(BaseActivity instance,
      Provider<DialogManager> dialogManagerProvider) {
    instance.dialogManager = dialogManagerProvider.get();
  }

  public static void injectFragmentLookup(BaseActivity instance,
      Provider<FragmentNavigation> fragmentLookupProvider) {
    instance.fragmentLookup = fragmentLookupProvider.get();
  }

  public static void injectSyncState(BaseActivity instance, Provider<GraphStorage> syncProvider) {
    instance.syncState = syncProvider.get();
  }

  public static void injectAlertCoordinator(BaseActivity instance,
      Provider<CollapsibleAlertPresenter> alertCoordinatorProvider) {
    instance.alertCoordinator = alertCoordinatorProvider.get();
  }

  public static void injectLifecycleHelper(BaseActivity instance,
      Provider<TimeRetriever> lifecycleProvider) {
    instance.lifecycleHelper = lifecycleProvider.get();
  }

  public static void injectMenuController(BaseActivity instance,
      Provider<ActionBarTitle> menuControllerProvider) {
    instance.menuController = menuControllerProvider.get();
  }

  public static void injectWhitelist(BaseActivity instance,
      Provider<WhitelistVersionResolver> whitelistProvider) {
    instance.whitelist = whitelistProvider.get();
  }
}
