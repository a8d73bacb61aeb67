/*
 * Covers EditInfoActivity, opened from the Me tab or directly. The first test changes the avatar
 * through a cropped image, then the birthday, city, nickname, signature and WeChat number. It then
 * checks the Me tab and the profile the server stores. The second test checks the save refusals:
 * an empty nickname, and a woman without a WeChat number. The third checks that switching province
 * resets the city. Private state is read through the field helper, and loaded waits until the
 * profile has filled the form.
 */
package com.renberix.fengchao.ui.main.me.personal_info;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.dialog.SelectCityDialog;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MeFragment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

/** Editing my profile from the Me tab (avatar, nickname, birthday, city, signature, WeChat number) and its checks. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void editsTheProfileAndTheMeTabShowsIt() throws Exception {
        // The user is made with gender 2, which the form shows as 女神 and which makes the WeChat
        // number required.
        StandIn.newUser("新人", 2, "");
        MeFragment tab = StandIn.tab(R.id.tv_tab_me, MeFragment.class);
        View me = tab.requireView();
        StandIn.await(() -> "新人".equals(text(me, R.id.tv_nickname)));
        EditInfoActivity edit = loaded(StandIn.open(EditInfoActivity.class, StandIn.opens(me.findViewById(R.id.iv_edit), EditInfoActivity.class)));
        assertEquals("女神", edit.tvGender.getText().toString());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is encoded once and used both as the picked photo and as the cropped output.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        tap(edit.findViewById(R.id.ll_avatar));
        StandIn.pick(edit, "image/png", StandIn.file("photo.png", png.toByteArray()));
        // Picking the photo starts UCropActivity for result. The test then writes the PNG to the
        // requested output URI and delivers RESULT_OK itself; mkdirs is called first because the
        // output directory may not exist yet.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new File(cropped.getPath()).getParentFile().mkdirs();
        Files.write(new File(cropped.getPath()).toPath(), png.toByteArray());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The crop result is uploaded, and the stored avatar becomes a key starting with avatar/.
        // The server's copy must later end with that same key.
        StandIn.await(() -> ((UserInfo) field(edit, "userInfo")).getAvatar().startsWith("avatar/"));
        String key = ((UserInfo) field(edit, "userInfo")).getAvatar();

        tap(edit.findViewById(R.id.ll_birth));
        // Accepting the date picker unchanged gives its default of 1990-01-01.
        tap(StandIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("1990-01-01", edit.tvBirth.getText().toString());

        tap(edit.findViewById(R.id.ll_city));
        SelectCityDialog city = fragment(edit, SelectCityDialog.class);
        // Confirming before the cities load would choose nothing, so the list is awaited; the
        // defaults then give 广东省广州市, stored as city id 101.
        StandIn.await(() -> !((List<?>) field(city, "cities")).isEmpty());
        tap(city.requireView().findViewById(R.id.tv_confirm));
        assertEquals("广东省广州市", edit.tvCity.getText().toString());

        edit.etNickname.setText("新名字");
        edit.etDesc.setText("爱看晚霞");
        edit.etWechatNum.setText("xin_01");
        tap(edit.findViewById(R.id.tv_confirm));
        StandIn.await(() -> "保存成功".equals(toast()));
        assertTrue(edit.isFinishing());

        // The Me tab refreshes once the editor finishes. The age shown is the number of whole
        // years since 1990-01-01, counted by Period.
        StandIn.await(() -> "新名字".equals(text(me, R.id.tv_nickname)));
        assertEquals("爱看晚霞", text(me, R.id.tv_ones_sign));
        assertEquals("广州市", text(me, R.id.tv_city));
        assertEquals(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears() + "岁", text(me, R.id.tv_age));

        UserInfo stored = StandIn.call(StandIn.api().userInfo(StandIn.map())).getData();
        assertEquals("新名字", stored.getName());
        assertEquals("1990-01-01", stored.getBirthday());
        assertEquals("101", stored.getCity_id());
        assertEquals("xin_01", stored.getWechat_num());
        assertTrue(stored.getAvatar().endsWith(key));
    }

    /** Saving is refused without a nickname, and a woman must give her WeChat number; a man has no such field. */
    @Test
    public void refusesAnEmptyNicknameAndAWomanWithoutWechat() {
        StandIn.newUser("阿花", 2, "ahua_1");
        EditInfoActivity edit = loaded(StandIn.open(EditInfoActivity.class, null));
        // A nickname of only spaces counts as empty.
        edit.etNickname.setText("   ");
        tap(edit.findViewById(R.id.tv_confirm));
        assertEquals("请输入昵称", toast());
        edit.etNickname.setText("阿花");
        edit.etWechatNum.setText("");
        tap(edit.findViewById(R.id.tv_confirm));
        assertEquals("请输入微信号", toast());
        // A refused save never reaches the server, so her WeChat number stays as it was when she
        // was created.
        assertEquals("ahua_1", StandIn.call(StandIn.api().userInfo(StandIn.map())).getData().getWechat_num());

        StandIn.newUser("阿木", 1, "");
        EditInfoActivity his = loaded(StandIn.open(EditInfoActivity.class, null));
        // For a man the WeChat row is hidden, so saving succeeds without a WeChat number.
        assertEquals(View.GONE, his.llWechatNum.getVisibility());
        tap(his.findViewById(R.id.tv_confirm));
        StandIn.await(() -> "保存成功".equals(toast()));
    }

    /** A city picked in one province does not carry over to another province, before or after its cities load. */
    @Test
    public void changingTheProvinceStartsAtItsFirstCity() {
        StandIn.newUser("阿城", 1, "");
        EditInfoActivity edit = loaded(StandIn.open(EditInfoActivity.class, null));
        tap(edit.findViewById(R.id.ll_city));
        SelectCityDialog city = fragment(edit, SelectCityDialog.class);
        StandIn.await(() -> ((List<?>) field(city, "cities")).size() == 3);
        // The third city of the first province is chosen before the province changes. The new
        // province has only two cities, so keeping index 2 would point past its list; the city
        // must restart at index 0, 杭州市.
        StandIn.tapWheel(city.requireView().findViewById(R.id.wv_city), 2);
        StandIn.tapWheel(city.requireView().findViewById(R.id.wv_province), 1);
        // Confirmed before the new province's cities arrive: nothing is chosen yet.
        String before = edit.tvCity.getText().toString();
        tap(city.requireView().findViewById(R.id.tv_confirm));
        assertEquals(before, edit.tvCity.getText().toString());
        StandIn.await(() -> ((List<?>) field(city, "cities")).size() == 2);
        tap(city.requireView().findViewById(R.id.tv_confirm));
        assertEquals("浙江省杭州市", edit.tvCity.getText().toString());
    }

    private static EditInfoActivity loaded(EditInfoActivity edit) {
        // A non-empty nickname shows that the profile has loaded into the form.
        StandIn.await(() -> edit.etNickname.getText().length() > 0);
        return edit;
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField only sees fields declared on the target's own class, not on its
            // superclasses. Any reflection failure becomes an AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
