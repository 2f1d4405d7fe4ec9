/*
 * MessageDecoder that turns raw bytes into a Base64 string using the protocol's Base64 helper,
 * logging the result before returning it.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.Base64;
import com.cyvolio.tvassistant.core.adb.protocol.MessageDecoder;

/*package*/ final class Base64Encoder implements MessageDecoder {
    @Override
    public String decode(byte[] data) {
        String b64 = Base64.encode(data);
        AdbConnector.log("Base64String ===> " + b64);
        return b64;
    }
}
