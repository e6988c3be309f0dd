/*
 * Turns any bitmap Glide hands it into a circular image. transform ignores the requested output
 * size and passes the bitmap to cropCircle. cropCircle takes the centred square of the source and
 * paints it as a filled, anti-aliased circle onto a square ARGB_8888 bitmap, reused from Glide's
 * pool when one is available. getId returns the class name, so every instance shares one cache
 * identity.
 */
package cn.jaldenia.doctor.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片转换
 */
public class CircleCropTransformation extends BitmapTransformation {

    private Context context;

    public CircleCropTransformation(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    /**
     * 裁剪圆形图片
     *
     * @param pool   the pool the result bitmap is taken from
     * @param source the bitmap to be cropped
     * @return cropped and transformed bitmap
     */
    private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side of the square is the shorter edge, and the offsets centre it; e.g. a 300x200
        // source gives size 200, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The null check covers a pool that has no matching bitmap to hand out, in which case a
        // fresh one is created.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader bitmap is the same size as the target, so the circle of radius size/2 drawn
        // at the centre shows exactly the squared pixels, and nothing is painted outside the
        // circle.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
