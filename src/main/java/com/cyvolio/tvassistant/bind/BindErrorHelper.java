/*
 * Maps bind result codes to user-facing text and builds the suffix added to a bind success
 * message. Both methods read strings through one context, taken from the application singleton
 * when the class loads.
 */
package com.cyvolio.tvassistant.bind;

import android.content.Context;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;

public class BindErrorHelper {

    /**
     * Read once at class load, so the application instance must already exist when this class is
     * first used.
     */
    private static Context appContext = TvAssistantAplication.getInstance().getApplicationContext();

    /**
     * Each listed code has its own string except 105, 106 and 108, which reuse the text for 64.
     * Any unlisted code, including 0, falls back to the text for 61.
     */
    public static String getErrorMessage(int errorCode) {
        String msg = null;
        switch (errorCode) {
            case 61: {
                msg = appContext.getString(R.string.bind_error_61);
                break;
            }
            case 62: {
                msg = appContext.getString(R.string.bind_error_62);
                break;
            }
            case 63: {
                msg = appContext.getString(R.string.bind_error_63);
                break;
            }
            case 64: {
                msg = appContext.getString(R.string.bind_error_64);
                break;
            }
            case 65: {
                msg = appContext.getString(R.string.bind_error_65);
                break;
            }
            case 101:{
                msg = appContext.getString(R.string.bind_error_101);
                break;
            }
            case 102:{
                msg = appContext.getString(R.string.bind_error_102);
                break;
            }
            case 103:{
                msg = appContext.getString(R.string.bind_error_103);
                break;
            }
            case 104:{
                msg = appContext.getString(R.string.bind_error_104);
                break;
            }
            case 105:{
                msg = appContext.getString(R.string.bind_error_64);
                break;
            }
            case 106:{
                msg = appContext.getString(R.string.bind_error_64);
                break;
            }
            case 107:{
                msg = appContext.getString(R.string.bind_error_107);
                break;
            }
            case 108:{
                msg = appContext.getString(R.string.bind_error_64);
                break;
            }
            default:{
                msg = appContext.getString(R.string.bind_error_61);
                break;
            }
        }
        return msg;
    }

    /**
     * Picks member_gold when the member type is 0 and member_common for any other value, and day
     * for period unit 0 and month otherwise. It then fills handsel_member with count, period and
     * grade in that order. For example, count 3, unit 1 and type 0 give format(handsel_member, 3,
     * month, member_gold). The target must not be null; each shown caller checks it first.
     */
    public static String describeHandsel(BindTarget bt) {
        String grade = null;
        String period = null;
        int duration = bt.getPeriodCount();
        if (bt.getMemberType() == 0) {
            grade = appContext.getString(R.string.member_gold);
        } else {
            grade = appContext.getString(R.string.member_common);
        }
        if (bt.getPeriodUnit() == 0) {
            period = appContext.getString(R.string.day);
        } else {
            period = appContext.getString(R.string.month);
        }
        String str = appContext.getString(R.string.handsel_member);
        str = String.format(str, duration, period, grade);
        return str;
    }
}
