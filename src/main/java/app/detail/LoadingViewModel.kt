/*
 * Shares one observable Boolean flag, with no initial value, through a ViewModel.
 */
package app.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingViewModel : ViewModel() {
    val flag = MutableLiveData <Boolean> ()

}
