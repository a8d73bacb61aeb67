package com.renberix.fengchao.ui.main.me.personal_info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renberix.fengchao.R;
import com.renberix.fengchao.dialog.SelectCityDialog;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MeFragment;
import com.renberix.fengchao.ui.main.People;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: editing my profile (avatar, nickname, birthday, city, signature, WeChat number) and its checks. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void editsTheProfileAndTheMeTabShowsIt() throws Exception {
        People.newUser(ctx, "新人", 2, "");
        MeFragment tab = People.host(MeFragment.newInstance());
        StandIn.await(() -> "新人".equals(text(tab.getView(), R.id.tv_nickname)));
        EditInfoActivity edit = open();
        assertEquals("女神", edit.tvGender.getText().toString());

        click(edit.findViewById(R.id.ll_avatar));
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = png(new File(ctx.getCacheDir(), "photo.png"));
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(cropped.getPath()));
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        StandIn.await(() -> form(edit).getAvatar().startsWith("avatar/"));
        String key = form(edit).getAvatar();

        click(edit.findViewById(R.id.ll_birth));
        Dialog picker = ShadowDialog.getLatestDialog();
        People.text(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1990-01-01", edit.tvBirth.getText().toString());

        click(edit.findViewById(R.id.ll_city));
        View city = People.dialog(edit.getSupportFragmentManager(), SelectCityDialog.class);
        SelectCityDialog dialog = (SelectCityDialog) edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectCityDialog).findFirst().get();
        StandIn.await(() -> !((List<?>) field(dialog, "cities")).isEmpty());
        city.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广东省广州市", edit.tvCity.getText().toString());

        edit.etNickname.setText("新名字");
        edit.etDesc.setText("爱看晚霞");
        edit.etWechatNum.setText("xin_01");
        click(edit.findViewById(R.id.tv_confirm));
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());

        View me = tab.getView();
        StandIn.await(() -> "新名字".equals(text(me, R.id.tv_nickname)));
        assertEquals("爱看晚霞", text(me, R.id.tv_ones_sign));
        assertEquals("广州市", text(me, R.id.tv_city));
        assertEquals(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears() + "岁", text(me, R.id.tv_age));

        UserInfo stored = People.call(People.api().userInfo(People.map())).getData();
        assertEquals("新名字", stored.getName());
        assertEquals("1990-01-01", stored.getBirthday());
        assertEquals("101", stored.getCity_id());
        assertEquals("xin_01", stored.getWechat_num());
        assertTrue(stored.getAvatar().endsWith(key));
    }

    /** Saving is refused without a nickname, and a woman must give her WeChat number. */
    @Test
    public void refusesAnEmptyNicknameAndAWomanWithoutWechat() {
        People.newUser(ctx, "阿花", 2, "ahua_1");
        EditInfoActivity edit = open();
        edit.etNickname.setText("   ");
        click(edit.findViewById(R.id.tv_confirm));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit.etNickname.setText("阿花");
        edit.etWechatNum.setText("");
        click(edit.findViewById(R.id.tv_confirm));
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        assertEquals("ahua_1", People.call(People.api().userInfo(People.map())).getData().getWechat_num());

        People.newUser(ctx, "阿木", 1, "");
        EditInfoActivity his = open();
        assertEquals(View.GONE, his.llWechatNum.getVisibility());
        click(his.findViewById(R.id.tv_confirm));
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A city picked in one province does not carry over to another province with fewer cities. */
    @Test
    public void changingTheProvinceStartsAtItsFirstCity() {
        People.newUser(ctx, "阿城", 1, "");
        EditInfoActivity edit = open();
        click(edit.findViewById(R.id.ll_city));
        View city = People.dialog(edit.getSupportFragmentManager(), SelectCityDialog.class);
        Object dialog = edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectCityDialog).findFirst().get();
        StandIn.await(() -> ((List<?>) field(dialog, "cities")).size() == 3);
        tap(city.findViewById(R.id.wv_city), 2);
        tap(city.findViewById(R.id.wv_province), 1);
        StandIn.await(() -> ((List<?>) field(dialog, "cities")).size() == 2);
        city.findViewById(R.id.tv_confirm).performClick();
        assertEquals("浙江省杭州市", edit.tvCity.getText().toString());
    }

    /** A tap on a wheel, rows below its centre. */
    private static void tap(View wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private EditInfoActivity open() {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        StandIn.await(() -> edit.etNickname.getText().length() > 0);
        return edit;
    }

    /** A tap, then the main looper runs on, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        StandIn.await(() -> true);
    }

    private static UserInfo form(EditInfoActivity edit) {
        return (UserInfo) field(edit, "userInfo");
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static File png(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
