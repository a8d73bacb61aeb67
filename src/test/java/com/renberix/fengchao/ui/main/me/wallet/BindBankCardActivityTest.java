/*
 * Drives the bank-card binding screen under Robolectric, through the hand-held photo, the ID-card
 * front photo and the bank-card photo. The hand-held photo is picked from the gallery. The other
 * two go through the OCR CameraActivity stub, which finishes in onCreate with RESULT_OK and the
 * extras it was started with. The OCR stub answers every recognition with onError, posted to the
 * main looper, so the test ends each photo by waiting for that error text as a toast. photograph
 * links the two activities through their shadows.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.renberix.fengchao.support.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Binding a bank card, with recognition and the camera as their stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void uploadsTheHandHeldPhotoRefusesMissingOnesAndShowsTheRecognitionAnswer() throws Exception {
        StandIn.newUser("要绑卡", 1, "");
        BindBankCardActivity bind = StandIn.open(BindBankCardActivity.class, null);

        // The hand-held photo is picked in the gallery and uploaded with a Qiniu token.
        tap(bind.ivCard3);
        StandIn.pick(bind, "image/jpeg", StandIn.file("hand.jpg", "手持身份证".getBytes(StandardCharsets.UTF_8)));
        // Waiting for a dialog that exists and is no longer showing keeps this from passing before
        // the upload dialog has appeared.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast()); // uploaded, nothing to tell

        tap(bind.tvNext);
        // The front-photo check runs before any photo is taken, so tvNext is refused with this
        // toast.
        assertEquals("请上传身份证人像面", toast());
        photograph(bind, bind.ivCard1, "IDCardFront");
        // The recognition error is posted to the main handler and arrives only after photograph
        // returns, so this awaits it instead of asserting at once.
        StandIn.await(() -> "ID card recognition is not available".equals(toast()));

        tap(bind.tvBankCard);
        // The bank-card section has to be visible before tvConfirm and ivCard4 are tapped.
        assertEquals(View.VISIBLE, bind.llBankCard.getVisibility());
        tap(bind.tvConfirm);
        assertEquals("请上传银行卡正面", toast());
        photograph(bind, bind.ivCard4, "bankCard");
        StandIn.await(() -> "bank card recognition is not available".equals(toast()));
    }

    /** Taps a photo and runs the camera screen it opens, handing its answer back. */
    private static void photograph(BindBankCardActivity bind, View photo, String contentType) {
        tap(photo);
        // This takes the earliest request not yet read, so each call reads the request its own tap
        // started.
        ShadowActivity.IntentForResult request = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(contentType, request.intent.getStringExtra("contentType"));
        CameraActivity camera = StandIn.open(CameraActivity.class, request.intent);
        // The camera's result intent carries back the extras from the request, contentType among
        // them, and receiveResult hands it to the binding screen's onActivityResult.
        shadowOf(bind).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
