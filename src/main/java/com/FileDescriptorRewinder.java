/*
 * Lets Glide reuse a ParcelFileDescriptor after a read by seeking it back to its start. The
 * Factory creates one rewinder per descriptor. rewindAndGet delegates to the nested Rewinder,
 * which does the seek and returns the same descriptor object.
 */
package com;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import com.bumptech.glide.load.data.DataRewinder;

public final class FileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor> {
    public final Rewinder rewinder;

    /**
     * Always reports support. The API level requirement appears only in the RequiresApi(21)
     * annotations.
     */
    public static boolean isSupported() {
        return true;
    }

    @Override
    @RequiresApi(21)
    @NonNull
    public ParcelFileDescriptor rewindAndGet() throws IOException {
        return this.rewinder.rewind();
    }

    @Override
    public void cleanup() {
    }

    @RequiresApi(21)
    public static final class Factory implements DataRewinder.Factory<ParcelFileDescriptor> {
        @Override
        @NonNull
        public DataRewinder<ParcelFileDescriptor> build(@NonNull ParcelFileDescriptor fileDescriptor) {
            return new FileDescriptorRewinder(fileDescriptor);
        }

        @Override
        @NonNull
        public Class<ParcelFileDescriptor> getDataClass() {
            return ParcelFileDescriptor.class;
        }
    }

    @RequiresApi(21)
    public static final class Rewinder {
        public final ParcelFileDescriptor parcelFileDescriptor;

        public Rewinder(ParcelFileDescriptor fileDescriptor) {
            this.parcelFileDescriptor = fileDescriptor;
        }

        public ParcelFileDescriptor rewind() throws IOException {
            try {
                // Seeks to byte offset 0 from the start of the file, so the next read begins at
                // the first byte. Descriptors that cannot seek, such as pipes, fail here.
                Os.lseek(this.parcelFileDescriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
                return this.parcelFileDescriptor;
            } catch (ErrnoException e) {
                // The errno failure is wrapped so that callers see only the IOException that the
                // interface declares.
                throw new IOException(e);
            }
        }
    }

    @RequiresApi(21)
    public FileDescriptorRewinder(ParcelFileDescriptor fileDescriptor) {
        this.rewinder = new Rewinder(fileDescriptor);
    }
}
