/*
 * Serializes work on a named resource among threads of this process and, when useFileLock is set,
 * among processes as well. Threads are held back by a ReentrantLock shared per lock-file path
 * through the static map, and processes by an exclusive FileChannel lock on a .lck file in the
 * given directory. Callers pair lock2 with unlock on the same instance, since the open channel is
 * kept in an instance field.
 */
package com;

import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CrossProcessLock {

    // One in-process lock per lock file path, shared by all instances
    public static final Map<String, Lock> LOCKS = new HashMap<>();

    public static Lock getThreadLock(String key) {
        // Synchronizing on the map makes two callers asking for the same path at once share one
        // lock instead of each storing their own.
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(key, lock);
            }

            return lock;
        }
    }

    public final File lockFile;
    public FileChannel channel;
    public final boolean useFileLock;
    public final Lock threadLock;

    public CrossProcessLock(@NonNull String id, @NonNull File parentCacheDir, boolean useFileLock) {
        // For id "db" the file is parentCacheDir/db.lck, and its absolute path becomes the key
        // into LOCKS.
        this.lockFile = new File(parentCacheDir, id + ".lck");
        this.threadLock = getThreadLock(this.lockFile.getAbsolutePath());
        this.useFileLock = useFileLock;
    }

    public void lock2() {
        // The thread lock is taken first, so only one thread of this process opens and locks the
        // file at a time.
        threadLock.lock();
        if (useFileLock) {
            try {
                channel = new FileOutputStream(lockFile).getChannel();
                // FileChannel.lock blocks until this process holds an exclusive lock on the whole
                // file.
                channel.lock();
            } catch (IOException e) {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                        // ignored
                    }
                    channel = null;
                }
                // On failure the thread lock is released before throwing, so a failed lock2 leaves
                // nothing held and needs no unlock.
                threadLock.unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public void unlock() {
        // Closing the channel also releases its file lock; when useFileLock is false the channel
        // stays null and only the thread lock is released.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                // ignored
            }
        }
        threadLock.unlock();
    }
}
