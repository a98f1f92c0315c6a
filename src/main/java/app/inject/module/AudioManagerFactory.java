/*
 * Exposes SystemServiceModule.provideAudioManager as a Factory. The Context is resolved only when
 * get() is called, so the AudioManager lookup uses whatever Context the provider returns at that
 * moment.
 */
package app.inject.module;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides the AudioManager from SystemServiceModule.
 */
public final class AudioManagerFactory implements Factory<AudioManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public AudioManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<AudioManager> create(
      SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new AudioManagerFactory(module, contextProvider);
  }

  @Override
  public AudioManager get() {
    // Context.getSystemService can return null; checkNotNull turns that into a
    // NullPointerException here rather than at the caller.
    return checkNotNull(module.provideAudioManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
