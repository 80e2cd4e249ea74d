/*
 * Robolectric tests for UI.as, which wraps a listener in a proxy whose calls are queued to the
 * main looper, and for UI.post and UI.postDelayed. The main looper is advanced by hand with idle
 * and idleFor, so each assertion knows exactly which queued calls have run.
 */
package com.zallalor.coredvr.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Job J31: UI's main-thread proxy and its post helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UITest {
    interface Listener extends UI {
        void onEvent(String event);
    }

    interface Counter extends UI {
        int count();
    }

    /**
     * A plain superclass, so the proxy test covers a listener whose UI interface comes from the
     * class itself rather than from a parent.
     */
    static class Base {
    }

    static class Counting extends Base implements Counter {
        int calls;

        @Override
        public int count() {
            // Pre-increments, so the first real call returns 1 and leaves calls at 1.
            return ++calls;
        }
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
        // The proxied call returned on the worker without running the listener; the listener runs
        // only once the main looper is idled.
        assertEquals(0, recorder.events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", recorder.events.get(0));
        // The listener ran on the main looper's thread, not on the worker.
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);

        List<String> ran = new ArrayList<>();
        UI.post(() -> ran.add("post"));
        UI.postDelayed(() -> ran.add("later"), 1000);
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs only the immediate post; the delayed one needs the clock moved forward 1000
        // ms.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("later", ran.get(1));
    }

    @Test
    public void proxyOfASubclassKeepsItsInterfaceAnswersPrimitivesAndWorksAsAKey() {
        Counting counting = new Counting();
        Counter proxy = UI.as(counting);
        // The proxy returns 0 for the int result without waiting for the real call, whose effect
        // shows only after idling.
        assertEquals(0, proxy.count());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counting.calls);
        // Adding, finding and removing the proxy in a HashSet checks that its equals and hashCode
        // agree.
        Set<Counter> listeners = new HashSet<>();
        listeners.add(proxy);
        assertTrue(listeners.contains(proxy));
        assertTrue(listeners.remove(proxy));
    }
}
