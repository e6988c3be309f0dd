/*
 * Glide transformation that takes the centred square of the source and draws it as an anti-aliased
 * circle, leaving the corners transparent. The output side is the source's shorter side, and
 * outWidth and outHeight are ignored. A bitmap of that size is taken from the pool when available,
 * otherwise a new one is created.
 */
package cn.jaldenia.doctor.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形图片转换: 取中间的正方形, 裁成圆形
 */
public class GlideCircleImageTransformation extends BitmapTransformation {

    public GlideCircleImageTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;

        // Example: a 400×300 source gives size 300, x = 50 and y = 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap may still hold old pixels, so it is cleared to transparent, which
            // keeps everything outside the circle empty.
            result.eraseColor(0);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // 平移着色器, 使圆心落在原图中心
            Matrix matrix = new Matrix();
            // Moves the source left and up by the crop offset, so source column 50 lands at result
            // column 0 and the circle covers the centre square.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The circle fills the square exactly, so the shader is sampled only inside the source and
        // CLAMP never stretches edge pixels.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Used as Glide's cache key. It is the same for every instance, which is consistent
        // because the transformation takes no parameters.
        return getClass().getName();
    }
}
