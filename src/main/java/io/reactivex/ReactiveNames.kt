package io.reactivex

/* The project's names for RxJava 2's Observable (r_2), Single (z_2) and Flowable (h_2). */
typealias r_2<T> = Observable<T>
typealias z_2<T> = Single<T>
typealias h_2<T> = Flowable<T>
