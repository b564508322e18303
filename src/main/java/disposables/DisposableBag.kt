package disposables

/* The project's names for RxJava 2's CompositeDisposable (the bag screens add subscriptions to) and Disposable. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
typealias Disposable = io.reactivex.disposables.Disposable
