package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This SingleLiveEvent only calls the observer if there's an explicit call to setValue(), and each
 * value is delivered to a single observer only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val tag = "SingleLiveEvent"

    /**
     * Set by every setValue and cleared by the first wrapped observer that reads it, so each value
     * is delivered at most once across all observers.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logger.i("$tag Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                // A value kept by LiveData and replayed to an observer on re-subscription is
                // dropped here, because the flag is already false.
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag must be set before super.setValue dispatches, or the wrapper would see false
        // and skip the new value.
        pending.set(true)
        super.setValue(t)
    }
}
