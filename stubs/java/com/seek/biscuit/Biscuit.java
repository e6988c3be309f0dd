/*
 * Stand-in for Biscuit (com.seek.biscuit, not served by any registry here), with the members this
 * app calls: asyncCompress() decodes the picture at the given path on a background thread
 * (subsampled so that its longer side is at most 1280 px, turned upright by its EXIF orientation),
 * writes it as a JPEG (quality 70) into the app's cache directory and reports the new path, or the
 * failure, to the CompressListener on the main thread.
 */
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Biscuit {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    private final Context context;
    private final String path;
    private final CompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        context = builder.context;
        path = builder.path;
        listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void asyncCompress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = compress();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e instanceof CompressException ? (CompressException) e
                                    : new CompressException("compress failed: " + path, e));
                        }
                    });
                }
            }
        }, "Biscuit").start();
    }

    private void deliver(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    private String compress() throws IOException, CompressException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new CompressException("not a picture: " + path, null);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new CompressException("cannot decode: " + path, null);
        }

        Matrix matrix = new Matrix();
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = rotation();
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File dir = context.getCacheDir();
        File out = new File(dir, "biscuit_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new CompressException("cannot write: " + out, null);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private int rotation() {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private String path;
        private CompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder listener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
