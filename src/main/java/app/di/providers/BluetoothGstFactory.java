/*
 * Dagger Factory with no dependency providers: each get() calls GuardianModule.provideGuardian to
 * obtain a GstPacketFactory.
 */
package app.di.providers;

import com.pririrex.guardian.services.bluetooth.gst.guardian.codec.GstPacketFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothGstFactory implements Factory<GstPacketFactory> {
  private final BluetoothModule.GuardianModule module;

  public BluetoothGstFactory(BluetoothModule.GuardianModule module) {
    this.module = module;
  }

  @Override
  public GstPacketFactory get() {
    // A null from provideGuardian becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGuardian(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GstPacketFactory> create(BluetoothModule.GuardianModule module) {
    return new BluetoothGstFactory(module);
  }
}
