/*
 * Base class holding a stream name set at construction, plus a private started flag that begins
 * false.
 */
package com.cyvolio.tvassistant.core.adb;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractAdbStream {
    String name;

    private AtomicBoolean started = new AtomicBoolean(false);

    AbstractAdbStream(String name) {
        this.name = name;
    }
}
