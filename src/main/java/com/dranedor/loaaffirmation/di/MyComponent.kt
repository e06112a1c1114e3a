/*
 * Singleton-scoped Dagger component built from MyModule; ViewModels that implement its nested
 * Injectable interface are handed this component through inject.
 */
package com.dranedor.loaaffirmation.di

import com.dranedor.loaaffirmation.MyViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(MyModule::class)])
interface MyComponent {
    fun inject(myViewModel: MyViewModel) {}

    interface Injectable {
        fun inject(myComponent: MyComponent)
    }
}
