package com.cyvolio.tvassistant.lixian;

import java.util.Locale;

/**
 * Tells video files by the extension of their name, which decides the movie icon and whether a
 * task can be played on the TV.
 */
public class MovieFileChecker {

    private static final String[] MOVIE_EXTENSIONS = {"mp4", "mkv", "avi", "rmvb", "rm", "wmv",
            "mov", "flv", "f4v", "3gp", "mpg", "mpeg", "ts", "m2ts", "vob", "asf", "webm", "m4v"};

    public static boolean isMovieFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot == -1) {
            return false;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        for (String movie : MOVIE_EXTENSIONS) {
            if (movie.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
