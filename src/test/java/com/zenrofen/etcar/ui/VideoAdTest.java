/*
 * Covers the trip's video ads: a first location fix makes the app download the clips into
 * DownloadUtils.mSavePath, a started trip plays them in the MyJzvdStd player with a banner per
 * clip, and the host counts each play under "ad_plays", keyed by ad id. Robolectric has no real
 * media or texture, so playable registers each saved file with ShadowMediaPlayer as a clip of
 * CLIP_MS, and showSurface calls the texture listener by hand. playThrough then steps the main
 * looper until the host's count for the next ad rises, so the playing order is read from those
 * counts. The other tests cover a shorter list after a region change, a clip already on disk, and
 * an empty list.
 */
package com.zenrofen.etcar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zenrofen.etcar.Host;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.utils.DownloadUtils;
import com.zenrofen.etcar.utils.MyJzvdStd;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Job J23: the video ads of a trip, downloaded on the first fix and played in turn.
 */
public class VideoAdTest extends OrderFlowBase {
    /**
     * Each clip lasts 3000 ms, so at 250 ms per looper step one clip ends after about 12 steps.
     */
    private static final int CLIP_MS = 3000;

    /**
     * Reads the host's play counts; an id not yet present counts as 0, so a count can be compared
     * before the first play.
     */
    private static int plays(String id) {
        JsonObject plays = Host.admin("state").getAsJsonObject().getAsJsonObject("ad_plays");
        return plays.has(id) ? plays.get(id).getAsInt() : 0;
    }

    /**
     * The host's part: each clip is playable media, and the player's surface becomes available.
     */
    private static void playable(String... names) {
        // The media info is keyed by the full saved path, so it must match the path the player
        // opens; startPlaying calls this only after both files exist.
        for (String name : names) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DownloadUtils.mSavePath + name),
                    new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        }
    }

    /**
     * Compared by identity, so each texture view instance is surfaced exactly once, and a new one
     * the player adds later is still handled.
     */
    private static final java.util.Set<Object> SURFACED = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * The host's part: a texture view the player adds gets its surface once.
     */
    private static void showSurface(MyJzvdStd player) {
        if (player.textureView != null && SURFACED.add(player.textureView)) {
            // Reset so no saved surface from an earlier texture view is in place when the listener
            // runs.
            cn.jzvd.JZMediaInterface.SAVED_SURFACE = null;
            player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 240);
        }
    }

    /**
     * Once the surface shows, the clip plays; the clock runs on until the next play is reported.
     */
    private static void playThrough(MyJzvdStd player, String nextId, int nextCount) {
        // A 20 s wall-clock limit; the assertion below fails with "clip did not end" rather than
        // looping forever.
        long end = System.currentTimeMillis() + 20000;
        while (plays(nextId) < nextCount) {
            assertTrue("clip did not end", System.currentTimeMillis() < end);
            // Called on each pass because the player may add a new texture view after a clip ends.
            showSurface(player);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Host.settle(20);
        }
    }

    /**
     * Reads the banner's tag and returns, as a string, the value of its private "model" field,
     * which the tests compare with the expected image URL.
     */
    private static String bannerUrl(ImageView banner) throws ReflectiveOperationException {
        Object request = banner.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /**
     * The ads download on the first fix, and a trip starts playing them.
     */
    private MyJzvdStd startPlaying() {
        // The first fix starts the downloads; both clips must be on disk before they are declared
        // playable.
        Host.fix(22.6, 114.0);
        Host.waitFor(() -> new File(DownloadUtils.mSavePath + "ad1.mp4").exists()
                && new File(DownloadUtils.mSavePath + "ad2.mp4").exists());
        playable("ad1.mp4", "ad2.mp4");
        startTrip();
        Host.settle(2500);
        return main.findViewById(R.id.video_player);
    }

    @Test
    public void j23_tripPlaysTheAdsInTurnWithTheirBannersAndReportsEachPlay() throws Exception {
        MyJzvdStd player = startPlaying();
        ImageView banner = main.findViewById(R.id.iv_banner);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_ad).getVisibility());
        String domain = Host.server().baseUrl() + "static/";
        assertEquals(domain + "ad1.png", bannerUrl(banner));
        // Ad 11 has played at least once by now. For example, with counts 1 and 0, the test waits
        // for ad 12 to reach 1 and then ad 11 to reach 2, which shows the turn wraps back to the
        // first clip.
        int firstPlays = plays("11");
        int secondPlays = plays("12");
        assertTrue(firstPlays >= 1);

        playThrough(player, "12", secondPlays + 1);
        assertEquals(domain + "ad2.png", bannerUrl(banner));
        playThrough(player, "11", firstPlays + 1);

        // After continueGo the player must be hidden and the rl_ad layout shown.
        main.continueGo();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_ad).getVisibility());
    }

    @Test
    public void j23_aRegionWithFewerAdsGoesOnFromItsFirst() {
        MyJzvdStd player = startPlaying();
        playThrough(player, "12", plays("12") + 1);
        // Once ad 12 has played, the list is cut to ad 11 alone and a fix with a region code
        // arrives; the next reported play must be ad 11, the new list's first.
        Host.admin("config", "ad_index", "[{\"id\": 11, \"image_path\": \"ad1.png\", \"video_path\": \"video/ad1.mp4\"}]");
        Host.fix(22.7, 114.0, "440300");
        Host.settle(500);
        playThrough(player, "11", plays("11") + 1);
    }

    @Test
    public void j23_aClipAlreadyDownloadedIsKept() throws IOException {
        // A 4-byte "kept" file is written first; after the fix, ad2 is downloaded while ad1's
        // bytes must be unchanged.
        new File(DownloadUtils.mSavePath).mkdirs();
        File kept = new File(DownloadUtils.mSavePath + "ad1.mp4");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write("kept".getBytes());
        }
        Host.fix(22.6, 114.0);
        Host.waitFor(() -> new File(DownloadUtils.mSavePath + "ad2.mp4").exists());
        // Gives any late overwrite of ad1 time to happen before its content is checked.
        Host.settle(300);
        assertEquals("kept", new String(Files.readAllBytes(kept.toPath())));
        assertTrue(new File(DownloadUtils.mSavePath + "ad2.mp4").length() > 0);
    }

    @Test
    public void j23_noAdsToastsAtTheTripStart() {
        // The list is emptied before the fix that triggers the downloads, so the trip starts with
        // no clips and the toast is awaited.
        Host.admin("config", "ad_index", "[]");
        Host.fix(22.6, 114.0);
        Host.settle(500);
        startTrip();
        Host.waitFor(() -> ShadowToast.showedToast("暂无广告"));
    }
}
