/*
 * Lets subclasses create a SearchableImpl bound to a target, configure it through a callback and
 * return it.
 */
package app.mapbox.search

import app.search.Searchable
import app.search.SearchableImpl

abstract class BaseSearchable {

	protected fun <T> search(target: T, searchCall: (SearchableImpl<T>) -> Unit): Searchable<T> {
		val searchable = SearchableImpl<T>()
		searchable.setTarget(target)
		searchCall(searchable)
		return searchable
	}

}
