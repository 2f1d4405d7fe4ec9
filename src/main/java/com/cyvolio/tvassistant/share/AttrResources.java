/*
 * Final class with no members; it declares nothing to read.
 */
package com.cyvolio.tvassistant.share;

public final class AttrResources  {
}
