/*
 * Builds a Dagger component from a MyModule and uses it to fill a MyViewModel. Builder collects
 * the module, build rejects a missing one, and the constructor wires the providers once in
 * initialize. inject then writes all seven fields through the static methods of
 * MyViewModel_MembersInjector. Utils, API and downloader come from cached providers, so every view
 * model injected by one component shares those three objects. Database, music player, recorder and
 * aff database are fetched from the module anew on each inject.
 */
package com.dranedor.loaaffirmation.di;

import com.dranedor.loaaffirmation.MyViewModel;
import com.dranedor.loaaffirmation.MyViewModel_MembersInjector;
import com.dranedor.loaaffirmation.repositories.MyApi;
import com.dranedor.loaaffirmation.repositories.MyDownloader;
import com.dranedor.loaaffirmation.repositories.MyUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyComponent implements MyComponent {
  private Provider<MyUtils> provideMyUtilProvider;

  private MyModule myModule;

  private Provider<MyApi> provideNewAPIProvider;

  private Provider<MyDownloader> provideDownloaderProvider;

  private DaggerMyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider wraps each factory so the module method runs only on the first get, and
   * later gets return that same instance. It locks so that concurrent first calls still produce a
   * single value.
   */
  private void initialize(final Builder builder) {

    this.provideMyUtilProvider =
        DoubleCheck.provider(MyModule_ProvideMyUtilFactory.create(builder.myModule));

    // Kept for the four dependencies that have no cached provider. Their proxy methods call the
    // module directly on every inject.
    this.myModule = builder.myModule;

    this.provideNewAPIProvider =
        DoubleCheck.provider(MyModule_ProvideNewAPIFactory.create(builder.myModule));

    this.provideDownloaderProvider =
        DoubleCheck.provider(MyModule_ProvideDownloaderFactory.create(builder.myModule));
  }

  @Override
  public void inject(MyViewModel viewModel) {
    injectMyViewModel(viewModel);
  }

  private MyViewModel injectMyViewModel(MyViewModel instance) {
    MyViewModel_MembersInjector.injectMyUtils(instance, provideMyUtilProvider.get());
    MyViewModel_MembersInjector.injectMyDatabase(instance, MyModule_ProvideDatabaseFactory.proxyProvideDatabase(myModule));
    MyViewModel_MembersInjector.injectMyMusicPlayer(instance, MyModule_ProvideMediaFactory.proxyProvideMedia(myModule));
    MyViewModel_MembersInjector.injectMyRecoder(instance, MyModule_ProvideRecorderFactory.proxyProvideRecorder(myModule));
    MyViewModel_MembersInjector.injectMyApi(instance, provideNewAPIProvider.get());
    MyViewModel_MembersInjector.injectMyDownloader(instance, provideDownloaderProvider.get());
    MyViewModel_MembersInjector.injectAffDatabase(instance, MyModule_ProvideAffDatabaseFactory.proxyProvideAffDatabase(myModule));
    return instance;
  }

  public static final class Builder {
    private MyModule myModule;

    private Builder() {}

    /**
     * For example, builder().build() without a call to myModule throws IllegalStateException
     * naming MyModule. A call to myModule(null) fails earlier, with a NullPointerException from
     * checkNotNull.
     */
    public MyComponent build() {
      if (myModule == null) {
        throw new IllegalStateException(MyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyComponent(this);
    }

    public Builder myModule(MyModule myModule) {
      this.myModule = Preconditions.checkNotNull(myModule);
      return this;
    }
  }
}
