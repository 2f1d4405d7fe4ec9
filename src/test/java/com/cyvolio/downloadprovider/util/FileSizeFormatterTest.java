package com.cyvolio.downloadprovider.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The size text of the task lists: MB below a gigabyte, GB above, one decimal rounded. */
public class FileSizeFormatterTest {

    @Test
    public void sizeTextPicksTheUnitAndRoundsTheDecimal() {
        assertEquals("1.5MB", FileSizeFormatter.formatSize(1572864L, 1));
        assertEquals("1GB", FileSizeFormatter.formatSize(1073741824L, 1));
        assertEquals("2.5GB", FileSizeFormatter.format(2684354560L, 1));
        assertEquals("10.0MB", FileSizeFormatter.formatSize(10443816L, 1));
    }
}
