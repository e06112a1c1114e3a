/*
 * Exposes MyModule.provideDownloader as a Factory. The component wraps create's result in
 * DoubleCheck, so there the downloader is built once, while this class itself calls the module
 * each time get or the proxy runs.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.repositories.MyDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideDownloaderFactory implements Factory<MyDownloader> {
  private final MyModule module;

  public MyModule_ProvideDownloaderFactory(MyModule module) {
    this.module = module;
  }

  @Override
  public MyDownloader get() {
    // Throws NullPointerException with the message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MyModule_ProvideDownloaderFactory create(MyModule module) {
    return new MyModule_ProvideDownloaderFactory(module);
  }

  /** Proxies {@link MyModule#provideDownloader()}. */
  public static MyDownloader proxyProvideDownloader(MyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
