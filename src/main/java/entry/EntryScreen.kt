/*
 * Language picker screen. It lists the language codes from the current app settings and marks the
 * stored choice if there is one. A pick is written to the user preferences and pops the screen.
 * The stored language, the list and the subscription are all set up in onViewCreated, after
 * initPaymentClients has run the injector.
 */
package entry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.SettingsRepository
import app.di.Injector
import app.session.ui.addIfNotNull
import app.support.UserPreferences
import app.ui.base.BasePaymentFragment
import app.ui.binding.LanguageListBinding
import com.passportparking.mobile.newhaven.R
import language.LanguageAdapter

/** The language list the settings' language row opens: the app settings' languages; a pick is stored, applied, and the screen closes. */
class EntryScreen : BasePaymentFragment() {
    lateinit var preferences: UserPreferences
    lateinit var settingsRepository: SettingsRepository

    override val screenTag: String get() = "language"

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_language_list, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val binding = LanguageListBinding.bind(view)
        bindToolbarWithDefaults(binding.toolbar.toolbar, true)
        val adapter = LanguageAdapter(activity as Context)
        // An empty stored language is skipped, so the adapter keeps its own selection.
        preferences.getSelectedLanguage().takeIf { it.isNotEmpty() }?.let { adapter.selectedLanguage = it }
        // Only each language's code reaches the adapter, taken from the settings as they are when
        // the view is created.
        adapter.languages = settingsRepository.currentSettings().languages.map { it.code }
        binding.languageList.layoutManager = LinearLayoutManager(activity)
        binding.languageList.adapter = adapter
        // Each pick is stored before popRouter closes the screen. The subscription goes into the
        // screen's subscriptions.
        subscriptions.addIfNotNull(adapter.selectObservable.subscribe {
            preferences.setSelectedLanguage(it)
            popRouter()
        })
    }
}
