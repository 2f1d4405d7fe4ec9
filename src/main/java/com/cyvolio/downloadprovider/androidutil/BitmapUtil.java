package com.cyvolio.downloadprovider.androidutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	/**
	 * A copy of the bitmap with its corners rounded by the given radius in pixels.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * The frame with the picture drawn over it, centred and scaled to the given share of the
	 * frame's size.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable combineToDrawable(Bitmap frame, Bitmap picture, Paint paint, float scale) {
		Bitmap output = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(frame, 0, 0, paint);
		int width = (int) (frame.getWidth() * scale);
		int height = (int) (frame.getHeight() * scale);
		int left = (frame.getWidth() - width) / 2;
		int top = (frame.getHeight() - height) / 2;
		canvas.drawBitmap(picture, null, new Rect(left, top, left + width, top + height), paint);
		return new BitmapDrawable(output);
	}
}
