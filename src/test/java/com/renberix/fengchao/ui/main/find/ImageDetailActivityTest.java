package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.view.NoScrollGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: a post's media — its images full screen from the tapped one, its voice clip, its video. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        Jzvd.releaseAllVideos();
        FindFixtures.closeAll();
    }

    @Test
    public void pagesThroughThePostsImagesFromTheTappedOne() {
        String content = "三张图" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000001", "type", 2, "content", content,
                "image_url", "find/a.jpg,find/b.jpg,find/c.jpg");
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity detail = FindFixtures.openDetail(ctx, id, content);
        NoScrollGridView grid = detail.findViewById(R.id.gv_content);
        StandIn.await(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent shown = shadowOf(detail).getNextStartedActivity();
        ArrayList<String> urls = shown.getStringArrayListExtra("urls");
        assertEquals(3, urls.size());
        assertTrue(urls.get(1).endsWith("/media/find/b.jpg"));
        ImageDetailActivity viewer = FindFixtures.launch(ImageDetailActivity.class, shown);
        TextView index = viewer.findViewById(R.id.tv_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.vp_image);
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void playsTheVoiceClipUntilItEnds() {
        String content = "语音" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000001", "type", 3, "content", content,
                "image_url", "find/voice.mp4", "audio_length", 2);
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity detail = FindFixtures.openDetail(ctx, id, content);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.finds.getImage_url()[0]),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ImageView icon = detail.findViewById(R.id.iv_voice);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_voice_time)).getText().toString());

        detail.findViewById(R.id.rl_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.voice2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playsTheVideoFullScreen() {
        String content = "视频" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000001", "type", 4, "content", content, "image_url", "find/v.mp4",
                "video_cover_img", "find/v.jpg", "video_length", 1280, "video_width", 720);
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity detail = FindFixtures.openDetail(ctx, id, content);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.finds.getImage_url()[0]),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        detail.findViewById(R.id.rl_video).performClick();
        assertTrue(Jzvd.CURRENT_JZVD instanceof JzvdStd);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        assertEquals(detail.finds.getImage_url()[0], Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }
}
