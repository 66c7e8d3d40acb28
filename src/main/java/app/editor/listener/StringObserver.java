/*
 * Base RxJava observer with empty onSubscribe and onComplete, leaving onNext and onError to
 * subclasses.
 */
package app.editor.listener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class StringObserver implements Observer {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }
}
