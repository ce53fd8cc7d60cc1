// Stands in for RxLife's lifecycle-bound Observable, ObservableLife (not served by any
// registry): subscribe(Observer) subscribes.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observer;

public interface ObservableLife<T> {

    void subscribe(Observer<? super T> observer);
}
