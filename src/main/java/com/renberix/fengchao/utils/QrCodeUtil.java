/*
 * Turns a text string into a QR code Bitmap with ZXing: optional hints for character set, error
 * correction and margin go to QRCodeWriter, and the BitMatrix it returns is then painted pixel by
 * pixel in the two given colors. Empty content, a width or height that is not positive, or a
 * WriterException from the encoder all end in null, so callers need to check the result.
 */
package com.renberix.fengchao.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */

public class QrCodeUtil {

    /**
     * 生成二维码Bitmap
     *
     * @param content         内容
     * @param widthPix        图片宽度
     * @param heightPix       图片高度
     * @param character_set   字符集
     * @param error_correct   容错级别
     * @param margin          空白边距
     * @param color_black     黑色色块
     * @param color_white     白色色块
     * @return 二维码Bitmap，内容为空、尺寸非法或生成失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            String character_set, String error_correct, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Returning early keeps an empty string away from the encoder.
            return null;
        }

        // 宽和高>0
        if (widthPix > 0 && heightPix > 0) {
            // Only WriterException is caught here; any runtime exception from encode passes to the
            // caller.
            try {
                /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();

                // 字符转码格式设置
                if (!TextUtils.isEmpty(character_set)) {
                    // Each hint is added only when its string is non-empty, so a null or empty
                    // argument leaves that setting at the encoder's default.
                    hints.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                // 容错级别设置
                if (!TextUtils.isEmpty(error_correct)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, error_correct);
                }
                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }
                /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

                /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                int[] pixels = new int[widthPix * heightPix];
                // Fills a row-major array where pixel (x, y) lands at y * widthPix + x, so in a
                // 200-pixel-wide code the pixel at x = 3, y = 2 is index 403.
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        // A set bit is a dark module and takes color_black; every other pixel,
                        // margin included, takes color_white.
                        if (bitMatrix.get(x, y)) {
                            pixels[y * widthPix + x] = color_black;
                        } else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }

                /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // The stride of widthPix matches the row length used to fill the array, so each
                // row starts where the loop put it.
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
