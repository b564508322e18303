package io.parking.core.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observes with the given observer, first removing it, so calling this again does not add it twice.
 */
fun <T> LiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<in T>) {
    removeObserver(observer)
    observe(owner, observer)
}

/**
 * Passes a value on only when it differs from the one passed before.
 */
fun <T> LiveData<out T>.getDistinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastValue: T? = null

        override fun onChanged(value: T) {
            if (!initialized || value != lastValue) {
                initialized = true
                lastValue = value
                distinctLiveData.value = value
            }
        }
    })
    return distinctLiveData
}

val <T> LiveData<out T>.distinct: LiveData<T>
    @JvmName("distinct") get() = getDistinct()
