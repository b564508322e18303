package bh

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The project's name for RxAndroid's AndroidSchedulers; a is mainThread(). */
object a_2 {
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
