/*
 * Converts UDT messages between objects and bytes. The wire form is three 4-byte length fields for
 * header, body and tail, followed by the header JSON in UTF-8, the raw body and the tail JSON in
 * UTF-8. The byte constructor reads this layout and encode writes it in the same order. assemble
 * joins the bodies of sliced messages that carry a DataControl into one message that keeps the
 * first slice's header and tail.
 */
package com.xiaomi.udtparse.channel;

import android.util.Log;

import com.xiaomi.udtparse.util.ByteUtils;
import com.xiaomi.udtparse.channel.control.DataControl;
import com.xiaomi.udtparse.channel.control.UDTControl;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A UDT message: three length prefixes followed by the JSON header,
 * the raw body and the JSON tail.
 *
 */

public class UDTMessage {
    private int headerLength;
    private int bodyLength;
    private int tailLength;
    private UDTEnvelope header;
    private UDTRequestInfo tail;
    private UDTRawData body;
    /**
     * The wire form: the given array when decoded, or the encode() output when built from parts.
     */
    private byte[] bytes;

    /**
     * Lengths are UTF-8 byte counts of the serialized JSON, not character counts, so the length
     * fields match the bytes that encode writes. Needs a non-null header, body and tail.
     */
    public UDTMessage(UDTEnvelope header, UDTRawData body, UDTRequestInfo info) {
        this.header = header;
        this.body = body;
        this.tail = info;

        try {
            this.headerLength = this.header.toJson().toString().getBytes("UTF-8").length;
            this.bodyLength = this.body.getData().length;
            this.tailLength = this.tail.toJson().toString().getBytes("UTF-8").length;
            Log.d("UDTMessage", " ending region: " + tail.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            this.bytes = this.encode();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Needs at least 12 bytes for the three lengths; otherwise the first copies throw
     * IndexOutOfBoundsException. Bytes after the tail are ignored. Invalid header JSON throws
     * IllegalArgumentException, while invalid tail JSON only leaves tail null. A header missing
     * required keys leaves the header null.
     */
    public UDTMessage(byte[] bytes) {
        this.bytes = bytes;

        byte[] _headerLength = new byte[4];
        int targetIndex = 0;
        System.arraycopy(bytes, 0, _headerLength, 0, _headerLength.length);
        targetIndex += _headerLength.length;
        this.headerLength = ByteUtils.bytesToInt(_headerLength);

        byte[] _bodyLength = new byte[4];
        System.arraycopy(bytes, targetIndex, _bodyLength, 0, _bodyLength.length);
        targetIndex += _bodyLength.length;
        this.bodyLength = ByteUtils.bytesToInt(_bodyLength);

        byte[] _endingLength = new byte[4];
        System.arraycopy(bytes, targetIndex, _endingLength, 0, _endingLength.length);
        targetIndex += _endingLength.length;
        this.tailLength = ByteUtils.bytesToInt(_endingLength);

        // The sum is taken as a long so that large lengths cannot overflow int and slip past the
        // check. Example: lengths 30, 100 and 20 need 12 + 150 = 162 bytes.
        if (headerLength < 0 || bodyLength < 0 || tailLength < 0
                || (long) targetIndex + headerLength + bodyLength + tailLength > bytes.length) {
            throw new IllegalArgumentException("udt message lengths do not match data size");
        }

        String _header = null;
        byte[] headerBytes = new byte[headerLength];
        System.arraycopy(bytes, targetIndex, headerBytes, 0, headerBytes.length);
        targetIndex += headerBytes.length;
        try {
            _header = new String(headerBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            this.header = UDTEnvelope.fromJson(new JSONObject(_header));
        } catch (JSONException e) {
            throw new IllegalArgumentException("udt message header is not valid json", e);
        }

        byte[] _body = new byte[bodyLength];
        System.arraycopy(bytes, targetIndex, _body, 0, _body.length);
        targetIndex += _body.length;
        this.body = new UDTRawData(_body);

        byte[] tailsBytes = new byte[tailLength];
        System.arraycopy(bytes, targetIndex, tailsBytes, 0, tailsBytes.length);
        targetIndex += tailsBytes.length;

        String _ending = null;
        try {
            _ending = new String(tailsBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            tail = UDTRequestInfo.fromJson(new JSONObject(_ending));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the first slice lacks a DataControl, when any slice or body is missing, or
     * when the body sizes do not sum to the slice length in the first slice's header. Example:
     * bodies of 400, 400 and 200 bytes with length 1000 are copied at offsets 0, 400 and 800.
     */
    public static UDTMessage assemble(UDTMessage[] slices) {
        if (!isValidSlices(slices)) {
            Log.e("UDTMessage", "sliced udt messages is not valid.");
            return null;
        } else {
            UDTMessage firstPage = slices[0];
            UDTEnvelope header = firstPage.getHeader();
            UDTControl control = header.getControl();
            if (control instanceof DataControl) {
                DataControl ctrl = (DataControl) control;

                // A long keeps the sum from overflowing before it is compared.
                long total = 0;
                for (int i = 0; i < slices.length; i++) {
                    if (slices[i] == null || slices[i].getBody() == null || slices[i].getBody().getData() == null) {
                        Log.e("UDTMessage", "sliced udt messages is not complete.");
                        return null;
                    }
                    total += slices[i].getBody().getData().length;
                }
                if (total != ctrl.getSliceInfo().getLength()) {
                    Log.e("UDTMessage", "sliced udt messages length mismatch.");
                    return null;
                }

                byte[] dataBytes = new byte[(int) ctrl.getSliceInfo().getLength()];

                int start = 0;
                for (int i = 0; i < slices.length; i++) {
                    System.arraycopy(slices[i].getBody().getData(), 0, dataBytes, start, slices[i].getBody()
                            .getData().length);
                    start += slices[i].getBody().getData().length;
                }

                Log.d("UDTMessage", "size: " + dataBytes.length);
                // The new message reuses the first slice's header object, so this also clears the
                // slice info seen through slices[0].
                ctrl.setSliceInfo(null);
                // The parts constructor encodes the joined message afresh, so its length fields
                // match the joined body.
                return new UDTMessage(header, new UDTRawData(dataBytes), firstPage.getTail());
            } else {
                return null;
            }
        }
    }

    /**
     * Returns true for any non-empty array whose first slice carries a DataControl; the per-slice
     * checks are done in assemble.
     */
    private static boolean isValidSlices(UDTMessage[] slices) {
        if (slices == null || slices.length == 0) {
            return false;
        }

        UDTEnvelope header = slices[0].getHeader();

        UDTControl control = header.getControl();
        String reqId;
        int sessionId;
        int channelId;
        if (!(control instanceof DataControl)) {
            return false;
        } else {
            DataControl ctrl = (DataControl) control;
            reqId = header.getRequestId();
            sessionId = ctrl.getSessionId();
            channelId = ctrl.getChannelId();
        }
        return true;
    }

    /**
     * Writes the six parts back to back in the order the byte constructor reads them. The length
     * fields come from the constructor, and the header and tail are serialized again here.
     */
    private byte[] encode() throws UnsupportedEncodingException {
        byte[] bytesHeaderLength = ByteUtils.intToBytes(this.headerLength);
        byte[] bytesBodyLength = ByteUtils.intToBytes(this.bodyLength);
        byte[] bytesEndingLength = ByteUtils.intToBytes(this.tailLength);
        byte[] bytesHeader = header.toJson().toString().getBytes("UTF-8");
        byte[] bytesBody = body.getData();
        byte[] bytesEnding = tail.toJson().toString().getBytes("UTF-8");

        byte[] result = new byte[bytesHeaderLength.length + bytesBodyLength.length
                + bytesEndingLength.length + bytesHeader.length + bytesBody.length + bytesEnding.length];

        int targetIndex = 0;
        for (int i = 0; i < bytesHeaderLength.length; i++) {
            result[targetIndex] = bytesHeaderLength[i];
            targetIndex++;
        }

        for (int i = 0; i < bytesBodyLength.length; i++) {
            result[targetIndex] = bytesBodyLength[i];
            targetIndex++;
        }

        for (int i = 0; i < bytesEndingLength.length; i++) {
            result[targetIndex] = bytesEndingLength[i];
            targetIndex++;
        }

        for (int i = 0; i < bytesHeader.length; i++) {
            result[targetIndex] = bytesHeader[i];
            targetIndex++;
        }

        for (int i = 0; i < bytesBody.length; i++) {
            result[targetIndex] = bytesBody[i];
            targetIndex++;
        }

        for (int i = 0; i < bytesEnding.length; i++) {
            result[targetIndex] = bytesEnding[i];
            targetIndex++;
        }
        return result;
    }

    public UDTEnvelope getHeader() {
        return header;
    }

    public UDTRawData getBody() {
        return this.body;
    }

    public UDTRequestInfo getTail() {
        return this.tail;
    }
}
