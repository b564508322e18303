/*
 * A LiveData that posts a single null when built; create is the only way to make one.
 */
package io.parking.core.data

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null.
 */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
