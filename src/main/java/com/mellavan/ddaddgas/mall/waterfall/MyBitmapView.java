/*
 * Draws a bitmap centered with two faded, perspective-rotated copies of its halves behind it, like
 * side panels. init() supplies the bitmap and sets done. Until then onDraw() draws nothing extra.
 * Each draw rebuilds both side bitmaps from the source using a Camera rotation about the Y axis.
 */
package com.mellavan.ddaddgas.mall.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyBitmapView extends View {
    private int radius;

    private boolean done;

    private Paint paintC, paintL, paintR;

    private Bitmap bitmap, bitmapL, bitmapR;

    public MyBitmapView(Context context) {
        super(context);
    }

    public MyBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBitmapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before anything is drawn. The bitmap must be non-null, because its width is
     * read immediately.
     */
    public void init(Bitmap bitmap) {
        paintC = new Paint();

        paintL = new Paint();
        // Alpha 40 of 255 makes both side copies faint behind the opaque center image.
        paintL.setAlpha(40);

        paintR = new Paint();
        paintR.setAlpha(40);

        this.bitmap = bitmap;
        // 旋转中心
        radius = this.bitmap.getWidth() / 2;
        // 初始化完成，发起重绘。
        done = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (done) {
            // The pivot (w, h) is the center of the full bitmap.
            int w = radius;
            int h = bitmap.getHeight() / 2;

            Matrix matrixL = new Matrix();

            Camera camera = new Camera();
            camera.save();
            // The left half is pushed back 50 along z and turned 65 degrees about the Y axis.
            camera.translate(0, 0, 50);
            camera.rotateY(65);
            camera.getMatrix(matrixL);
            camera.restore();

            // Squashing height to 80% makes the side panel look further away than the center
            // image.
            matrixL.postScale(1.0f, 0.80f);

            // The pre- and post-translation make the camera rotation happen about (w, h) instead
            // of the origin.
            matrixL.preTranslate(-w, -h);
            matrixL.postTranslate(w, h);

            bitmapL = Bitmap.createBitmap(bitmap, 0, 0, radius, bitmap.getHeight(), matrixL, true);

            Matrix matrixR = new Matrix();

            camera.save();
            camera.translate(0, 0, -50);
            camera.rotateY(-55);
            camera.getMatrix(matrixR);
            camera.restore();

            matrixR.postScale(1.0f, 0.80f);

            matrixR.preTranslate(-w, -h);
            matrixR.postTranslate(w, h);

            // The right half is pulled forward along z and turned the opposite way, by 55 degrees,
            // then cropped from the bitmap's right edge.
            bitmapR = Bitmap.createBitmap(bitmap, bitmap.getWidth() - radius, 0, radius, bitmap.getHeight(), matrixR, true);

            // Left copy: the centered x minus 0.4 radius, shifted down by 5% of the height. For
            // example, a view 400 wide with a 200×300 bitmap has radius 100 and centered x 100, so
            // this is drawn at x 60.
            canvas.drawBitmap(bitmapL, (getWidth() - bitmap.getWidth()) / 2 - (int) (radius * 0.4), (getHeight() - bitmap.getHeight()) / 2 + bitmap.getHeight() * 0.05f, paintL);

            // Right copy: the centered image's right edge minus 0.15 radius. With the same numbers
            // that is 400 − 100 − 15 = 285.
            canvas.drawBitmap(bitmapR, getWidth() - (getWidth() - bitmap.getWidth()) / 2 - (int) (radius * 0.15), (getHeight() - bitmap.getHeight()) / 2 + bitmap.getHeight() * 0.05f, paintR);

            // Drawn last, so the full image covers the inner parts of both side copies.
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, paintC);

        }

        super.onDraw(canvas);
    }
}
