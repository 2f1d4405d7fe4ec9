package com.cyvolio.tvassistant;

import java.text.DecimalFormat;

/**
 * Formats byte counts with binary units: 1MB = 1048576 bytes and 1GB = 1073741824 bytes.
 */
public class FileSizeFormatter
{
  public static String formatProgressSize(long paramLong1, long paramLong2)
  {
    String str;
    DecimalFormat localDecimalFormat = new DecimalFormat("0.0");
    // The unit follows the total, so both numbers share it. For example, 524288 of 2147483648
    // gives "0.0GB/2.0GB".
    if (paramLong2 < 1073741824L) {
        str = localDecimalFormat.format(paramLong1 / 1048576.0D)
                + "MB/"
                + localDecimalFormat.format(paramLong2 / 1048576.0D)
                + "MB";
    } else {
        str = localDecimalFormat.format(paramLong1 / 1073741824.0D)
                + "GB/"
                + localDecimalFormat.format(paramLong2 / 1073741824.0D)
                + "GB";
    }
    // A leading "0.0" becomes "0.01". For example, "0.0MB/300.0MB" becomes "0.01MB/300.0MB".
    if ((str != null) && (str.startsWith("0.0")))
        str = "0.01" + str.substring(3);
    return  str;
  }

  public static String formatRemainingSize(long paramLong1, long paramLong2)
  {
    // A negative remainder is clamped to 0. Nothing left returns null, not "0KB".
    long l = paramLong2 - paramLong1;
    String str;
    if (l < 0L)
      l = 0L;
    if (l == 0L)
      str = null;
    else
    {
      DecimalFormat localDecimalFormat = new DecimalFormat("#.##");
      // For example, 512000 bytes gives "500KB" and 1572864 gives "1.5MB".
      if (l < 1048576L)
        str = localDecimalFormat.format(new Float(l / 1024.0F)
                .doubleValue()) + "KB";
      else
        str = localDecimalFormat.format(new Float(l / 1048576.0F)
                .doubleValue()) + "MB";
    }
    return str;
  }
}
