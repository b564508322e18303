package events

/** The project's name for an RxJava 2 PublishSubject that carries UI events. */
typealias EventSubject<T> = io.reactivex.subjects.PublishSubject<T>
