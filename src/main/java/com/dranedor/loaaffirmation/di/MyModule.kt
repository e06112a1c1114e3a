/*
 * Dagger module that builds its dependencies from the MyApp instance passed in. Providers marked
 * @Singleton yield one shared instance per MyComponent, while the others run again for every
 * injection.
 */
package com.dranedor.loaaffirmation.di

import android.arch.persistence.room.Room
import android.content.Context
import com.dranedor.loaaffirmation.MyApp
import com.dranedor.loaaffirmation.repositories.AffDatabase
import com.dranedor.loaaffirmation.repositories.MyApi
import com.dranedor.loaaffirmation.repositories.MyDatabase
import com.dranedor.loaaffirmation.repositories.MyDownloader
import com.dranedor.loaaffirmation.repositories.MyMusicPlayer
import com.dranedor.loaaffirmation.repositories.MyRecoder
import com.dranedor.loaaffirmation.repositories.MyUtils
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MyModule(val myApp: MyApp) {
    @Provides
    fun provideContext(): Context {
        return myApp
    }

    @Provides
    @Singleton
    fun provideMyUtil(): MyUtils {
        return MyUtils(myApp)
    }

    /**
     * Unscoped, so each injection point gets its own MyMusicPlayer.
     */
    @Provides
    fun provideMedia(): MyMusicPlayer {
        return MyMusicPlayer(myApp)
    }

    /**
     * Unscoped: every injection builds a new Room instance on affirmation.db, and
     * allowMainThreadQueries lets callers query from the UI thread without Room's main-thread
     * check throwing.
     */
    @Provides
    fun provideDatabase(): MyDatabase {
        return Room.databaseBuilder(myApp, MyDatabase::class.java, "affirmation.db")
                .allowMainThreadQueries().build()
    }

    /**
     * Same pattern as provideDatabase, but for the separate aff.db file.
     */
    @Provides
    fun provideAffDatabase(): AffDatabase {
        return Room.databaseBuilder(myApp, AffDatabase::class.java, "aff.db")
                .allowMainThreadQueries().build()
    }

    @Provides
    fun provideRecorder(): MyRecoder = MyRecoder(
            myApp
    )

    @Provides
    @Singleton
    fun provideDownloader(): MyDownloader {
        return MyDownloader(myApp)
    }

    @Provides
    @Singleton
    fun provideNewAPI(): MyApi {
        return MyApi()
    }


}
