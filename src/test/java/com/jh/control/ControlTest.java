/*
 * Covers the HTTP results of the control layer and the lookups of the channel id. The first test
 * sends three requests to the local game server and compares the callbacks as a set, so the order
 * in which they arrive does not matter. The second test writes a temporary zip whose file comment
 * is the channel, and points a context's package path at that zip.
 */
package com.jh.control;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import com.demo.AppTest;
import com.jh.game.sdk.utils.MCPTool;
import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class ControlTest extends AppTest {
    private final List<String> answers = new ArrayList<>();

    private final RequestCallback request = new RequestCallback() {
        @Override
        public void onSuccess(String content) {
            answers.add("ok " + content);
        }

        @Override
        public void onFail(String error) {
            answers.add("fail " + error);
        }
    };

    @Test
    public void onlyStatusCode200IsASuccessAndAnHttpErrorIsAFailure() {
        // A refused path still gets HTTP 200, but its body carries statusCode 500 and message
        // refused, so the expected fail refused comes from the body alone.
        host.server.refuse("usr/deviceActive.do", 500);
        ControlModel.getInstance().getRequest(host.server.url() + "usr/deviceActive.do", "a=1", request);
        ControlModel.getInstance().toLogin(host.server.url() + "api/v3/union/notice/login", "openUserId=u&nickName=n", request);
        UrlHttpUtil.get(RuntimeEnvironment.getApplication(), host.server.url() + "none", new CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                answers.add("failure " + code);
            }

            @Override
            public void onResponse(String response) {
                answers.add("response " + response);
            }
        });
        assertTrue(host.until(() -> answers.size() == 3));
        // 10001 is the first uid a new GameServer gives, 10000 plus its counter's first value; the
        // unknown path none gets HTTP 404.
        assertTrue(answers.containsAll(List.of("fail refused", "ok {\"uid\":\"10001\",\"userName\":\"n\"}", "failure 404")));
    }

    @Test
    public void channelIdIsThePackageFileCommentElseTheDefault() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.setComment("VIVO");
        }
        Context app = RuntimeEnvironment.getApplication();
        Context installed = new ContextWrapper(app) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        };
        assertEquals("VIVO", MCPTool.getChannelId(installed, "", null));
        // The default application's package file carries no such comment, so this lookup yields
        // null.
        assertNull(MCPTool.getChannelId(app, "", null));
        assertEquals("HUAWEI", MutilChannelPackageUtils.getChannelFromMeta());
    }
}
