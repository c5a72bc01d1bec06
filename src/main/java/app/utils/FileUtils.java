package app.utils;

import java.io.File;

/** File name helpers for the recordings. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file's name without its extension ("talk.wav" gives "talk"). */
    public static String getDisplayName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
