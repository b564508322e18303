package androidx.lifecycle

/* The project's names for androidx.lifecycle's ViewModel (l0_2) and Observer (x_2). */
typealias l0_2 = ViewModel
typealias x_2<T> = Observer<T>
