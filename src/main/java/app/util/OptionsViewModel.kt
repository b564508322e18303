/*
 * Passes a chosen option's text id to observers through a SingleLiveEvent.
 */
package app.util

import androidx.lifecycle.ViewModel

class OptionsViewModel : ViewModel() {
    val selection: SingleLiveEvent<Int> = SingleLiveEvent()

    fun select(text: Int) {
        selection.setValue(text)
    }
}
