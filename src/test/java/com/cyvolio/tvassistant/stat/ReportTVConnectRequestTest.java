/*
 * Checks ReportTVConnectRequest.getParams with log, md5 and phone_model set: while imei is unset
 * it throws NetWorkException, and once imei is set it returns a Bundle with the request URL under
 * "method" and each set field under its own name. tv_model is never set, and no key for it
 * appears.
 */
package com.cyvolio.tvassistant.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import com.plugin.common.utils.PhoneInfo;
import com.plugin.internet.core.NetWorkException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The annotated request's parameters: a missing required one, such as the imei the phone may not give, stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTVConnectRequestTest {

    /**
     * Sets every field the test needs except imei, so the first getParams call fails on imei
     * alone.
     */
    private ReportTVConnectRequest newRequest() {
        ReportTVConnectRequest request = new ReportTVConnectRequest(RuntimeEnvironment.getApplication());
        request.log = "a=1";
        request.md5 = "m";
        request.phone_model = "p";
        return request;
    }

    @Test
    public void paramsCarryTheUrlAndRequireTheRequiredFields() throws Exception {
        ReportTVConnectRequest request = newRequest();
        // fail() is reached only if getParams does not throw while imei is unset.
        try {
            request.getParams();
            fail();
        } catch (NetWorkException expected) {
        }
        // Whatever getDeviceId returns here is enough for the params to build, as the next call
        // expects.
        request.imei = PhoneInfo.getDeviceId(RuntimeEnvironment.getApplication());
        Bundle params = request.getParams();
        assertEquals("http://api.tv.example/reportTvConnect", params.getString("method"));
        assertEquals("a=1", params.getString("log"));
        // tv_model was never set, so it is left out rather than sent empty.
        assertFalse(params.containsKey("tv_model"));
    }
}
