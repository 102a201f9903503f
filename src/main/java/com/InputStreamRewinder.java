/*
 * Wraps an input stream in Glide's pooled buffered stream and marks it at once, so a decoder can
 * rewind to the start through rewindAndGet and reread the data. The Factory builds one rewinder
 * per stream, and all of them share one byte array pool, which cleanup returns the buffer to.
 */
package com;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.data.DataRewinder;

/**
 * 使用 InputStream 的 {@link DataRewinder}.
 */
public final class InputStreamRewinder implements DataRewinder<InputStream> {
	// 5mb.
	public static final int MARK_READ_LIMIT = 5 * 1024 * 1024;
	
	public final RecyclableBufferedInputStream bufferedStream;
	
	public InputStreamRewinder(InputStream is, ArrayPool byteArrayPool) {
		bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
		// Marking right after wrapping lets rewindAndGet() return to the start of the stream, but only
		// while at most MARK_READ_LIMIT bytes (5 * 1024 * 1024 = 5,242,880) have been read.
		bufferedStream.mark(MARK_READ_LIMIT);
	}
	
	@NonNull
	@Override
	public InputStream rewindAndGet() throws IOException {
		// Goes back to the mark set in the constructor and returns the same stream object each
		// time; throws IOException if the mark is no longer valid.
		bufferedStream.reset();
		return bufferedStream;
	}
	
	@Override
	public void cleanup() {
		bufferedStream.release();
	}
	
	public void fixMarkLimit() {
		bufferedStream.fixMarkLimit();
	}
	
	/**
	 * 用于创建{@link InputStreamRewinder}的工厂.
	 */
	public static final class Factory implements DataRewinder.Factory<InputStream> {
		
		public final ArrayPool byteArrayPool;
		
		public Factory(ArrayPool byteArrayPool) {
			this.byteArrayPool = byteArrayPool;
		}
		
		@NonNull
		@Override
		public Class<InputStream> getDataClass() {
			return InputStream.class;
		}
		
		@NonNull
		@Override
		public DataRewinder<InputStream> build(InputStream data) {
			return new InputStreamRewinder(data, byteArrayPool);
		}
	}
}
