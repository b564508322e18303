// Stand-in for Mapbox Search's searchable task (the Mapbox SDK is not served): a search handed back to
// the caller, holding the target it runs for.
package app.search

interface Searchable<T>

class SearchableImpl<T> : Searchable<T> {
    private var target: T? = null

    fun setTarget(target: T) {
        this.target = target
    }
}
