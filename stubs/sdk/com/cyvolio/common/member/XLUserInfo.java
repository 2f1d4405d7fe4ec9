/*
 * Stand-in for the sign-in SDK's user record (com.cyvolio.common.member.XLUserInfo): the values the
 * sign-in endpoint of the cloud stand-in sends, read by key.
 */
package com.cyvolio.common.member;

import java.util.EnumMap;
import java.util.Map;

public class XLUserInfo {

    public enum USERINFOKEY {
        UserID, UserName, SessionID, vip_level, Rank, Account, NickName, ImgURL, ExpireDate, JumpKey,
        EncryptedPassword, PasswordCheckNum, Order, IsVip, VasType, isExpVip
    }

    private final Map<USERINFOKEY, String> values = new EnumMap<USERINFOKEY, String>(USERINFOKEY.class);

    public XLUserInfo() {
    }

    void setValue(USERINFOKEY key, String value) {
        values.put(key, value);
    }

    /** An absent value reads as "". */
    public String getStringValue(USERINFOKEY key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** An absent or non-numeric value reads as 0. */
    public int getIntValue(USERINFOKEY key) {
        try {
            return Integer.parseInt(getStringValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
