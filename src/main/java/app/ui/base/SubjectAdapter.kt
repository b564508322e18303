package app.ui.base

import ai.b_2
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable

/**
 * Subclasses emit through subject; outside code can only subscribe via observable.
 */
abstract class SubjectAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val subject: b_2<T> = b_2.create()
    val observable: Observable<T> = subject
}
