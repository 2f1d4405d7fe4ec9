/*
 * Stand-in for Cling (org.teleal.cling.android.AndroidUpnpService), which is not served: a plain
 * type, so that TvAssistantAplication's field of this type compiles. The app's DLNA runs on the
 * CyberGarage stand-in; nothing sets or reads this field.
 */
package org.teleal.cling.android;

public interface AndroidUpnpService {
}
