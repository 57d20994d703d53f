/*
 * A View that draws a bitmap rotated about the Y axis with android.graphics.Camera. The rotation
 * center is given as fractions of the bitmap size. setBitmap and setDegreesY redraw the view at
 * once, while setCenter applies at the next draw.
 */
package com.dratatec.basic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绕 Y 轴旋转显示一张位图（侧滑菜单的 3D 效果）
 */
public class LImageView3d extends View {

	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private float centerX, centerY, degreesY;

	public LImageView3d(Context context) {
		super(context);
	}

	public LImageView3d(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	/**
	 * 旋转中心，按宽高的比例
	 */
	public void setCenter(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void setDegreesY(float degreesY) {
		this.degreesY = degreesY;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a bitmap is set.
		if (bitmap == null)
			return;
		float cx = bitmap.getWidth() * centerX, cy = bitmap.getHeight() * centerY;
		// save and restore keep the camera unrotated between draws, so the angle is absolute
		// rather than added to the last one.
		camera.save();
		camera.rotateY(degreesY);
		camera.getMatrix(matrix);
		camera.restore();
		// For a 200x100 bitmap with center (0.5, 0.5), cx=100 and cy=50. The point moves to the
		// origin, is rotated there, and moves back.
		matrix.preTranslate(-cx, -cy);
		matrix.postTranslate(cx, cy);
		// The bitmap is drawn from the view's top-left corner and is not scaled to the view size.
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
