/*
 * Empty final class with no members, holding no ids.
 */
package com.cyvolio.tvassistant.b;

public final class ResourceStub {
}
