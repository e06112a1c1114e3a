/*
 * Wraps MyModule.provideMyUtil as a Factory and as a static proxy taking the module explicitly.
 * The component caches the factory through DoubleCheck, so within one component provideMyUtil runs
 * once.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideMyUtilFactory implements Factory<MyUtils> {
  private final MyModule module;

  /**
   * The module is stored unchecked here; a null module fails only when get dereferences it.
   */
  public MyModule_ProvideMyUtilFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyUtils get() {
    return Preconditions.checkNotNull(
        module.provideMyUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideMyUtilFactory create(MyModule module) {
    return new MyModule_ProvideMyUtilFactory(module);
  }

  /** Proxies {@link MyModule#provideMyUtil()}. */
  public static MyUtils proxyProvideMyUtil(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMyUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
