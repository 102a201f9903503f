package com;

import java.io.File;
import java.util.Locale;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class FileUtils {

    /**
     * calculates file size in directory
     * @param dir - directory to scan
     * @return size in directory, or -1 if it does not exist
     */
    public static synchronized long calculateDirectorySize(@Nullable File dir)
    {
        long amountSize = 0;
        long fileCount = 0;

        if (dir == null || !dir.exists())
        {
            amountSize = -1;
        }
        else
        {
            // Only regular files directly inside dir count; subdirectories are not descended into.
            // If dir is a plain file, or listing fails, listFiles gives null and the result is 0,
            // not -1.
            File[] files = dir.listFiles();

            if (files != null)
            {
                for (File file : files)
                {
                    if(file != null && !file.isDirectory()){
                        fileCount ++;
                        amountSize += file.length();
                    }
                }
            }
        }

        new StringBuilder()
                .append("files:")
                .append(fileCount)
                .append(" size:")
                .append(amountSize)
                .append(" byte(s)");
        return amountSize;
    }

    /**
     *
     * @param bytes size of file as number of bytes
     * @param si true if 1 kB = 1000 false if 1 KiB = 1024
     * @return string like 12 B or 3.0 KiB or 4.0 MB
     */
    public static synchronized String formatFileSize(@IntRange(from = 0) long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B"; //returns size as number of bytes
        // Because bytes >= unit, exp >= 1, so charAt(exp-1) is valid. Example: 1536 with si false
        // gives exp 1, prefix "Ki", and the text "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        // Uses the default locale, so the decimal separator can be a comma.
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
