/*
 * Serialises messages into byte frames and reads them back with MessageHeader, checking the magic
 * prefix, the type and the length field, then decoding the JSON body. The frame helper captures
 * what Message.write puts on a stream. One test puts bytes with a wrong magic in front of a valid
 * frame and checks that the reader still finds that frame. The last test follows
 * PlainSocketConnection.isOpen through connect and close against a loopback ServerSocket.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownload;
import com.cyvolio.tvassistant.socket.io.messages.data.DataPingRequest;
import com.cyvolio.tvassistant.socket.net.NetworkAddress;
import com.cyvolio.tvassistant.socket.net.PlainSocketConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone-to-box frame: magic, type, length, JSON body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFrameTest {

    /**
     * Returns exactly the bytes Message.write produces, so tests can inspect the raw frame.
     */
    private static byte[] frame(Message message) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    @Test
    public void downloadRequestIsWrittenAndReadBack() throws Exception {
        // The appInfo value contains '&' to check that it passes through JSON encoding and
        // decoding unchanged.
        BodyDownloadInfo info = new BodyDownloadInfo("http://cdn.example/a.apk", "com.example.a", "A", 7, "x=1&y");
        byte[] bytes = frame(new DownloadRequestMsg(new DataDownload(1234L, 10003, info)));

        // The first four bytes are the magic that MessageHeader.read looks for.
        assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xf1 }, Arrays.copyOf(bytes, 4));
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(bytes));
        MessageHeader header = new MessageHeader();
        assertTrue(header.read(input));
        assertEquals(MessageType.DOWNLOAD_REQUEST, header.getType());
        // The length field counts only the body: the total frame size minus the 12 header bytes.
        assertEquals(bytes.length - 12, header.getLength());
        byte[] body = new byte[header.getLength()];
        // readFully throws EOFException if fewer than length bytes follow, so this also shows the
        // body is complete.
        input.readFully(body);
        // The JSON nests the download info under "body", with downloadUrl as its first field.
        assertTrue(new String(body).contains("\"body\":{\"downloadUrl\":\"http://cdn.example/a.apk\""));
        DataDownload read = DataDownload.fromByte(body);
        // The cmd inside the body equals the frame type's value, so the type is carried in both
        // header and body.
        assertEquals(MessageType.DOWNLOAD_REQUEST.getValue(), read.getCmd());
        assertEquals(1234L, read.getCallId());
        assertEquals(10003, read.getVersion());
        assertEquals("com.example.a", read.getDownloadInfo().getPackageName());
        assertEquals("x=1&y", read.getDownloadInfo().getAppInfo());
    }

    @Test
    public void readerSkipsBytesWithAWrongMagicUpToTheNextFrame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Eight bytes led by a magic that differs only in its last byte; read must pass over them
        // and return the ping frame that follows.
        bytes.write(new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xf0, 0, 0, 0, 1 });
        bytes.write(frame(new PingRequestMsg(new DataPingRequest(5L, 10003))));

        MessageHeader header = new MessageHeader();
        assertTrue(header.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
        assertEquals(MessageType.PING_REQUEST, header.getType());
        // checkMagic rejects any four bytes that are not the magic.
        assertFalse(header.checkMagic(new byte[] { 1, 2, 3, 4 }));
    }

    @Test
    public void connectionIsOpenFromConnectUntilClose() throws Exception {
        // With a backlog of 1 on loopback, the client connect completes without accept ever being
        // called.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            NetworkAddress address = new NetworkAddress("127.0.0.1", server.getLocalPort(), 3);
            address.resolve();
            PlainSocketConnection connection = new PlainSocketConnection();
            // isOpen is false before connect, true after it, and false again after close.
            assertFalse(connection.isOpen());
            connection.connect(address);
            assertTrue(connection.isOpen());
            connection.close();
            assertFalse(connection.isOpen());
        } finally {
            // The finally block closes the server even when an assertion fails.
            server.close();
        }
    }
}
