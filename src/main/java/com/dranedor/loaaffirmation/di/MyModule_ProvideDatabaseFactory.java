/*
 * Turns MyModule.provideDatabase into MyDatabase values, either through get on a stored module or
 * through the static proxy on a given module. Every call invokes the module again.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideDatabaseFactory implements Factory<MyDatabase> {
  private final MyModule module;

  public MyModule_ProvideDatabaseFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyDatabase get() {
    // Rejects a null result with a NullPointerException and the shown message instead of returning
    // it.
    return Preconditions.checkNotNull(
        module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideDatabaseFactory create(MyModule module) {
    return new MyModule_ProvideDatabaseFactory(module);
  }

  /** Proxies {@link MyModule#provideDatabase()}. */
  public static MyDatabase proxyProvideDatabase(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
