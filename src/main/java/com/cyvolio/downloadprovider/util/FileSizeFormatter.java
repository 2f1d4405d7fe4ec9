package com.cyvolio.downloadprovider.util;

import com.cyvolio.tvassistant.CleanActivity;

/**
 * Sizes and speeds in MB or GB with one decimal, as the task lists show them: the rounding of
 * CleanActivity.formatSize.
 */
public class FileSizeFormatter {

    public static String formatSize(long bytes, int decimals) {
        return CleanActivity.formatSize(bytes, decimals);
    }

    public static String format(long bytes, int decimals) {
        return formatSize(bytes, decimals);
    }
}
