package ai

/** The project's name for RxJava 2's PublishSubject. */
typealias b_2<T> = io.reactivex.subjects.PublishSubject<T>
