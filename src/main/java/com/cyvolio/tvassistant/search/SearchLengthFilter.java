package com.cyvolio.tvassistant.search;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

final class SearchLengthFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence input = source;
		int nDestLen = dest.toString().length();
		int nSourLen = source.toString().length();
		Log.e("filter", String.valueOf(nDestLen + nSourLen));
		// Returning an empty string drops the whole insertion when the kept text plus new text exceeds
		// 56 characters, e.g. 50 + 7 = 57.
		if (nDestLen - (dend - dstart) + nSourLen > 56) {
			input = "";
			return input;
		}
		if (source.length() < 1 && (dend - dstart) >= 1) {
			input = "";
		}

		return input;
	}
}
