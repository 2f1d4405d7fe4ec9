package com.cyvolio.tvassistant.core.httpdprotocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The box daemon's HTTP answers, from the box stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxRequestTest {

    static class Result implements ResponseCallback {
        /**
         * Starts at -1, so a callback that never fires fails the check for code 0.
         */
        int code = -1;
        Object response;

        public void onResult(int errCode, Object response) {
            code = errCode;
            this.response = response;
        }
    }

    private BoxServer box;

    @Before
    public void startBox() throws Exception {
        box = new BoxServer("127.0.0.1").start();
    }

    @After
    public void stopBox() {
        box.stop();
    }

    @Test
    public void sysInfoAndPingParseTheBoxAnswers() {
        // Set to 0 so the test shows the flag is parsed from the answer. installSupported is left
        // as the box has it and is expected to be 1.
        box.state.controllerSupported = 0;
        GetSysInfoRequest sysInfo = new GetSysInfoRequest("127.0.0.1", PortConfig.getPrimaryPort());
        Result result = new Result();
        sysInfo.callback = result;
        // run() executes on the test thread, so the result is read right after it returns.
        sysInfo.run();
        assertEquals(0, result.code);
        GetSysInfoResponse info = (GetSysInfoResponse) result.response;
        assertEquals(box.state.daemonVersion, info.tvdVersion);
        assertEquals(1, info.installSupported);
        assertEquals(0, info.controllerSupported);
        assertEquals(box.state.model, info.deviceModel);

        PingRequest ping = new PingRequest();
        ping.host = "127.0.0.1";
        ping.port = PortConfig.getPrimaryPort();
        // The same Result is reused. Its code and response are overwritten by the ping, and the
        // earlier 0 does not mask a failed ping.
        ping.callback = result;
        ping.run();
        assertEquals(0, result.code);
        PingResponse pong = (PingResponse) result.response;
        assertEquals(1, pong.installSupport);
        assertEquals(0, pong.controllerSupport);
        assertEquals(box.state.model, pong.title);
        assertEquals(box.state.deviceId, pong.deviceId);
    }
}
