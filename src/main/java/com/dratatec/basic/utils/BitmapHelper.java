/*
 * Decodes image files into scaled-down bitmaps and rotates drawables or bitmaps using
 * BitmapFactory and Matrix. The static option builders first read only the image bounds, then set
 * a sample size for the real decode. getBitmap uses getOptionsProportional, decodes the file,
 * rescales the result with a matrix and recycles the intermediate bitmap. drawableRotate draws a
 * drawable onto a new bitmap and passes it to bitmapRotate. bitmapRotate and getBitmap return null
 * on OutOfMemoryError.
 */
package com.dratatec.basic.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 对图片进行操作 Bitmap
 * 
 */
public class BitmapHelper {

	/**
	 * 获得 BitmapFactory.Options
	 * @param imgPath
	 * @param reqWidth
	 * @return
	 */
	public static BitmapFactory.Options getOptions(String imgPath, int reqWidth) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;  
		options.inInputShareable = true;  
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
		// pixel memory.
		BitmapFactory.decodeFile(imgPath, options);

		// Example: a 1000-pixel-wide image with reqWidth 200 gives 1000/200+1 = 6; if the bounds
		// could not be read, outWidth is not positive and 0 is set.
		options.inSampleSize = options.outWidth > 0 ? options.outWidth / reqWidth + 1 : 0;
		options.inJustDecodeBounds = false;
	    
		return options;
	}
	
	/**
	 * 获得等比缩放的BitmapFactory.Options
	 * 
	 * @param imgPath
	 * @param reqWidth 必须缩放到的宽度
	 * @return Options
	 */
	public static BitmapFactory.Options getOptionsProportional(String imgPath, int reqWidth) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);

		// 判断要缩放的比例
		int inSampleSize = options.outWidth / reqWidth;
		// A sample size below 1 is raised to 1, so images narrower than reqWidth are decoded at
		// full size.
		inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
		// Keeps the aspect ratio: a 1000x800 image with reqWidth 300 gets sample size 3 and
		// outHeight (300/1000)*800 = 240.
		options.outHeight = (int)(((float)reqWidth / (float)options.outWidth) * options.outHeight);
		options.outWidth = reqWidth;
		
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
	    
		return options;
	}

	/**
	 * drawable rotation 旋转 Drawable
	 * @param drawable
	 * @param degrees
	 * @return
	 */
	public static Drawable drawableRotate(Resources res,Drawable drawable, int degrees) {
		if(drawable == null)
			return null;
		// ARGB_8888 keeps the alpha channel of a non-opaque drawable; opaque ones use the smaller
		// RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ?
						Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		// 将 drawable 绘制到位图上
		Canvas canvas = new Canvas(bitmap);
		// The bounds must cover the bitmap, or draw would paint at the drawable's previous bounds.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmapRotate(res,bitmap, degrees);
	}
	
	/**
	 * drawable rotation 旋转 Bitmap
	 * @param bitmap
	 * @param degrees
	 * @return
	 */
	public static Drawable bitmapRotate(Resources res,Bitmap bitmap, int degrees) {
		if(bitmap == null)
			return null;
		try {
			Matrix matrix = new Matrix();
			// rotation 旋转的角度
			matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
			// Rotates about the centre with filtering; the new bitmap may have different
			// dimensions.
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// createBitmap can return the source itself, so the source is recycled only when a
			// distinct bitmap came back; the caller's bitmap is unusable afterwards.
			if(bitmap != resizeBmp) {  
				bitmap.recycle();
            }
			BitmapDrawable bd = new BitmapDrawable(res,resizeBmp);
			return bd;
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			return null;
		}
	}

	/**
	 * 缩放图片 返回Bitmap
	 * @param filePath
	 * @param maxWidth
	 * @return
	 */
	public Bitmap getBitmap(String filePath, int maxWidth) {
		return getBitmap(filePath, maxWidth, 0);
	}
	
	/**
	 * 缩放图片 返回Bitmap
	 * 
	 * 
	 * @param filePath 文件路径
	 * @param maxWidth 压缩到的宽度
	 * @param maxHeight 压缩到的高度
	 * @return
	 */
	public Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
		Bitmap returnBitmap = null;
		// 将图片读入到压缩位图中
		BitmapFactory.Options proportionalOptions = getOptionsProportional(filePath, maxWidth);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath, proportionalOptions);
			returnBitmap = null;
			// Scaling happens only when decoding succeeded and the option dimensions are positive.
			if (null != bitmap && proportionalOptions.outHeight > 0 && proportionalOptions.outWidth > 0) {
				float scaleWidth = 1;
				float scaleHeight = 1;
				// A zero maximum leaves that axis unscaled at factor 1; the two-argument overload
				// passes maxHeight 0.
				if (maxWidth != 0) {
					scaleWidth = ((float) maxWidth) / bitmap.getWidth();
				}
				if (maxHeight != 0) {
					scaleHeight = ((float) maxHeight) / bitmap.getHeight();
				}

				/**
				 * Bitmap.createBitmap 中的matrix 里面scaleWidth,scaleHeight 不能等于0，若等于0就会抛出 IllegalArgumentException 异常
				 */
				scaleWidth = scaleWidth <= 0 ? (float) 0.1 : scaleWidth;
				// Negative maxima give negative factors, which are clamped to 0.1.
				scaleHeight = scaleHeight <= 0 ? (float) 0.1 : scaleHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, proportionalOptions.outWidth, proportionalOptions.outHeight, matrix, true);
			}

		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			returnBitmap = null;
		} finally {
			// The decoded bitmap is recycled only when a different result bitmap was produced and
			// it is still alive.
			if (bitmap != null && returnBitmap != null && bitmap != returnBitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return returnBitmap;
	}

	/**
	 * Wraps the scaled bitmap with res so the drawable uses the resources' density; null when
	 * decoding or scaling failed.
	 */
	public Drawable getDrawable(Resources res,String filePath, int maxWidth){
		Bitmap bitmap = getBitmap(filePath, maxWidth);
		if (bitmap == null) {
			return null;
		}else{
			Drawable d = new BitmapDrawable(res, bitmap);
			return d;
		}
	}
	
	public Drawable getDrawable(Resources res,String filePath, int maxWidth, int maxHeight){
		Bitmap bitmap = getBitmap(filePath, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}else{
			Drawable d = new BitmapDrawable(res, bitmap);
			return d;
		}
	}
	
}
