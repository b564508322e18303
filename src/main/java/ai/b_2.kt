package ai

/** The project's name for RxJava 2's BehaviorSubject (ai.a_2 is its PublishSubject). */
typealias b_2<T> = io.reactivex.subjects.BehaviorSubject<T>
