/*
 * Base RecyclerView adapter that exposes a BehaviorSubject as a read-only observable, so
 * subclasses can emit item events and observers get the latest one.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class SubjectAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val subject: BehaviorSubject<T> = BehaviorSubject.create()
    val observable: Observable<T> = subject
}
