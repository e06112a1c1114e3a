/*
 * Wraps MyModule.provideNewAPI as a Factory and as a static proxy. The component places the
 * factory behind DoubleCheck, so a component hands out one MyApi to every view model.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideNewAPIFactory implements Factory<MyApi> {
  private final MyModule module;

  public MyModule_ProvideNewAPIFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyApi get() {
    // Guards against a null MyApi by throwing NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.provideNewAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideNewAPIFactory create(MyModule module) {
    return new MyModule_ProvideNewAPIFactory(module);
  }

  /** Proxies {@link MyModule#provideNewAPI()}. */
  public static MyApi proxyProvideNewAPI(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNewAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
