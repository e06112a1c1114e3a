/*
 * Adapts MyModule.provideMedia into a Factory of MyMusicPlayer and a static proxy. Neither caches
 * anything, so the component's proxy call yields a fresh module call for each injected view model.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyMusicPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideMediaFactory implements Factory<MyMusicPlayer> {
  private final MyModule module;

  public MyModule_ProvideMediaFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyMusicPlayer get() {
    // A null music player from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMedia(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideMediaFactory create(MyModule module) {
    return new MyModule_ProvideMediaFactory(module);
  }

  /** Proxies {@link MyModule#provideMedia()}. */
  public static MyMusicPlayer proxyProvideMedia(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedia(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
