package com.renberix.fengchao.ui.main.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.view.RecordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.renberix.fengchao.ui.main.find.FindFixtures.findText;
import static com.renberix.fengchao.ui.main.find.FindFixtures.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20: from the Find tab's camera, publishing a text post, two images, a video and a voice clip, with and
 * without the place; each shows in the feed, its media served back by the stand-in. The picker's and the
 * recorder's results are given as the device gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openTheFeed() {
        StandIn.signIn(ctx, "13800000003"); // 王磊: a man with VIP, so he may post and chooses the place
        FindFixtures.here("天河城", "广州市", 23.1325, 113.3238);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.PERMISSIONS);
        main = FindFixtures.main();
    }

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void refusesAnEmptyPostThenPublishesTextAtThePlace() {
        ReleaseActivity release = compose();
        assertEquals("天河城", release.tvLocation.getText().toString());
        click(release.tvRelease);
        assertTrue(ShadowToast.showedToast("发布内容不能空"));

        View row = publish(release, "今天天气不错" + System.nanoTime());
        assertEquals(View.GONE, row.findViewById(R.id.rl_content).getVisibility());
        assertEquals("天河城", text(row, R.id.tv_work));

        ReleaseActivity next = compose();
        click(next.llCurLocation); // AMap's place search can't be had here: the sheet gets no answer
        RecyclerView places = FindFixtures.dialog(next, "dialog").findViewById(R.id.rl_location);
        assertEquals(0, places.getAdapter().getItemCount());
        click(next.ivRemoveLocation);
        assertEquals(View.VISIBLE, next.llHistoryLocation.getVisibility());
        StandIn.await(() -> findText(next.rvLocation, "天河城") != null); // the place used before
    }

    @Test
    public void publishesTwoImagesWithoutThePlace() throws IOException {
        ReleaseActivity release = compose();
        click(release.ivRemoveLocation);
        click(release.ivPhoto);
        byte[] one = {1, 2, 3}, two = {4, 5, 6, 7};
        pick(release, media("image/jpeg", file("a.jpg", one)), media("image/jpeg", file("b.jpg", two)));
        StandIn.await(() -> ShadowToast.showedToast("上传完成"));
        assertEquals(3, release.rvImage.getAdapter().getItemCount()); // two images and the add cell

        String content = "两张图" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.GONE, row.findViewById(R.id.ll_location).getVisibility());
        assertEquals(2, ((GridView) row.findViewById(R.id.gv_content)).getAdapter().getCount());
        String[] urls = served(content).getImage_url();
        assertArrayEquals(one, fetch(urls[0]));
        assertArrayEquals(two, fetch(urls[1]));
    }

    @Test
    public void publishesAVideoWithItsCover() throws IOException {
        ReleaseActivity release = compose();
        click(release.ivVideo);
        byte[] clip = {9, 8, 7, 6, 5};
        File video = file("v.mp4", clip);
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        pick(release, media("video/mp4", video));
        StandIn.await(() -> release.rvVideo.getVisibility() == View.VISIBLE);

        String content = "一段视频" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_video).getVisibility());
        Finds post = served(content);
        assertEquals(720, post.getVideo_width());
        assertEquals(1280, post.getVideo_length());
        assertArrayEquals(clip, fetch(post.getImage_url()[0]));
        assertEquals(200, ((HttpURLConnection) new URL(post.getVideo_cover_img()).openConnection()).getResponseCode());
    }

    @Test
    public void publishesAVoiceClip() throws Exception {
        ReleaseActivity release = compose();
        click(release.ivVoice);
        RecordView recorder = release.llVoice;
        assertEquals(View.VISIBLE, recorder.getVisibility());
        recorder.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        recorder.findViewById(R.id.iv_record).performClick();
        byte[] voice = {3, 1, 4, 1, 5};
        Field path = RecordView.class.getDeclaredField("mFileName");
        path.setAccessible(true);
        write(new File((String) path.get(recorder)), voice); // what the microphone left in the recorder's file
        recorder.findViewById(R.id.iv_send).performClick();
        StandIn.await(() -> release.rlVoice.getVisibility() == View.VISIBLE);
        assertEquals("3", release.tv_voice_time.getText().toString());

        String content = "一段语音" + System.nanoTime();
        View row = publish(release, content);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_voice).getVisibility());
        assertEquals("3", text(row, R.id.tv_voice_time));
        assertArrayEquals(voice, fetch(served(content).getImage_url()[0]));
    }

    /** Taps the camera on the Find tab; the server lets this user post, so the publishing screen opens. */
    private ReleaseActivity compose() {
        FindFixtures.find(main).getView().findViewById(R.id.iv_camera).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), intent.getComponent().getClassName());
        return FindFixtures.launch(ReleaseActivity.class, intent);
    }

    /** Releases with this text and returns the post's row once the feed shows it. */
    private View publish(ReleaseActivity release, String content) {
        release.etContent.setText(content);
        click(release.tvRelease);
        StandIn.await(release::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        RecyclerView feed = FindFixtures.tab(main, 1).recyclerView;
        StandIn.await(() -> findText(feed, content) != null);
        return FindFixtures.rowOf(feed, findText(feed, content));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced buttons take the next tap
    }

    /** Answers the gallery picker the screen opened with these picks. */
    private static void pick(ReleaseActivity release, LocalMedia... picks) {
        ShadowActivity.IntentForResult asked = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(release).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picks))));
    }

    /** A gallery pick as the picker returns it on Android 10 and later: a content URI, and the file's real path. */
    private static LocalMedia media(String mimeType, File file) {
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/file/" + file.getName().hashCode());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        return media;
    }

    private File file(String name, byte[] bytes) throws IOException {
        File file = new File(ctx.getFilesDir(), name);
        write(file, bytes);
        return file;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** The post as the stand-in lists it in the recommend feed. */
    private static Finds served(String content) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("nav", "rec");
        query.put("page", 1);
        HttpResult<List<Finds>> feed = ApiRetrofit.getInstance().getApiService().findList(query).blockingFirst();
        for (Finds f : feed.getData()) {
            if (content.equals(f.getContent())) {
                return f;
            }
        }
        throw new AssertionError("not in the feed: " + content);
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
