package cn.jaldenia.doctor.utils.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.s;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {

    public float cornerRatio = 0.1f;                       // 和横边/竖边的比例
    public float cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics());// 厚度
    public int cornerColor = Color.WHITE;                  // 颜色
    public int scanLinePosition = 0;                       // 线的位置
    public float scanLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,getResources().getDisplayMetrics());          // 线的高
    public float scanLineSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f,getResources().getDisplayMetrics());           // 线的速度
    public LinearGradient gradient;                        // 线的渐变效果
    public float[] gradientPositions = new float[]{0, 0.5f, 1};
    public int[] gradientColors = new int[]{0x00FFFFFF, Color.WHITE, 0x00FFFFFF};
    Rect frame = new Rect();                        // 四个角的矩形

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();

        Rect framingRect = w;
        Rect previewFramingRect = x;
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        frame.set(framingRect);
        frame.inset(100,100); // 四个角向内

        // 画上下左右4个角
        m.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * cornerRatio, frame.top + cornerThickness, m);      // left_top
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + frame.height() * cornerRatio, m);
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.top, frame.right, frame.top + cornerThickness, m);    // right_top
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + frame.height() * cornerRatio, m);
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + frame.width() * cornerRatio, frame.bottom, m);    // left_bottom
        canvas.drawRect(frame.left, frame.bottom - frame.height() * cornerRatio, frame.left + cornerThickness, frame.bottom, m);
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.bottom - cornerThickness, frame.right, frame.bottom, m);    // right_bottom
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - frame.height() * cornerRatio, frame.right, frame.bottom, m);

        // 渲染边框外灰色的四个遮挡区域
        m.setColor(n != null ? p : o);
        canvas.drawRect(0, 0, width, frame.top, m);//top
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, m);//left
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, m);//right
        canvas.drawRect(0, frame.bottom + 1, width, height, m);//bottom

        if (n != null) {
            // 如果在解码成功的话，绘制一个半透明快照
            m.setAlpha(160);
            canvas.drawBitmap(n, null, frame, m);
        } else {
            // 绘制由上至下的线条
            scanLinePosition += scanLineSpeed;
            if (scanLinePosition > frame.height()) {
                scanLinePosition = 0;
            }
            // 渐变
            gradient = new LinearGradient(frame.left, frame.top + scanLinePosition, frame.right, frame.top + scanLinePosition, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            m.setShader(gradient);
            canvas.drawRect(frame.left, frame.top + scanLinePosition, frame.right, frame.top + scanLinePosition + scanLineHeight, m);
            m.setShader(null);

            float scaleX = (float) framingRect.width() / previewFramingRect.width();
            float scaleY = (float) framingRect.height() / previewFramingRect.height();
            List<s> currentPossible = t;
            List<s> currentLast = u;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            if (currentPossible.isEmpty()) {
                u = null;
            } else {
                // 下次绘制可能点的引用
                this.t = new ArrayList<>(5);
                this.u = currentPossible;
                m.setAlpha(160);
                m.setColor(r);
                for (s point : currentPossible) {
                    // 计算每个点缩放比例
                    int x = (int) (point.a() * scaleX) + frameLeft;
                    int y = (int) (point.b() * scaleY) + frameTop;
                    canvas.drawCircle(x, y, 6.0F, m);
                }
            }
            if (currentLast != null) {
                m.setAlpha(80);
                m.setColor(r);
                for (s point : currentLast) {
                    int x = (int) (point.a() * scaleX) + frameLeft;
                    int y = (int) (point.b() * scaleY) + frameTop;
                    canvas.drawCircle(x, y, 3.0F, m);
                }
            }
        }

        // 延迟16ms是60帧
        postInvalidateDelayed(1000 / 60, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
    }

}
