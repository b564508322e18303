package io.parking.core.ui.widgets.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.SearchBarBinding

/**
 * The search card: a term field with back and clear buttons. Clear empties the term.
 */
class SearchBar(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.clearButton.setOnClickListener { binding.searchTerm.text?.clear() }
    }
}
