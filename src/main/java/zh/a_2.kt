package zh

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The project's name for RxJava 2's Schedulers; c is io(). */
object a_2 {
    fun c(): Scheduler = Schedulers.io()
}
