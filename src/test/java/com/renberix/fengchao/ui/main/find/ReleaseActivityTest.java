/*
 * Publishes posts from the Find tab's camera and reads each back from the feed, then from the API.
 * Each test starts from the @Before state: a signed-in poster, a fixed current place, granted
 * permissions, and MainActivity held in main. compose opens the publishing screen, and publish
 * fills in the text, releases the post and returns the post's row once the feed shows it. served
 * finds the post in the recommend list, and fetch downloads its media, so that uploaded bytes can
 * be compared with what is served. Picked files go through StandIn.pick, and pickVideo registers
 * video metadata before picking.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.file;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.view.RecordView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * From the Find tab's camera, publishing a text post, two images, a video and a voice clip, with and
 * without the place; each shows in the feed, its media served back by the stand-in. The picker's and the
 * recorder's results are given as the device gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();
    private MainActivity main;

    @Before
    public void openTheFeed() {
        StandIn.signIn("13800000003"); // 王磊: a man with VIP, so he may post and chooses the place
        // The current place that the publishing screen fills in as its location.
        StandIn.here("天河城", "广州市", 23.1325, 113.3238);
        // Granting every listed permission up front keeps permission prompts out of the picking
        // and recording steps.
        shadowOf(StandIn.app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        main = StandIn.open(MainActivity.class, null);
    }

    @Test
    public void refusesAnEmptyPostThenPublishesTextAtThePlace() {
        ReleaseActivity release = compose();
        assertEquals("天河城", release.tvLocation.getText().toString());
        tap(release.tvRelease);
        assertTrue(ShadowToast.showedToast("发布内容不能空"));

        View row = publish(release, "今天天气不错" + System.nanoTime());
        // A text-only post hides its media block, and its place shows in tv_work.
        assertEquals(View.GONE, row.findViewById(R.id.rl_content).getVisibility());
        assertEquals("天河城", text(row, R.id.tv_work));

        ReleaseActivity next = compose();
        tap(next.llCurLocation); // AMap's place search can't be had here: the sheet gets no answer
        RecyclerView places = StandIn.fragment(next, LocationListDialog.class).requireView().findViewById(R.id.rl_location);
        assertEquals(0, places.getAdapter().getItemCount());
        // Removing the place brings back the history list, which offers the place used by the
        // earlier post.
        tap(next.ivRemoveLocation);
        assertEquals(View.VISIBLE, next.llHistoryLocation.getVisibility());
        StandIn.await(() -> text(next.rvLocation, "天河城") != null); // the place used before
    }

    @Test
    public void thePlaceSheetSurvivesTurningTheScreen() {
        // A controller is kept so the test can recreate the screen and destroy it in finally.
        ActivityController<ReleaseActivity> screen = Robolectric.buildActivity(ReleaseActivity.class,
                StandIn.opens(main.findViewById(R.id.iv_camera), ReleaseActivity.class)).setup();
        try {
            tap(screen.get().llCurLocation);
            StandIn.fragment(screen.get(), LocationListDialog.class);
            screen.recreate();
            tap(StandIn.fragment(screen.get(), LocationListDialog.class).requireView().findViewById(R.id.tv_cancel));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void publishesTwoImagesWithoutThePlace() throws IOException {
        ReleaseActivity release = compose();
        // Without a place, the published row hides its location line.
        tap(release.ivRemoveLocation);
        tap(release.ivPhoto);
        // Different bytes for each image let each served URL be matched to its file, in the order
        // picked.
        byte[] one = {1, 2, 3}, two = {4, 5, 6, 7};
        StandIn.pick(release, "image/jpeg", file("a.jpg", one), file("b.jpg", two));
        StandIn.await(() -> ShadowToast.showedToast("上传完成"));
        assertEquals(3, release.rvImage.getAdapter().getItemCount()); // two images and the add cell

        String content = "两张图" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.GONE, row.findViewById(R.id.ll_location).getVisibility());
        assertEquals(2, ((GridView) row.findViewById(R.id.gv_content)).getAdapter().getCount());
        // URLs come from the API listing, not the views, so fetch compares exactly what the server
        // stored.
        String[] urls = served(content).getImage_url();
        assertArrayEquals(one, fetch(urls[0]));
        assertArrayEquals(two, fetch(urls[1]));
    }

    @Test
    public void publishesAVideoWithItsCover() throws IOException {
        ReleaseActivity release = compose();
        byte[] clip = {9, 8, 7, 6, 5};
        // With a first frame available, the upload includes a cover image.
        pickVideo(release, file("v.mp4", clip), true);

        String content = "一段视频" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_video).getVisibility());
        Finds post = served(content);
        // Width and height come from the metadata registered in pickVideo; the height is stored in
        // video_length.
        assertEquals(720, post.getVideo_width());
        assertEquals(1280, post.getVideo_length());
        assertArrayEquals(clip, fetch(post.getImage_url()[0]));
        // A 200 response shows the cover made from the first frame was uploaded and is served.
        assertEquals(200, ((HttpURLConnection) new URL(post.getVideo_cover_img()).openConnection()).getResponseCode());
    }

    @Test
    public void publishesAVoiceClip() throws Exception {
        ReleaseActivity release = compose();
        tap(release.ivVoice);
        RecordView recorder = release.llVoice;
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // The first click starts recording, 3500 ms pass, and the second click stops it; the time
        // is shown as "3", in whole seconds.
        recorder.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        recorder.findViewById(R.id.iv_record).performClick();
        byte[] voice = {3, 1, 4, 1, 5};
        // mFileName is private, so reflection reads the path the recorder wrote to.
        Field path = RecordView.class.getDeclaredField("mFileName");
        path.setAccessible(true);
        Files.write(new File((String) path.get(recorder)).toPath(), voice); // what the microphone left in the recorder's file
        // Played back for as long as it was recorded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) path.get(recorder)), new ShadowMediaPlayer.MediaInfo(3500, 0));
        // A third click plays the recording back; 3300 ms is still inside the registered 3500 ms,
        // and 300 ms more passes its end, giving STOP.
        recorder.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(RecordView.VoiceState.PLAYING, recorder.getVoiceState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RecordView.VoiceState.STOP, recorder.getVoiceState());
        // Send hands the clip to the publishing screen, which shows its voice block with the
        // length.
        recorder.findViewById(R.id.iv_send).performClick();
        StandIn.await(() -> release.rlVoice.getVisibility() == View.VISIBLE);
        assertEquals("3", release.tv_voice_time.getText().toString());

        String content = "一段语音" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_voice).getVisibility());
        assertEquals("3", text(row, R.id.tv_voice_time));
        assertArrayEquals(voice, fetch(served(content).getImage_url()[0]));
    }

    /** A video whose first frame can't be had is kept without a cover. */
    @Test
    public void keepsAVideoWithoutAFrame() throws IOException {
        ReleaseActivity release = compose();
        pickVideo(release, file("dark.mp4", new byte[]{1, 2, 3}), false);
        // Without a frame the video is still kept, but the upload reports failure in a toast.
        assertTrue(ShadowToast.showedToast("视频上传失败"));
    }

    /** Picks a 720 × 1280 video, with or without its first frame, and waits for its preview. */
    private static void pickVideo(ReleaseActivity release, File video, boolean frame) {
        tap(release.ivVideo);
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // The frame is added at time 1 as a 72 × 128 bitmap, the same shape as the 720 × 1280
        // metadata.
        if (frame) ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        StandIn.pick(release, "video/mp4", video);
        StandIn.await(() -> release.rlVideo.getVisibility() == View.VISIBLE);
    }

    /** Taps the camera on the Find tab; the server lets this user post, so the publishing screen opens. */
    private ReleaseActivity compose() {
        return StandIn.open(ReleaseActivity.class, StandIn.opens(main.findViewById(R.id.iv_camera), ReleaseActivity.class));
    }

    /** Releases with this text and returns the post's row once the feed shows it. */
    private View publish(ReleaseActivity release, String content) {
        release.etContent.setText(content);
        tap(release.tvRelease);
        // The publishing screen finishes once the post is accepted, and only then does the test
        // look for the toast.
        StandIn.await(release::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        RecyclerView feed = StandIn.feed(main, 1).recyclerView;
        StandIn.await(() -> text(feed, content) != null);
        return StandIn.row(text(feed, content));
    }

    /** The post as the stand-in lists it in the recommend feed. */
    private static Finds served(String content) {
        // Only page 1 of the recommend list is searched, so a post missing from it ends in the
        // AssertionError below.
        for (Finds f : StandIn.call(StandIn.api().findList(StandIn.map("nav", "rec", "page", 1))).getData()) {
            if (content.equals(f.getContent())) return f;
        }
        throw new AssertionError("not in the feed: " + content);
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; each chunk is copied as it
            // arrives.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
