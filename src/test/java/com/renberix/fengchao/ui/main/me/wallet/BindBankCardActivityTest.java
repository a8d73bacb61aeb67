package com.renberix.fengchao.ui.main.me.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J33: binding a bank card, with recognition and the camera as their stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void uploadsTheHandHeldPhotoRefusesMissingOnesAndShowsTheRecognitionAnswer() throws Exception {
        People.newUser(ctx, "要绑卡", 1, "");
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();

        // The hand-held photo is picked in the gallery and uploaded with a Qiniu token.
        bind.ivCard3.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pick.intent.getComponent().getClassName());
        File photo = File.createTempFile("hand", ".jpg");
        Files.write(photo.toPath(), "手持身份证".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        bind.tvNext.performClick();
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());
        photograph(bind, bind.ivCard1, "IDCardFront");
        StandIn.await(() -> "ID card recognition is not available".equals(ShadowToast.getTextOfLatestToast()));

        bind.tvBankCard.performClick();
        assertEquals(View.VISIBLE, bind.llBankCard.getVisibility());
        StandIn.await(() -> true);
        bind.tvConfirm.performClick();
        assertEquals("请上传银行卡正面", ShadowToast.getTextOfLatestToast());
        photograph(bind, bind.ivCard4, "bankCard");
        StandIn.await(() -> "bank card recognition is not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a photo and runs the camera screen it opens, handing its answer back. */
    private static void photograph(BindBankCardActivity bind, View photo, String contentType) {
        StandIn.await(() -> true);
        photo.performClick();
        ShadowActivity.IntentForResult request = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(contentType, request.intent.getStringExtra("contentType"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        shadowOf(bind).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
