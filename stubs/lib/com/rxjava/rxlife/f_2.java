// Stands in for RxLife's lifecycle-bound Observable (not served by any registry): a(Observer)
// subscribes.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observer;

public interface f_2<T> {

    void a(Observer<? super T> observer);
}
