package com.evsatro.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's own event bus on RxJava 3: post() hands an event to every current subscriber of
 * toObservable() whose class matches.
 */
class EventBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    fun unRegister(vararg disposables: Disposable?) {
        disposables.forEach { if (it != null && !it.isDisposed) it.dispose() }
    }

    companion object {
        private val instance = EventBus()

        fun getInstance(): EventBus = instance
    }
}
