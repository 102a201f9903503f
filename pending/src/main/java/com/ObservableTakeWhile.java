/*
 * Relays items from a source observable to a downstream observer while a predicate accepts them,
 * and completes as soon as it rejects one. subscribeActual wraps each downstream observer in a
 * TakeWhileObserver subscribed to the source. That observer's callbacks share a done flag, so
 * downstream sees at most one terminal signal.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public final class ObservableTakeWhile<T> extends Observable<T> {
	public final ObservableSource<T> source;
	public final Predicate<? super T> predicate;
	
	public ObservableTakeWhile(ObservableSource<T> source, Predicate<? super T> predicate) {
		this.source = source;
		this.predicate = predicate;
	}
	
	@Override
	public void subscribeActual(Observer<? super T> s) {
		source.subscribe(new TakeWhileObserver<T>(s, predicate));
	}
	
	public static final class TakeWhileObserver<T> implements Observer<T>, Disposable {
		public final Observer<? super T> downstream;
		public final Predicate<? super T> predicate;
		
		public Disposable upstream;
		
		/**
		 * Set on the first terminal event or rejected item; after that, onNext and onComplete
		 * calls are dropped.
		 */
		public boolean done;
		
		public TakeWhileObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
			this.downstream = actual;
			this.predicate = predicate;
		}
		
		@Override
		public void onSubscribe(Disposable s) {
			if (DisposableHelper.validate(upstream, s)) {
				this.upstream = s;
				
				downstream.onSubscribe(this);
			}
		}
		
		@Override
		public void onNext(T t) {
			if (done) {
				return;
			}
			
			boolean b;
			
			try {
				b = predicate.test(t);
			} catch (Throwable e) {
				ErrorUtils.throwIfFatal(e);
				// Upstream is cancelled before the error goes downstream, so no further items
				// arrive from it.
				upstream.dispose();
				onError(e);
				return;
			}
			
			// For predicate x < 3 and items 1, 2, 3, 4: 1 and 2 pass, 3 completes the stream and
			// cancels upstream, and 4 is ignored.
			if (!b) {
				done = true;
				upstream.dispose();
				downstream.onComplete();
				return;
			}
			
			downstream.onNext(t);
		}
		
		@Override
		public void onError(Throwable t) {
			if (done) {
				ErrorHooks.onError(t);
				return;
			}
			
			done = true;
			downstream.onError(t);
		}
		
		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			
			done = true;
			downstream.onComplete();
		}
		
		@Override
		public void dispose() {
			// Requires onSubscribe to have run, since upstream is null before that.
			upstream.dispose();
		}
		
		@Override
		public boolean isDisposed() {
			return upstream.isDisposed();
		}
	}
}
