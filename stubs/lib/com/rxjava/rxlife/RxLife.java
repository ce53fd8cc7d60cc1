// Stands in for RxLife's entry point (not served by any registry): toMain(owner) is the converter
// for Observable.to(...) that delivers results on the main thread and disposes the subscription when
// the owner's lifecycle reaches DESTROYED.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> observer -> upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            private Disposable disposable;
            private final LifecycleEventObserver watcher = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    end();
                }
            };

            private void end() {
                owner.getLifecycle().removeObserver(watcher);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                observer.onSubscribe(d);
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    d.dispose();
                } else {
                    owner.getLifecycle().addObserver(watcher);
                }
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                end();
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                end();
                observer.onComplete();
            }
        });
    }
}
