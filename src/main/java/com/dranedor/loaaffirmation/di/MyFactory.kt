/*
 * Creates ViewModels through NewInstanceFactory and gives any that implement
 * MyComponent.Injectable the application's component before returning them.
 */
package com.dranedor.loaaffirmation.di

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.dranedor.loaaffirmation.MyApp

class MyFactory(val myApp: MyApp) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val t: T = super.create(modelClass)
        if (t is MyComponent.Injectable) {
            t.inject(myApp.myComponent)
        }
        return t
    }
}
