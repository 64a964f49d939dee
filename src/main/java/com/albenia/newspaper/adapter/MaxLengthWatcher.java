/*
 * Used as a TextWatcher, it cuts any text longer than max after each change and moves the cursor
 * to the cut point.
 */
package com.albenia.newspaper.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText at most max characters long.
 */
public class MaxLengthWatcher implements TextWatcher {

	private final int max;
	private final EditText editText;

	public MaxLengthWatcher(int max, EditText editText) {
		this.max = max;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting changes s, which runs afterTextChanged again; that pass sees length max and
		// stops. With max 5, pasting "abcdefg" leaves "abcde" and the cursor at 5.
		if (s.length() > max) {
			s.delete(max, s.length());
			editText.setSelection(max);
		}
	}
}
