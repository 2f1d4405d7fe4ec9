/*
 * Turns byte counts into short download-progress strings: "done/total" in MB or GB, and the
 * remaining amount in KB or MB.
 */
package com.cyvolio.tvassistant;

import java.text.DecimalFormat;

public class FileSizeFormatter
{
  public static String formatProgressSize(long done, long total)
  {
    String str;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    // The unit follows total alone. For example, done = 524288000 and total = 2147483648 fall on
    // the GB side and give "0.5GB/2.0GB".
    if (total < 1073741824L) {
        str = decimalFormat.format(done / 1048576.0D)
                + "MB/"
                + decimalFormat.format(total / 1048576.0D)
                + "MB";
    } else {
        str = decimalFormat.format(done / 1073741824.0D)
                + "GB/"
                + decimalFormat.format(total / 1073741824.0D)
                + "GB";
    }
    // A done value that rounds to 0.0 is shown as 0.01. For example, "0.0MB/300.0MB" becomes
    // "0.01MB/300.0MB".
    if ((str != null) && (str.startsWith("0.0")))
        str = "0.01" + str.substring(3);
    return  str;
  }

  /**
   * Returns null when done meets or passes total. Under 1 MiB the value is given in KB, otherwise
   * in MB, with up to two decimals; 1536 bytes left gives "1.5KB".
   */
  public static String formatRemainingSize(long done, long total)
  {
    long remaining = total - done;
    String str;
    if (remaining < 0L)
      remaining = 0L;
    if (remaining == 0L)
      str = null;
    else
    {
      DecimalFormat decimalFormat = new DecimalFormat("#.##");
      if (remaining < 1048576L)
        str = decimalFormat.format(new Float(remaining / 1024.0F)
                .doubleValue()) + "KB";
      else
        str = decimalFormat.format(new Float(remaining / 1048576.0F)
                .doubleValue()) + "MB";
    }
    return str;
  }
}
