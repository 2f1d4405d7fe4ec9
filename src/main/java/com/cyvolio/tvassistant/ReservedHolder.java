/*
 * Declares an empty final class with no members or behavior.
 */
package com.cyvolio.tvassistant;

public final class ReservedHolder {
}
