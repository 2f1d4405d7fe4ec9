/*
 * AbstractAdbStream that only passes its name to the base class.
 */
package com.cyvolio.tvassistant.core.adb;

public class SimpleAdbStream extends AbstractAdbStream {
    public SimpleAdbStream(String name) {
        super(name);
    }
}
