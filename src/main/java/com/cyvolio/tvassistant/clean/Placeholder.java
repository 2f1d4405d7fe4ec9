/*
 * An empty class with no fields or methods.
 */
package com.cyvolio.tvassistant.clean;

class Placeholder {
}
