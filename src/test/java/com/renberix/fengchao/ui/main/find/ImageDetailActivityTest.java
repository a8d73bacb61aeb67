/*
 * Tests a post's media. Image posts open a full-screen pager at the tapped image, voice clips
 * animate and then release their MediaPlayer, and video posts play full screen through Jzvd.
 * Before each test, ShadowMediaPlayer's create listener appends every new player to players, so
 * assertions can index players by creation order. Clip lengths are registered per data source
 * before playing, so the shadow players finish on time. Jzvd keeps its current player in static
 * state, which is released after each test. The feed and profile clip tests share
 * playsOneClipAtATime.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.VideoPlayerUtil;
import com.renberix.fengchao.view.NoScrollGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** A post's media — its images full screen from the tapped one, its voice clip, its video. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    /** Every media player the app makes, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void countPlayers() {
        // Set in @Before because JUnit makes a new instance, and so a fresh list, for each test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void releaseVideo() {
        // Jzvd.CURRENT_JZVD is static, so without this a full-screen player would carry into the
        // next test.
        Jzvd.releaseAllVideos();
    }

    /** Publishes a post with these fields and opens its detail. */
    private static FindsDetailActivity post(Object... fields) {
        StandIn.signIn("13800000001"); // 林小雨: a woman, who may post
        return StandIn.detail(StandIn.publish(fields));
    }

    @Test
    public void pagesThroughThePostsImagesFromTheTappedOne() {
        FindsDetailActivity detail = post("type", 2, "content", "三张图", "image_url", "find/a.jpg,find/b.jpg,find/c.jpg");
        NoScrollGridView grid = detail.findViewById(R.id.gv_content);
        StandIn.await(() -> grid.getChildCount() == 3);
        // Position 1 is the second of three images, so the viewer must start there.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent shown = StandIn.started(ImageDetailActivity.class);
        ArrayList<String> urls = shown.getStringArrayListExtra("urls");
        assertEquals(3, urls.size());
        // The stored relative path comes back as a full URL under the server's media path.
        assertTrue(urls.get(1).endsWith("/media/find/b.jpg"));
        ImageDetailActivity viewer = StandIn.open(ImageDetailActivity.class, shown);
        // The index label is one-based: page 1 of 3 reads "2/3", and page 2 reads "3/3".
        assertEquals("2/3", StandIn.text(viewer.getWindow().getDecorView(), R.id.tv_index));
        ((ViewPager) viewer.findViewById(R.id.vp_image)).setCurrentItem(2);
        assertEquals("3/3", StandIn.text(viewer.getWindow().getDecorView(), R.id.tv_index));
        ((ViewPager) viewer.findViewById(R.id.vp_image)).getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void playsTheVoiceClipUntilItEnds() {
        FindsDetailActivity detail = post("type", 3, "content", "语音", "image_url", "find/voice.mp4", "audio_length", 2);
        // Registers 2000 ms for the clip's resolved URL, so the shadow player completes two
        // seconds after it starts; audio_length 2 is what the time label shows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.finds.getImage_url()[0]), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ImageView icon = detail.findViewById(R.id.iv_voice);
        assertEquals("2", StandIn.text(detail.getWindow().getDecorView(), R.id.tv_voice_time));

        StandIn.tap(detail.findViewById(R.id.rl_voice));
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // Idling 3 s passes the 2000 ms end, so completion fires and restores the still voice2
        // icon in place of the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.voice2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Played again and stopped by a tap: its player is let go.
        StandIn.tap(detail.findViewById(R.id.rl_voice));
        // The first of the two taps plays the clip and the second stops it; the newest player must
        // then be released, in state END.
        StandIn.tap(detail.findViewById(R.id.rl_voice));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void theFeedPlaysOneClipAtATimeAndLetsItGoOnLeaving() {
        StandIn.signIn("13800000001");
        String[] clips = twoClips();
        // Built with buildActivity so the test holds the controller it needs to pause, resume and
        // destroy the screen.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        playsOneClipAtATime(screen, StandIn.feed(screen.get(), 1).recyclerView, clips);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the posts below the profile's header are laid out
    public void aProfilePlaysOneClipAtATimeAndLetsItGoOnLeaving() {
        int her = StandIn.newUser("琴琴", 2, "qinqin_1");
        // The clips are published while the profile's owner is signed in; the next new user is the
        // account that views her profile.
        String[] clips = twoClips();
        StandIn.newUser("听众", 2, "tz_1");
        ActivityController<PersonalActivity> screen = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(StandIn.app(), PersonalActivity.class).putExtra("user_id", her)).setup();
        playsOneClipAtATime(screen, screen.get().recyclerView, clips);
    }

    /** Two voice posts by the signed-in user; returns their texts. */
    private static String[] twoClips() {
        String[] clips = {"第一段" + System.nanoTime(), "第二段" + System.nanoTime()};
        for (String clip : clips) StandIn.publish("type", 3, "content", clip, "image_url", "find/" + clip + ".mp4", "audio_length", 3);
        return clips;
    }

    /**
     * A second clip in the list replaces the first, whose player is let go; leaving the screen lets the second
     * go, and back on it, a tap plays that clip again.
     */
    private void playsOneClipAtATime(ActivityController<?> screen, RecyclerView list, String[] clips) {
        // Every source gets 3000 ms here, so clips with nanoTime file names need no per-file
        // registration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        try {
            StandIn.await(() -> text(list, clips[0]) != null && text(list, clips[1]) != null);
            StandIn.tap(row(text(list, clips[0])).findViewById(R.id.rl_voice));
            StandIn.tap(row(text(list, clips[1])).findViewById(R.id.rl_voice));
            // Two taps make two players, and starting the second clip releases the first.
            assertEquals(2, players.size());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
            // Pausing the screen releases the player that was still playing.
            screen.pause();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
            screen.resume();
            // Replaying after resume creates a third player rather than reusing the released one.
            StandIn.tap(row(text(list, clips[1])).findViewById(R.id.rl_voice));
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(2)).getState());
        } finally {
            // Runs even when an assertion fails, so no activity or player outlives the test.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void playsTheVideoFullScreen() {
        // The video is posted as 720 wide with video_length 1280.
        FindsDetailActivity detail = post("type", 4, "content", "视频", "image_url", "find/v.mp4",
                "video_cover_img", "find/v.jpg", "video_length", 1280, "video_width", 720);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.finds.getImage_url()[0]), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // A click on the preview plays the video straight into full screen.
        detail.findViewById(R.id.rl_video).performClick();
        assertTrue(Jzvd.CURRENT_JZVD instanceof JzvdStd);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        assertEquals(detail.finds.getImage_url()[0], Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());

        // A video whose size was not read is shown at the default size.
        RelativeLayout video = detail.findViewById(R.id.rl_video);
        // A Finds with no size fields makes videoPlayer fall back to a width of 250 dp, converted
        // to pixels.
        VideoPlayerUtil.videoPlayer(detail, video, detail.findViewById(R.id.siv_video), new Finds());
        assertEquals(DisplayUtil.dip2px(detail, 250), video.getLayoutParams().width);
    }

    @Test
    public void backOnTheMainScreenLeavesTheFeedsFullScreenVideoFirst() {
        StandIn.signIn("13800000001");
        StandIn.publish("type", 4, "content", "视频", "image_url", "find/v.mp4", "video_length", 1280, "video_width", 720);
        MainActivity main = StandIn.open(MainActivity.class, null);
        RecyclerView feed = StandIn.feed(main, 1).recyclerView;
        // The empty view can show before the page arrives; wait for the post's row.
        StandIn.await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.rl_video) != null);
        feed.getChildAt(0).findViewById(R.id.rl_video).performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        // The first back press only leaves full screen, so the activity is not finishing; the
        // second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
