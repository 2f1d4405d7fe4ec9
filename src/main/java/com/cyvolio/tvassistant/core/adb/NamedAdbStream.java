/*
 * AbstractAdbStream that passes its name to the base class and adds a public label.
 */
package com.cyvolio.tvassistant.core.adb;

public class NamedAdbStream extends AbstractAdbStream {
    public String label;

    public NamedAdbStream(String name, String label) {
        super(name);
        this.label = label;
    }
}
