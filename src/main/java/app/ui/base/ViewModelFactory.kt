package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel?>, @JvmSuppressWildcards Provider<ViewModel?>>
) : ViewModelProvider.Factory {

    // Falls back to the first registered class that is a subtype of the requested one.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins; if several registered classes are subtypes, the pick depends on the
        // map's iteration order. Throws when nothing matches.
        val creator = creators[modelClass] ?: creators.entries
            .firstOrNull { modelClass.isAssignableFrom(it.key) }
            ?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        return creator.get() as T
    }
}
