/*
 * Shortens the text of a two-line TextView to its first line, as much of the second line as fits,
 * "..." and up to five trailing characters of the full text. onTextChanged and setMaxLines only
 * store the source text and set needsEllipsizing. The work runs in onDraw, once getWidth() is
 * known, through applyEllipsis, which measures each candidate with StaticLayout. updatingText
 * keeps the view's own setText from being read as new source text, and listeners hear only changes
 * of the shortened state.
 */
package com.cyvolio.tvassistant.lixian;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {
	private boolean ellipsized;
	private final List<LoadingListener> listeners = new ArrayList<LoadingListener>();
	private float lineSpacingExtra;
	private float lineSpacingMultiplier;
	private String originalText;
	private boolean needsEllipsizing, updatingText;
	/**
	 * Stays -1 until setMaxLines is called, and getMaxLines returns it, so nothing is shortened
	 * before then.
	 */
	private int maxLinesLimit;

	public EllipsizingTextView(Context context) {
		super(context);
		maxLinesLimit = -1;
		lineSpacingMultiplier = 1.0F;
		lineSpacingExtra = 0.0F;
	}

	public EllipsizingTextView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		maxLinesLimit = -1;
		lineSpacingMultiplier = 1.0F;
		lineSpacingExtra = 0.0F;
	}

	public EllipsizingTextView(Context context, AttributeSet attributeset,
			int i) {
		super(context, attributeset, i);
		maxLinesLimit = -1;
		lineSpacingMultiplier = 1.0F;
		lineSpacingExtra = 0.0F;
	}

	/**
	 * Uses the content width and the view's own spacing so the line count matches what gets drawn;
	 * getWidth() is 0 before layout, which is why this runs from onDraw.
	 */
	private Layout buildLayout(String text) {
		return new StaticLayout(text, getPaint(), getWidth()
				- getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineSpacingExtra, false);
	}

	/**
	 * 两行模式下，保留第一行、尽可能多的第二行开头和原文末尾（最多5个字符），
	 * 中间用 "..." 连接。
	 */
	private void applyEllipsis() {
		boolean flag;
		int maxLines = getMaxLines();
		String text = originalText.trim();
		Layout layout;
		// Only a limit of exactly 2 shortens; any other limit, or text that already fits, shows
		// the trimmed source text unchanged.
		if (maxLines != -1
				&& (layout = buildLayout(text)).getLineCount() > maxLines
				&& maxLines == 2) {
			String firstLine = text.substring(0, layout.getLineEnd(0));
			String secondLine = text.substring(layout.getLineEnd(0),
					layout.getLineEnd(1));
			int lineCount = layout.getLineCount();
			text.substring(layout.getLineEnd(lineCount - 2),
					layout.getLineEnd(lineCount - 1)).length();
			// Example: 30 characters whose first line ends at 12 give min(5, 18) = 5, so the tail
			// is the last 5 characters.
			int tailLength = Math.min(5, text.length() - firstLine.length());
			String tail = text.substring(text.length() - tailLength,
					text.length());
			String candidate = firstLine + "..." + tail;
			int remaining = tailLength;
			// 逐个去掉末尾部分的首字符，直到能放下
			while (buildLayout(candidate).getLineCount() > maxLines
					&& --remaining >= 0) {
				tail = tail.substring(1);
				candidate = firstLine + "..." + tail;
			}
			if (remaining == tailLength) {
				// 末尾完整保留时，再尽量补上第二行的开头
				int secondLength = secondLine.length();
				text = firstLine + secondLine.substring(0, 1) + "..." + tail;
				String lastFitting = candidate;
				int taken = 1;
				// lastFitting starts as the candidate with no second-line characters, so if one
				// added character already overflows, the plain candidate is shown.
				while (buildLayout(text).getLineCount() <= maxLines) {
					lastFitting = text;
					if (taken >= secondLength) {
						break;
					}
					taken++;
					text = firstLine + secondLine.substring(0, taken) + "..."
							+ tail;
				}
				text = lastFitting;
			} else {
				text = candidate;
			}
			flag = true;
		} else {
			flag = false;
		}
		// updatingText stops onTextChanged from replacing originalText with the shortened string
		// and from asking for another pass.
		if (!text.equals(getText())) {
			updatingText = true;
			try {
				setText(text);
			} finally {
				updatingText = false;
			}
		}
		needsEllipsizing = false;
		if (flag != ellipsized ) {
			ellipsized = flag;
			for (LoadingListener listener : listeners) {
				listener.onLoadingChanged(flag);
			}

		}
	}

	@Override
	public int getMaxLines() {
		return maxLinesLimit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needsEllipsizing) {
			super.setEllipsize(null);
			applyEllipsis();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		super.onTextChanged(charsequence, i, j, k);
		// Text set by applyEllipsis is skipped; any other text becomes the new source and is
		// shortened on the next draw.
		if (!updatingText) {
			originalText = charsequence.toString();
			needsEllipsizing = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt truncateat) {
	}

	@Override
	public void setLineSpacing(float f, float f1) {
		lineSpacingExtra = f;
		lineSpacingMultiplier = f1;
		super.setLineSpacing(f, f1);
	}

	@Override
	public void setMaxLines(int i) {
		super.setMaxLines(i);
		maxLinesLimit = i;
		needsEllipsizing = true;
	}
}
