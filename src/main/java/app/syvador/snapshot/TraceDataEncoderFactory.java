/*
 * Dagger factory that builds a new TraceDataEncoder on each get, taking a storage instance from
 * the provider at that time.
 */
package app.syvador.snapshot;

import app.data.SyvaDorStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraceDataEncoderFactory implements Factory<TraceDataEncoder> {
  private final Provider<SyvaDorStorage> traceStoreProvider;

  public TraceDataEncoderFactory(Provider<SyvaDorStorage> traceStoreProvider) {  
    this.traceStoreProvider = traceStoreProvider;
  }

  @Override
  public TraceDataEncoder get() {  
    return new TraceDataEncoder(
        traceStoreProvider.get()
    );
  }

  public static Factory<TraceDataEncoder> create(Provider<SyvaDorStorage> traceStoreProvider) {  
    return new TraceDataEncoderFactory(traceStoreProvider);
  }
}
