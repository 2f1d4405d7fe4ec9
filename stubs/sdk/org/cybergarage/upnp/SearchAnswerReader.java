/*
 * Stand-in for CyberGarage UPnP (its SSDP search-response listener), which is not served: reads the
 * answers to a ControlPoint's searches until the socket is closed.
 */
package org.cybergarage.upnp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

final class SearchAnswerReader implements Runnable {

    final ControlPoint owner;
    final DatagramSocket socket;

    SearchAnswerReader(ControlPoint owner, DatagramSocket socket) {
        this.owner = owner;
        this.socket = socket;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            owner.onSearchAnswer(new String(packet.getData(), 0, packet.getLength()));
        }
    }
}
