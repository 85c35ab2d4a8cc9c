package com.jalnoto.pmcs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.response.LoginBean;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The network layer: Api fields go to the stand-in under their renamed names, answers come back parsed. */
public class HttpTest extends StandInTest {

    private final List<String> calls = new ArrayList<>();

    private HttpResultCallback<HttpData<LoginBean>> recorder() {
        return new HttpResultCallback<HttpData<LoginBean>>() {
            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("succeed " + data.getContents().getUser().getLoginName());
            }

            @Override
            public void onFailure(HttpData<LoginBean> data, String msg) {
                calls.add("failure " + msg);
            }

            @Override
            public void onError(Exception e) {
                assertNotNull(e);
                calls.add("error");
            }
        };
    }

    @Test
    public void renamedParametersReachTheServerAndTheAnswerIsParsed() {
        server.addUser("13800000001", "secret1", "Alice");
        server.activate("13800000001");
        LoginManager.login("13800000001", "secret1", recorder());
        waitFor(() -> !calls.isEmpty());
        assertEquals("succeed 13800000001", calls.get(0));
    }

    @Test
    public void aRefusalReachesOnFailureWithItsDescribe() {
        server.addUser("13800000002", "secret2", "Bob");
        LoginManager.login("13800000002", "wrong", recorder());
        waitFor(() -> !calls.isEmpty());
        assertEquals("failure 密码错误", calls.get(0));
    }

    @Test
    public void anUnreachableServerReachesOnError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        EasyConfig.getInstance().setServer("http://127.0.0.1:" + port + "/");
        LoginManager.login("13800000003", "x", recorder());
        waitFor(() -> !calls.isEmpty());
        assertEquals("error", calls.get(0));
    }
}
