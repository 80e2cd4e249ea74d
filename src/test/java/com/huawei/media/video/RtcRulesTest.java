/*
 * Robolectric unit tests for two helpers. One is the text parser, which reads the value between a
 * start marker and an end marker and falls back to a default. The other is ViERenderer's static
 * table, which maps SurfaceViews to render slot numbers. Because that table is static, tearDown
 * clears it after every test so that slot numbering starts fresh.
 */
package com.huawei.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.SurfaceView;

import com.huawei.rtc.utils.HRTCParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the RTC jobs rest on: reading native notifications, and reusing render slots.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcRulesTest {
    @After
    public void tearDown() {
        ViERenderer.clearSurfaceList();
    }

    @Test
    public void parserReadsBetweenPlainTagsAndFallsBack() {
        String xml = "<handle>3</handle><stats><totalActiveTime>12</totalActiveTime></stats><rate>0.5</rate>";
        assertEquals("3", HRTCParser.findStringElement(xml, "<handle>", "</handle>", ""));
        // The start marker need not be a whole tag: matching on the bare name plus ">" still finds
        // the nested value.
        assertEquals("12", HRTCParser.findStringElement(xml, "totalActiveTime>", "</totalActiveTime>", ""));
        assertEquals("def", HRTCParser.findStringElement(xml, "<missing>", "</missing>", "def"));
        // A start marker with no matching end marker gives the default, not the rest of the
        // string.
        assertEquals("def", HRTCParser.findStringElement("<open>no end", "<open>", "</open>", "def"));
        // Empty text and null text both give the supplied default instead of throwing.
        assertEquals(-1, HRTCParser.stringToInt("", -1));
        assertEquals(12L, HRTCParser.stringToLong("12", -1));
        assertEquals(0.5, HRTCParser.stringToDouble("0.5", -1), 1e-9);
        assertEquals(-1, HRTCParser.stringToInt(null, -1));
    }

    @Test
    public void renderSlotsStartAtOneAreReusedAndRunOut() {
        SurfaceView first = new SurfaceView(RuntimeEnvironment.getApplication());
        SurfaceView second = new SurfaceView(RuntimeEnvironment.getApplication());
        // Asking again for a view that is already registered returns its existing slot and does
        // not take a new one.
        assertEquals(1, ViERenderer.getIndexOfSurface(first));
        assertEquals(1, ViERenderer.getIndexOfSurface(first));
        assertEquals(2, ViERenderer.getIndexOfSurface(second));
        // Slot 0 is never handed out, so freeing it has no visible effect here; freeing slot 1
        // lets the next new view take 1 again.
        ViERenderer.setSurfaceNullFromIndex(1);
        ViERenderer.setSurfaceNullFromIndex(0);
        assertNull(ViERenderer.getSurfaceFromIndex(1));
        assertEquals(1, ViERenderer.getIndexOfSurface(new SurfaceView(RuntimeEnvironment.getApplication())));
        // Slots 1 and 2 are already taken, so this loop fills 3 through MAX_SLOTS; the next
        // request finds no free slot and gets -1.
        for (int i = 3; i <= ViERenderer.MAX_SLOTS; i++) {
            ViERenderer.getIndexOfSurface(new SurfaceView(RuntimeEnvironment.getApplication()));
        }
        assertEquals(-1, ViERenderer.getIndexOfSurface(new SurfaceView(RuntimeEnvironment.getApplication())));
    }
}
