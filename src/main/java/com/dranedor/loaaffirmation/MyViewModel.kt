/*
 * Holds the app's shared services for the screens that obtain it. Each field is lateinit and stays
 * unset until inject passes this instance to a MyComponent, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModel

import com.dranedor.loaaffirmation.di.MyComponent
import com.dranedor.loaaffirmation.repositories.AffDatabase
import com.dranedor.loaaffirmation.repositories.MyApi
import com.dranedor.loaaffirmation.repositories.MyDatabase
import com.dranedor.loaaffirmation.repositories.MyDownloader
import com.dranedor.loaaffirmation.repositories.MyMusicPlayer
import com.dranedor.loaaffirmation.repositories.MyRecoder
import com.dranedor.loaaffirmation.repositories.MyUtils

import javax.inject.Inject

class MyViewModel : ViewModel(), MyComponent.Injectable {

    override fun inject(myComponent: MyComponent) {

        // The component fills the @Inject fields below.
        myComponent.inject(this)

    }

    @Inject
    lateinit var myUtils: MyUtils

    @Inject
    lateinit var myMusicPlayer: MyMusicPlayer

    @Inject
    lateinit var myDatabase: MyDatabase

    @Inject
    lateinit var myApi: MyApi

    @Inject
    lateinit var affDatabase: AffDatabase

    @Inject
    lateinit var myDownloader: MyDownloader

    @Inject
    lateinit var myRecoder: MyRecoder

}
