/*
 * Shows a list of language codes, each under its name in its own language, and marks the one equal
 * to selectedLanguage. Tapping a row sends its code to selectObservable, makes it the selection
 * and applies it through LocaleUtils.setLocale. Assigning either languages or selectedLanguage
 * redraws every row, so the check mark moves on its own.
 */
package language

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LanguageItemBinding
import app.util.LocaleUtils
import app.util.capitalize
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class LanguageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A BehaviorSubject replays the last tapped code to new subscribers, and nothing is emitted
     * before the first tap.
     */
    private val selectSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()
    val selectObservable: Observable<String> = selectSubject
    var languages: List<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Starts from the current locale's language code and is compared with list entries by plain
     * string equality, so "en" does not match "en-US".
     */
    var selectedLanguage: String = LocaleUtils.getLocale(context).language
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val langCode = languages[position]
        // Naming each locale in its own locale gives native names, for example "de" gives
        // "Deutsch"; capitalize turns lower-case names like "français" into "Français".
        val language =
            java.util.Locale(langCode).getDisplayLanguage(java.util.Locale(langCode))
                .capitalize()
        (holder as LanguageViewHolder).bind(language, langCode == selectedLanguage, langCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class LanguageViewHolder(languageItemBinding: LanguageItemBinding) :
        RecyclerView.ViewHolder(languageItemBinding.root) {
        private var binding: LanguageItemBinding = languageItemBinding

        fun bind(
            language: String,
            isSelected: Boolean,
            langCode: String
        ) {
            binding.language.text = language
            binding.selected.visibility = if (isSelected) VISIBLE else GONE
            // The listener captures this row's code, and each rebind of a recycled holder replaces
            // it.
            binding.root.setOnClickListener { onLanguageClicked(langCode) }
        }

        private fun onLanguageClicked(langCode: String) {
            selectSubject.onNext(langCode)
            // The setter calls notifyDataSetChanged, which rebinds every row and hides the check
            // mark on the previous choice.
            selectedLanguage = langCode
            binding.selected.setVisibility(VISIBLE)
            val locale = java.util.Locale(langCode)
            LocaleUtils.setLocale(locale, context)
        }
    }
}
