/*
 * Exposes a fetch as an rx Observable that emits the result.
 */
package app.signin.task;

import rx.Observable;

public interface CounterFetcher<T> {

    Observable<T> observe();
}
