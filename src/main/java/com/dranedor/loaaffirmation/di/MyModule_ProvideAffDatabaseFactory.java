/*
 * Supplies AffDatabase values from a MyModule in two ways. get calls provideAffDatabase on the
 * module stored at construction, and the static proxy calls it on a module passed in. Both reach
 * the module on every call and cache nothing.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.AffDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideAffDatabaseFactory implements Factory<AffDatabase> {
  private final MyModule module;

  public MyModule_ProvideAffDatabaseFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public AffDatabase get() {
    // A null from the module becomes a NullPointerException carrying this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideAffDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideAffDatabaseFactory create(MyModule module) {
    return new MyModule_ProvideAffDatabaseFactory(module);
  }

  /** Proxies {@link MyModule#provideAffDatabase()}. */
  public static AffDatabase proxyProvideAffDatabase(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAffDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
