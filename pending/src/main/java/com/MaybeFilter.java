/*
 * Passes a single upstream success through only when a predicate accepts it, and turns rejected
 * values into plain completion. subscribeActual wraps each downstream observer in a
 * FilterMaybeObserver and subscribes that wrapper to the source. The wrapper keeps the upstream
 * Disposable, hands itself downstream as the disposable, and forwards completion and errors
 * unchanged.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.MaybeObserver;
import io.reactivex.functions.Predicate;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

public final class MaybeFilter<T> extends AbstractMaybeWithUpstream<T, T> {
    public final Predicate<? super T> predicate;

    public MaybeFilter(MaybeSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override // com.AbstractMaybeWithUpstream
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new FilterMaybeObserver(observer, this.predicate));
    }

    public static final class FilterMaybeObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Disposable upstream;

        public FilterMaybeObserver(MaybeObserver<? super T> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override // com.MaybeObserver
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            Disposable disposable = this.upstream;
            // The field is swapped to DISPOSED before disposing, so isDisposed reports true from
            // then on.
            this.upstream = DisposableHelper.DISPOSED;
            disposable.dispose();
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // com.MaybeObserver
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override // com.MaybeObserver
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first disposable; a later onSubscribe neither replaces
            // upstream nor notifies downstream again.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // com.MaybeObserver
        public void onSuccess(T t) {
            boolean passed;
            try {
                passed = this.predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown here; any other predicate failure becomes downstream's
                // onError instead of escaping from onSuccess.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            if (passed) {
                this.downstream.onSuccess(t);
            } else {
                // A rejected value ends the Maybe empty: downstream sees onComplete, not an error.
                this.downstream.onComplete();
            }
        }
    }
}
