/*
 * Fills the seven dependency fields of a MyViewModel from seven providers held by the injector.
 * injectMembers asks each provider for a value in a fixed order (utils, database, music player,
 * recorder, API, downloader, aff database) and passes it to the matching static inject method,
 * which assigns the field directly. The static methods also work on their own, as the component in
 * the di package uses them, so a caller can supply values without building an injector. Because
 * another class assigns the fields directly, they must stay visible to this package.
 */
package com.dranedor.loaaffirmation;

import com.dranedor.loaaffirmation.repositories.AffDatabase;
import com.dranedor.loaaffirmation.repositories.MyApi;
import com.dranedor.loaaffirmation.repositories.MyDatabase;
import com.dranedor.loaaffirmation.repositories.MyDownloader;
import com.dranedor.loaaffirmation.repositories.MyMusicPlayer;
import com.dranedor.loaaffirmation.repositories.MyRecoder;
import com.dranedor.loaaffirmation.repositories.MyUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyViewModel_MembersInjector implements MembersInjector<MyViewModel> {
  /**
   * Providers are kept rather than their values, so each injectMembers call asks them again.
   * Whether that yields a new object or a shared one depends on the provider passed in.
   */
  private final Provider<MyUtils> myUtilsProvider;

  private final Provider<MyDatabase> myDatabaseProvider;

  private final Provider<MyMusicPlayer> myMusicPlayerProvider;

  private final Provider<MyRecoder> myRecoderProvider;

  private final Provider<MyApi> myApiProvider;

  private final Provider<MyDownloader> myDownloaderProvider;

  private final Provider<AffDatabase> affDatabaseProvider;

  /**
   * Stores the providers as given, with no null check. A null provider only shows up when
   * injectMembers calls get on it, as a NullPointerException.
   */
  public MyViewModel_MembersInjector(Provider<MyUtils> myUtilsProvider,
      Provider<MyDatabase> myDatabaseProvider, Provider<MyMusicPlayer> myMusicPlayerProvider,
      Provider<MyRecoder> myRecoderProvider, Provider<MyApi> myApiProvider,
      Provider<MyDownloader> myDownloaderProvider, Provider<AffDatabase> affDatabaseProvider) {
    this.myUtilsProvider = myUtilsProvider;
    this.myDatabaseProvider = myDatabaseProvider;
    this.myMusicPlayerProvider = myMusicPlayerProvider;
    this.myRecoderProvider = myRecoderProvider;
    this.myApiProvider = myApiProvider;
    this.myDownloaderProvider = myDownloaderProvider;
    this.affDatabaseProvider = affDatabaseProvider;
  }

  public static MembersInjector<MyViewModel> create(Provider<MyUtils> myUtilsProvider,
      Provider<MyDatabase> myDatabaseProvider, Provider<MyMusicPlayer> myMusicPlayerProvider,
      Provider<MyRecoder> myRecoderProvider, Provider<MyApi> myApiProvider,
      Provider<MyDownloader> myDownloaderProvider, Provider<AffDatabase> affDatabaseProvider) {
    return new MyViewModel_MembersInjector(myUtilsProvider, myDatabaseProvider, myMusicPlayerProvider, myRecoderProvider, myApiProvider, myDownloaderProvider, affDatabaseProvider);
  }

  /**
   * Each get runs just before its own assignment. If a later provider throws, the fields set
   * earlier stay set and the remaining ones keep their previous values.
   */
  @Override
  public void injectMembers(MyViewModel instance) {
    injectMyUtils(instance, myUtilsProvider.get());
    injectMyDatabase(instance, myDatabaseProvider.get());
    injectMyMusicPlayer(instance, myMusicPlayerProvider.get());
    injectMyRecoder(instance, myRecoderProvider.get());
    injectMyApi(instance, myApiProvider.get());
    injectMyDownloader(instance, myDownloaderProvider.get());
    injectAffDatabase(instance, affDatabaseProvider.get());
  }

  /**
   * Assigns the value exactly as passed, null included; none of these static setters checks its
   * argument.
   */
  public static void injectMyUtils(MyViewModel instance, MyUtils myUtils) {
    instance.myUtils = myUtils;
  }

  public static void injectMyDatabase(MyViewModel instance, MyDatabase myDatabase) {
    instance.myDatabase = myDatabase;
  }

  public static void injectMyMusicPlayer(MyViewModel instance, MyMusicPlayer myMusicPlayer) {
    instance.myMusicPlayer = myMusicPlayer;
  }

  public static void injectMyRecoder(MyViewModel instance, MyRecoder myRecoder) {
    instance.myRecoder = myRecoder;
  }

  public static void injectMyApi(MyViewModel instance, MyApi myApi) {
    instance.myApi = myApi;
  }

  public static void injectMyDownloader(MyViewModel instance, MyDownloader myDownloader) {
    instance.myDownloader = myDownloader;
  }

  public static void injectAffDatabase(MyViewModel instance, AffDatabase affDatabase) {
    instance.affDatabase = affDatabase;
  }
}
