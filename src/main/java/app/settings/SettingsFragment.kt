/*
 * Shows the settings screen. On attach it binds the toolbar, sets click listeners on the language
 * row and the notify switch, and fills the language label from SettingsViewModel. Tapping the
 * language row logs a "select_language" analytics event and pushes the next entry through the
 * injected FlowNavigator onto the router. Dependencies are injected in initPaymentClients.
 * viewModel must be assigned before onAttach, or reading the lateinit property throws.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.util.LocaleUtils
import app.util.capitalizeFirst
import com.bluelinelabs.conductor.Controller
import com.passportparking.mobile.newhaven.R
import app.ui.binding.LanguageSettingsBinding as ViewSettingsBinding
import java.util.Locale
import javax.inject.Inject

class SettingsFragment : BasePaymentFragment() {
    private val title: String = "settings"
    init {
        // RETAIN_DETACH keeps the view across detach, so onAttach can run again on the same view
        // and reattach the listeners.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
    }

    private val settingsBinding: ViewSettingsBinding by viewBinding(ViewSettingsBinding::bind)

    @Inject
    lateinit var mainNavigationEventHandler: FlowNavigator

     lateinit var viewModel:SettingsViewModel

    override fun onAttach(view: View) {
        super.onAttach(view)

        bindToolbarWithDefaults(settingsBinding.toolbar)

        attachClickListeners()
        updateLanguageLabel(view)
    }

    override val screenTag: String get() = this.title

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_settings, container, false)

    override fun initPaymentClients( ) {
        super.initPaymentClients( )
        // Analytics.inject fills the @Inject fields, so mainNavigationEventHandler is usable only
        // after this runs.
        Analytics.inject(this)
    }

    private fun attachClickListeners() {
        val langStringContainer = view?.findViewById<LinearLayout>(
            R.id.langStringContainer
        )
        val notifySwitch = view?.findViewById<SwitchCompat>(
            R.id.notifySwitch)
        // Views not found in the layout come back null and are skipped by the safe call.
        listOf<View?>(langStringContainer, notifySwitch)
            .forEach { view: View? -> view?.setOnClickListener { view: View -> onViewClicked(view) } }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.langStringContainer -> {
                analytics.logEvent(
                    "select_language",
                    null)
                mainNavigationEventHandler.pushTeEntry(router)
            }
        }
    }

    private fun updateLanguageLabel(view: View) {
        var locale: Locale
        // For a stored "fr", Locale("fr").getDisplayLanguage in its own locale gives "français",
        // shown as "Français".
        locale = Locale(viewModel.getSelectedLanguage())
        // An empty stored language falls back to the activity's locale. If the activity is null,
        // the empty Locale stays and the label is blank.
        if (viewModel.getSelectedLanguage() == "") activity?.let { ctx ->
            locale = LocaleUtils.getLocale(
                ctx
            )
        }
        settingsBinding.langSelected.text = locale.getDisplayLanguage(locale).capitalizeFirst()
    }
}
