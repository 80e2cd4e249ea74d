package com.zallalor.coredvr.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job J31: UI's main-thread proxy and its post helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UITest {
    interface Listener extends UI {
        void onEvent(String event);
    }

    static class Recorder implements Listener {
        final List<String> events = new ArrayList<>();
        Thread thread;

        @Override
        public void onEvent(String event) {
            events.add(event);
            thread = Thread.currentThread();
        }
    }

    @Test
    public void j31_proxyCallsRunOnTheMainThreadAndPostsRunLater() throws Exception {
        Recorder recorder = new Recorder();
        Listener proxy = UI.as(recorder);
        Thread worker = new Thread(() -> proxy.onEvent("from worker"));
        worker.start();
        worker.join();
        assertEquals(0, recorder.events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", recorder.events.get(0));
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);

        List<String> ran = new ArrayList<>();
        UI.post(() -> ran.add("post"));
        UI.postDelayed(() -> ran.add("later"), 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("later", ran.get(1));
    }
}
