/*
 * Draws a circular progress indicator. It draws a full ring in circleColor, then an arc or a
 * filled sector covering progress/max in a color that a ProgressColorRule may pick. Appearance
 * comes from styled attributes read by index. Animated changes go through AnimateProgressRunnable
 * on this view's handler. Each step ends in setProgress, which clamps the value and calls
 * postInvalidate.
 */
package com.cyvolio.tvassistant.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.Styleable;

/**
 * 自定义进度条控件
 * 
 * 包括的属性有：<br>
 * 1,圆边框或者扇形的颜色<br>
 * 2,圆边框的厚度 <br>
 * 3,外围环形的当前进度<br>
 * 4,进度百分比的字体大小,颜色<br>
 * 5,是否显示中央的百分比文本 <br>
 * 6,环形进度的当前进度的色值 <br>
 * 7,整体进度条的最大进度值 <br>
 * 8,环形进度的风格：扇形和环形 <br>
 * 
 */
public class MemoryProgressBar extends View {
	// 进度动画
	Handler handler = new Handler();
	/**
	 * Set by animateProgress and setAnimProgress, and cleared by the runnable once it reaches its
	 * target.
	 */
	boolean animating = false;
	/**
	 * When true, the runnable logs every step.
	 */
	boolean memoryMode;
	AnimateProgressRunnable animateRunnable = new AnimateProgressRunnable(this);
	/**
	 * When null, the progress color stays at the value of currentLevel.
	 */
	ProgressColorRule colorRule;
	/**
	 * 画笔对象
	 */
	private Paint paint = new Paint();

	/**
	 * 圆形颜色
	 */
	private int circleColor;

	/**
	 * 圆形的当前进度色值
	 */
	private int currentLevel;

	/**
	 * 中间进度百分比的字符串颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串字体
	 */
	private float textSize;
	/**
	 * Read from index 4, the same index as textSize, so a set attribute gives both the same value;
	 * only the defaults differ.
	 */
	private float descTextSize;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;

	/**
	 * 最大进度
	 */
	private float max;

	/**
	 * 当前进度
	 */
	private float progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean showText;

	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;

	public MemoryProgressBar(Context context) {
		this(context, null);
	}

	public MemoryProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("ResourceAsColor")
	public MemoryProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The indexes 0 to 7 below are positions in the Styleable.RoundProgressBar attribute
		// array.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				Styleable.RoundProgressBar);

		// 获取自定义属性和默认值
		circleColor = mTypedArray.getColor(0, 0xFFEEEEEE);
		currentLevel = mTypedArray.getColor(1,
				getResources().getColor(R.color.progress_bar_memory_color));
		textColor = mTypedArray.getColor(3,
				getResources().getColor(R.color.progress_bar_text_color));
		textSize = mTypedArray.getDimension(4,
				getResources().getDimension(R.dimen.memory_percent_textSize));
		descTextSize = mTypedArray.getDimension(4,
				getResources().getDimension(R.dimen.disk_desc_textSize));
		roundWidth = mTypedArray.getDimension(2,
				DensityUtil.dipToPx(context, 4.0F));
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, true);
		// 0 draws a stroked arc and 1 a filled sector; other values draw no progress.
		style = mTypedArray.getInt(7, 0);

		mTypedArray.recycle();
	}

	public void animateProgress(int current,int target) {
		animating = true;
		// Removing pending steps first keeps a single chain running; otherwise two chains would
		// step the bar at the same time.
		handler.removeCallbacks(animateRunnable);
		animateRunnable.start(current,target);
	}

	public boolean isAnimating() {
		return animating;
	}

	public int getCricleColor() {
		return circleColor;
	}

	public synchronized float getMax() {
		return max;
	}

	public synchronized float getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		int centre;
		// Half the smaller side serves as both x and y of the centre, so a 200x100 view gives
		// centre 50 and the circle sits in the left square.
		if (getWidth() > getHeight()) {
			centre = getHeight() / 2; // 获取圆心的x坐标
		} else {
			centre = getWidth() / 2; // 获取圆心的x坐标
		}
		// Half the stroke is taken off so the ring stays inside the square: with centre 50 and
		// roundWidth 4, radius is 48 and the oval spans 2 to 98.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
		canvas.drawArc(oval, 0, 360, false, paint); // 画完整圆环

		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比
		paint.measureText(percent + "%"); // 测量字体宽度

		/**
		 * 画当前进度圆环
		 */
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度

		// The max check avoids dividing by zero; the rule receives a fraction, e.g. progress 30 of
		// 100 gives getLevel(0.3).
		if (max != 0 && colorRule != null) {
			int level = colorRule.getLevel(progress / max);
			if (!memoryMode) {
			}
			// The rule is told whenever the color changes, and on every draw while progress is 0.
			if (progress == 0 || currentLevel != level) {
				colorRule.onLevelChanged(currentLevel,level);
			}
			currentLevel = level;
		}

		paint.setColor(currentLevel); // 设置进度的颜色
		oval = new RectF(centre - radius, centre - radius, centre + radius,
				centre + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {

		case 0: {
			paint.setStyle(Paint.Style.STROKE);
			// The sweep starts at 270 degrees, the top of the circle, and runs clockwise: progress
			// 25 of 100 sweeps 90 degrees.
			canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		}

		case 1: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// At zero progress, no sector is drawn.
			if (progress != 0)
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画扇形
			break;
		}

		}

	}

	public void setAnimProgress(int progress) {
		animating = true;
		handler.removeCallbacks(animateRunnable);
		// Always animates from 0, unlike animateProgress, which takes its start value.
		animateRunnable.start(0,progress);
	}

	public void setColorRule(ProgressColorRule colorRule) {
		this.colorRule = colorRule;
	}

	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public synchronized void setMax(int max) {
		// Zero is accepted; onDraw then skips the color rule.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	public void setMemory(boolean memoryMode) {
		this.memoryMode = memoryMode;
	}
	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped: with max 100, setProgress(150) stores 100.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate lets any thread call this, including the handler steps.
			postInvalidate();
		}

	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	

}
