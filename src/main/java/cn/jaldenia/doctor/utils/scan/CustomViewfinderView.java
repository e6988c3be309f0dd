/*
 * Viewfinder overlay drawn over the camera preview. Each frame insets the scanner's framing
 * rectangle, draws four L-shaped corners, and shades the area outside that inner rectangle. It
 * then either shows the decoded snapshot or animates a gradient scan line moving down. While
 * scanning, it also draws candidate result points, scaled from preview into view coordinates:
 * bright for the newest batch and faint for the previous one. Every frame that has both framing
 * rectangles ends by scheduling the next redraw about 16 ms later.
 */
package cn.jaldenia.doctor.utils.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {

    public float cornerRatio = 0.1f;                       // 和横边/竖边的比例
    /**
     * Sizes given in dp are converted to pixels once, when the field is initialised, using the
     * display density.
     */
    public float cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics());// 厚度
    public int cornerColor = Color.WHITE;                  // 颜色
    public int scanLinePosition = 0;                       // 线的位置
    public float scanLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics());          // 线的高
    public float scanLineSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f,getResources().getDisplayMetrics());           // 线的速度
    public LinearGradient gradient;                        // 线的渐变效果
    /**
     * The scan line fades from transparent at both ends to white in the middle.
     */
    public float[] gradientPositions = new float[]{0, 0.5f, 1};
    public int[] gradientColors = new int[]{0x00FFFFFF, Color.WHITE, 0x00FFFFFF};
    Rect frame = new Rect();                        // 四个角的矩形

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // refreshSizes fills framingRect and previewFramingRect; until both are known, nothing is
        // drawn and no redraw is scheduled.
        refreshSizes();

        Rect framingRect = this.framingRect;
        Rect previewFramingRect = this.previewFramingRect;
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        frame.set(framingRect);
        // The corners, mask, snapshot and scan line use this copy, 100 px smaller on every side,
        // while the result-point offsets and the redraw region still use the un-inset framingRect.
        frame.inset(100,100); // 四个角向内

        // 画上下左右4个角
        paint.setColor(cornerColor);
        // Each corner is two bars, both cornerThickness thick: one along the horizontal edge with
        // length width*cornerRatio, and one along the vertical edge with length
        // height*cornerRatio. For example, a 600 px wide frame gives 60 px arms.
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * cornerRatio, frame.top + cornerThickness, paint);      // left_top
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + frame.height() * cornerRatio, paint);
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.top, frame.right, frame.top + cornerThickness, paint);    // right_top
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + frame.height() * cornerRatio, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + frame.width() * cornerRatio, frame.bottom, paint);    // left_bottom
        canvas.drawRect(frame.left, frame.bottom - frame.height() * cornerRatio, frame.left + cornerThickness, frame.bottom, paint);
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);    // right_bottom
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - frame.height() * cornerRatio, frame.right, frame.bottom, paint);

        // 渲染边框外灰色的四个遮挡区域
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The mask is four strips around the frame. The side strips run to frame.bottom + 1, where
        // the bottom strip starts, so the strips meet without overlapping.
        canvas.drawRect(0, 0, width, frame.top, paint);//top
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);//left
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);//right
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);//bottom

        if (resultBitmap != null) {
            // 如果在解码成功的话，绘制一个半透明快照
            paint.setAlpha(160);
            // The snapshot is stretched to fit the inset frame at partial alpha.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // 绘制由上至下的线条
            scanLinePosition += scanLineSpeed;
            if (scanLinePosition > frame.height()) {
                scanLinePosition = 0;
            }
            // 渐变
            gradient = new LinearGradient(frame.left, frame.top + scanLinePosition, frame.right, frame.top + scanLinePosition, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            // The horizontal gradient is rebuilt at the line's current height each frame, and the
            // shader is cleared after drawing so that the later circles use a plain colour.
            paint.setShader(gradient);
            canvas.drawRect(frame.left, frame.top + scanLinePosition, frame.right, frame.top + scanLinePosition + scanLineHeight, paint);
            paint.setShader(null);

            // Result points arrive in preview coordinates, and these ratios map them onto the
            // framing rectangle; e.g. a 400 px preview frame shown at 800 px doubles every
            // coordinate.
            float scaleX = (float) framingRect.width() / previewFramingRect.width();
            float scaleY = (float) framingRect.height() / previewFramingRect.height();
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            // With no new points, the faint set is cleared for the next frame, although the
            // previous batch captured above is still drawn this time.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // 下次绘制可能点的引用
                this.possibleResultPoints = new ArrayList<>(5);
                this.lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // 计算每个点缩放比例
                    int x = (int) (point.getX() * scaleX) + frameLeft;
                    int y = (int) (point.getY() * scaleY) + frameTop;
                    canvas.drawCircle(x, y, 6.0F, paint);
                }
            }
            // The previous batch, captured before the swap, is drawn smaller and dimmer.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    int x = (int) (point.getX() * scaleX) + frameLeft;
                    int y = (int) (point.getY() * scaleY) + frameTop;
                    canvas.drawCircle(x, y, 3.0F, paint);
                }
            }
        }

        // 延迟16ms是60帧
        postInvalidateDelayed(1000 / 60, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
    }

}
