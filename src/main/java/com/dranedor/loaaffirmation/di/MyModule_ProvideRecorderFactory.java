/*
 * Adapts MyModule.provideRecorder into a Factory of MyRecoder and a static proxy. Neither caches
 * anything, so each injected view model triggers a new provideRecorder call through the proxy.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyRecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideRecorderFactory implements Factory<MyRecoder> {
  private final MyModule module;

  public MyModule_ProvideRecorderFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyRecoder get() {
    // A null MyRecoder from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideRecorderFactory create(MyModule module) {
    return new MyModule_ProvideRecorderFactory(module);
  }

  /** Proxies {@link MyModule#provideRecorder()}. */
  public static MyRecoder proxyProvideRecorder(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
