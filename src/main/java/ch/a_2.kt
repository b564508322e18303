package ch

/** The project's name for RxJava 2's CompositeDisposable. */
typealias a_2 = io.reactivex.disposables.CompositeDisposable
