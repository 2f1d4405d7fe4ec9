/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyvolio.tvassistant.dmc;

class DlnaHolder {
}
