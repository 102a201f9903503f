/*
 * Runs a side-effect consumer on the success value of a single source. subscribeActual wraps the
 * downstream observer in DoOnSuccessObserver, which forwards subscription, error and dispose calls
 * unchanged. On success it calls the consumer only after downstream has the value.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleDoOnSuccess<T> extends Single<T> {
	
	public final SingleSource<T> source;
	
	public final Consumer<? super T> onSuccess;
	
	public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccess) {
		this.source = source;
		this.onSuccess = onSuccess;
	}
	
	@Override
	public void subscribeActual(SingleObserver<? super T> s) {
		source.subscribe(new DoOnSuccessObserver<T>(s, onSuccess));
	}
	
	public static final class DoOnSuccessObserver<T> implements SingleObserver<T>, Disposable {
		
		public final SingleObserver<? super T> downstream;
		
		public final Consumer<? super T> onSuccess;
		
		public Disposable upstream;
		
		public DoOnSuccessObserver(SingleObserver<? super T> actual, Consumer<? super T> onSuccess) {
			this.downstream = actual;
			this.onSuccess = onSuccess;
		}
		
		@Override
		public void onSubscribe(Disposable d) {
			if (DisposableHelper.validate(upstream, d)) {
				this.upstream = d;
				
				downstream.onSubscribe(this);
			}
		}
		
		@Override
		public void onSuccess(T value) {
			// Downstream receives the value first, so a consumer failure cannot turn this success
			// into an error. Non-fatal throwables go to RxJavaPlugins.onError instead, and fatal
			// ones are rethrown by throwIfFatal.
			downstream.onSuccess(value);
			
			try {
				onSuccess.accept(value);
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				RxJavaPlugins.onError(e);
			}
		}
		
		@Override
		public void onError(Throwable e) {
			// The consumer is not called for errors.
			downstream.onError(e);
		}
		
		@Override
		public void dispose() {
			upstream.dispose();
		}
		
		@Override
		public boolean isDisposed() {
			return upstream.isDisposed();
		}
	}
	
}
