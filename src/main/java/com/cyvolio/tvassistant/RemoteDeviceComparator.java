/*
 * Orders list items so that remote devices come before any other kind of item, and online devices
 * come before offline ones; all other pairs compare equal.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.util.Comparator;

class RemoteDeviceComparator implements Comparator<Object> {
    final RemoteDeviceListView controller;
    RemoteDeviceComparator(RemoteDeviceListView controller) {
        this.controller = controller;
    }
    @Override
    public int compare(Object item1, Object item2) {
        final boolean first = item1 instanceof XLRemoteDevice;
        final boolean second = item2 instanceof XLRemoteDevice;
        // Reached when both items are devices or neither is. The inner check passes only for two
        // devices, so non-device pairs return 0.
        if (first == second) {
            if (first || second) {
                final int firstOnline = (((XLRemoteDevice) item1).getDeviceInfo().online == 1 ? 1 : 0);
                final int secondOnline = (((XLRemoteDevice) item2).getDeviceInfo().online == 1 ? 1 : 0);
                if (firstOnline != secondOnline) {
                    // A device counts as online only when online is exactly 1. If the first is
                    // offline and the second online, the result is 1 and the first sorts later;
                    // the reverse gives -1.
                    return ((firstOnline == 0) && (secondOnline != 0)) ? 1 : -1;
                }
            }
            return 0;
        } else {
            return first && !second ? -1 : 1;
        }
    }
}
