/*
 * Encodes text as a square black-and-white QR bitmap of SIZE pixels, using UTF-8, error correction
 * level M and a one-module margin. Null content is encoded as an empty string. WriterException
 * passes to the caller.
 */
package cn.jaldenia.doctor.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QrCodeUtils {

    /** 生成图片的边长 (px) */
    private static final int SIZE = 500;

    /**
     * 生成内容为 content 的二维码图片
     *
     * @throws WriterException 内容无法编码时
     */
    public static Bitmap createQrCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // The margin is counted in modules, which keeps the quiet zone narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content,
                BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        // The size is read from the matrix rather than from SIZE, so the pixel array always
        // matches what encode returned.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major order: pixel (x, y) goes at index y·width + x, as setPixels expects with a
            // stride of width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
