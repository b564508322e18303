package app.di

import androidx.lifecycle.ViewModel
import app.jurisdiction.StatePickerController
import app.payment.ParkingSelectionViewModel
import app.payment.SelectedPaymentSharedViewModel
import app.zone.ZoneDetailFragment
import app.zone.ZoneDetailViewModel
import dagger.android.AndroidInjector
import javax.inject.Provider
import ui.countryselect.CountrySelectController
import ui.countryselect.CountrySelectFragment
import ui.countryselect.CountrySelectViewModel

/**
 * The screens' injectors, in the shape of dagger-android's generated subcomponents: one
 * AndroidInjector.Factory per screen class, which sets that screen's injected fields from the
 * component's shared objects (each injection gets its own view models, as Dagger's @Inject
 * constructors give). DaggerAppComponent merges injectorFactories() into its dispatching map and
 * viewModels() into the ViewModelFactory map; the activities and the other screens are in ScreenInjectors2.kt.
 */
class ScreenInjectors(internal val c: AppComponent) {

    fun injectorFactories(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        injector<CountrySelectFragment> { it.viewModel = countrySelectViewModel() },
        injector<CountrySelectController> { it.viewModel = countrySelectViewModel() },
        injector<StatePickerController> { it.jurisdictionRepository = c.jurisdictionRepository() },
        injector<ZoneDetailFragment> { it.viewModel = ZoneDetailViewModel(c.zoneRepository()) },
    ) + stagedInjectorFactories()

    fun viewModels(): Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
        viewModel { SelectedPaymentSharedViewModel(c.userRepository(), c.pciTokenRepository(), c.pciPaymentRepository()) },
        viewModel { ParkingSelectionViewModel() },
    ) + stagedViewModels()

    private fun countrySelectViewModel() = CountrySelectViewModel(c.jurisdictionRepository(), c.settingsRepository())

    internal inline fun <reified T : Any> injector(crossinline members: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> members(instance) } } }

    internal inline fun <reified T : ViewModel> viewModel(crossinline create: () -> T): Pair<Class<out ViewModel>, Provider<ViewModel>> =
        T::class.java to Provider<ViewModel> { create() }
}
