package app.di

import app.controller.BaseController
import app.ui.base.ViewModelFactory
import dagger.android.AndroidInjector
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.TokenRepository
import io.parking.core.data.user.UserRepository

/**
 * The application's component: it injects the Application and hands out what the app's screens
 * are built from. DaggerAppComponent implements it.
 */
interface AppComponent : AndroidInjector<BaseController> {

    fun viewModelFactory(): ViewModelFactory

    fun authClient(): AuthClient

    fun userRepository(): UserRepository

    fun tokenRepository(): TokenRepository

    interface Builder {
        fun controller(controller: BaseController): Builder

        fun build(): AppComponent
    }
}
