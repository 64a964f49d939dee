package com.albenia.newspaper.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码. Draws a random code on a bitmap; the code is checked locally, never on the server.
 * getCode returns the code of the last createBitmap call, so callers take both together. Only
 * lower-case letters and digits are used (without 0/o, 1/l/i), so a lower-cased comparison and a
 * plain one give the same result.
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();

	private static Code bmpCode;

	private static final int CODE_LENGTH = 4;
	private static final int FONT_SIZE = 40;
	private static final int LINE_NUMBER = 3;
	// bitmap size in px
	private static final int WIDTH = 160, HEIGHT = 60;
	// left and step of the characters: the first starts 13 to 19 px in and each next one 26 to 32 px
	// on, so the last starts by x = 115 and even a bold, tilted m or w (up to 13 px left and 41 px
	// right of its x) lies inside WIDTH; the baseline is picked around TOP
	private static final int START_PADDING_LEFT = 7, BASE_PADDING_LEFT = 6, RANGE_PADDING_LEFT = 7,
			BASE_PADDING_TOP = 42, RANGE_PADDING_TOP = 10;

	private String code;
	private final Random random = new Random();

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	/**
	 * Makes a new code and returns its picture: each character has its own colour, size tilt and
	 * position, and a few random lines cross the text.
	 */
	public Bitmap createBitmap() {
		code = createCode();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.rgb(0xee, 0xee, 0xee));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);

		int paddingLeft = START_PADDING_LEFT;
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// a tilt between -0.5 and 0.5
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
			int paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP) - RANGE_PADDING_TOP / 2;
			c.drawText(String.valueOf(code.charAt(i)), paddingLeft, paddingTop, paint);
			paddingLeft += FONT_SIZE / 2;
		}

		paint.setTextSkewX(0);
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	/**
	 * The code shown by the last createBitmap, or null before the first one.
	 */
	public String getCode() {
		return code;
	}

	private String createCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	// dark enough to read on the light background
	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
