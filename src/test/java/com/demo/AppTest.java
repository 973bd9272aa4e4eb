/*
 * Holds the shared helpers of the tests: events gives the analytics event names recorded so far,
 * and logged tells whether any log line under a tag contains a text.
 */
package com.demo;

import com.huawei.hms.analytics.HiAnalytics;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Each test gets a fresh host (server stand-in and screens) and leaves no singletons behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Built per test, as JUnit makes a new instance for each test method.
     */
    protected final AppHost host = new AppHost();

    @After
    public void closeHost() {
        host.close();
    }

    protected List<String> events() {
        return HiAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
    }

    protected boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }
}
