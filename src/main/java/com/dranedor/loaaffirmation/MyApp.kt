/*
 * Builds the dependency component once, when the application is created, from a MyModule holding
 * this application. It keeps the component in myComponent for other code to read.
 */
package com.dranedor.loaaffirmation

import android.app.Application
import com.dranedor.loaaffirmation.di.DaggerMyComponent
import com.dranedor.loaaffirmation.di.MyComponent
import com.dranedor.loaaffirmation.di.MyModule

class MyApp : Application() {
    /**
     * Reading this before onCreate has run throws, because it is lateinit.
     */
    lateinit var myComponent: MyComponent

    override fun onCreate() {
        super.onCreate()
        myComponent = createMyComponent()

    }

    private fun createMyComponent(): MyComponent {
        return DaggerMyComponent
                .builder()
                .myModule(MyModule(this))
                .build()
    }
}
