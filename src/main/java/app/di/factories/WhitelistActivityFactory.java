/*
 * Supplies a RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory from
 * WhitelistModule.provideWhitelistActivityFactory, which takes no inputs. The result is
 * null-checked before it is returned.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pririrex.guardian.ui.activities.whitelist.RemoteWhitelistCheckTask;

public final class WhitelistActivityFactory implements Factory<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> {
  private final AppComponent.WhitelistModule module;

  public WhitelistActivityFactory(AppComponent.WhitelistModule module) {  
    this.module = module;
  }

  @Override 
  public RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory get() {  
    // The module is called anew each time. The task factory it returns is what creates
    // RemoteWhitelistCheckTask instances, not this class.
    return Preconditions.checkNotNull(
        module.provideWhitelistActivityFactory(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteWhitelistCheckTask.RemoteWhitelistTaskFactory> create(AppComponent.WhitelistModule module) {  
    return new WhitelistActivityFactory(module);
  }
}
