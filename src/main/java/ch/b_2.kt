package ch

/** The project's name for RxJava 2's Disposable. */
typealias b_2 = io.reactivex.disposables.Disposable
