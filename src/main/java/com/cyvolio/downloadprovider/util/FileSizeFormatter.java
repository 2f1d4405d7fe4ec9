package com.cyvolio.downloadprovider.util;

/**
 * Sizes and speeds in MB or GB with one decimal, as the task lists show them.
 */
public class FileSizeFormatter {

    public static String formatSize(long bytes, int decimals) {
        // 转成MB或GB
        String unitString = "";
        long unit = 1024 * 1024;
        if ((int) (bytes / (1024 * 1024 * 1024)) > 0) {
            unit = 1024 * 1024 * 1024;
            unitString = "GB";
        } else {
            unitString = "MB";
        }

        int integerPart = (int) (bytes / unit);
        long decimalTmp = bytes % unit * 10;
        String size = "";
        if (decimalTmp == 0) {
            size = String.format("%d%s", integerPart, unitString);
        } else {
            int decimalPart = (int) (decimalTmp / unit);
            int remainder = (int) (bytes % unit * 10 % unit * 10 / unit);
            if (remainder >= 5) {
                decimalPart++;
                if (decimalPart == 10) {
                    decimalPart = 0;
                    integerPart++;
                }
            }

            size = String.format("%d.%d%s", integerPart, decimalPart, unitString);
        }

        return size;
    }

    public static String format(long bytes, int decimals) {
        return formatSize(bytes, decimals);
    }
}
