/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cyvolio.tvassistant.tvdmanager;

class TvdEmptyHolder {
}
