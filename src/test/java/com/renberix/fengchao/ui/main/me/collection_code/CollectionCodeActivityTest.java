package com.renberix.fengchao.ui.main.me.collection_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MeFragment;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;
import com.renberix.fengchao.utils.QrCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the Me tab with a bound card, the collection QR code for an amount chosen on the wheel, and the way to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCodeActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void makesTheQrCodeForTheChosenAmount() throws Exception {
        String token = StandIn.signIn("13800000001");
        MeFragment me = StandIn.tab(R.id.tv_tab_me, MeFragment.class);
        CollectionCodeActivity code = StandIn.open(CollectionCodeActivity.class,
                StandIn.opens(me.requireView().findViewById(R.id.ll_collection_code), CollectionCodeActivity.class));
        StandIn.await(() -> code.ivQrCode.getDrawable() != null);
        String first = qr(code);
        // The code is shown to payers: it names the payee and the amount, never the session's token.
        assertTrue(first, first.endsWith("/collect/1?money=200") && !first.contains(token));

        choose(code, 2);
        assertEquals("400", code.tvCollectionPrice.getText().toString());
        assertTrue(qr(code).endsWith("/collect/1?money=400"));
        // Opened again, the wheel stands at the amount chosen before, so the row below it is 500.
        choose(code, 1);
        assertEquals("500", code.tvCollectionPrice.getText().toString());

        StandIn.opens(code.findViewById(R.id.rl_collection_hitory), WalletActivity.class);
        // A size read before layout is 0: no code, as for an empty content.
        assertNull(QrCodeUtil.createQRCodeBitmap("x", 0, 0, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
    }

    /** Opens the amount setting, taps the wheel row rows below the centre, confirms, and waits for the new code. */
    private static void choose(CollectionCodeActivity code, int rows) {
        StandIn.tap(code.findViewById(R.id.rl_collection_setting));
        CollectionSettingDialog setting = StandIn.fragment(code, CollectionSettingDialog.class);
        StandIn.await(() -> setting.getDialog() != null && setting.getDialog().isShowing());
        Dialog dialog = setting.getDialog();
        StandIn.tapWheel(dialog.findViewById(R.id.wv_price), rows);
        Drawable before = code.ivQrCode.getDrawable();
        StandIn.tap(dialog.findViewById(R.id.tv_confirm));
        StandIn.await(() -> code.ivQrCode.getDrawable() != before);
    }

    /** The text the QR image on screen encodes. */
    private static String qr(CollectionCodeActivity code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.ivQrCode.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
