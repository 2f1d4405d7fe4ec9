/*
 * Stand-in for Cling (org.teleal.cling.model.meta.Device), which is not served: a plain type, so
 * that TvAssistantAplication's device list compiles. Nothing adds to or reads that list.
 */
package org.teleal.cling.model.meta;

public class Device {
}
