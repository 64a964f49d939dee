/*
 * Builds a custom title bar inside a RelativeLayout and creates each piece lazily: a back button
 * on the left, a centered bold title, and a right-aligned row of menu items. The XML attributes
 * read in init set the text color and an item size. That size also serves as the width of the back
 * button and of every menu item. Each menu item view carries its IMenuItem as a tag, and one
 * shared click listener hands that item to the registered selection listener. The back button
 * exists only after setBackHomeImage is called, and the title only after setTitle.
 */
package com.albenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IActionBar extends RelativeLayout {
	/**
	 * Raw pixel floor for the back button's size, because setMinimumWidth and setMinimumHeight
	 * take pixels.
	 */
	private final int ITEM_MIN_WIDTH = 60;

	private final int ITEM_MIN_HEIGHT = 60;
	public static final String TAG = IActionBar.class.getSimpleName();

	ImageButton backHomeMenuItem;
	TextView titleMenuItem;
	LinearLayout menuItemLayout;

	// xml 属性
	int ab_textColor = 0;
	/**
	 * When the attribute is absent, the default 80 is used as raw pixels. When it is present, init
	 * replaces this with the pixel value resolved from the dimension resource.
	 */
	int ab_menuHeight = 80;
	Context context;

	public IActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public IActionBar(Context context) {
		super(context);
		init(context, null);

	}

	RelativeLayout mActionView;

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IActionBar);
		if (a.hasValue(R.styleable.IActionBar_ab_textColor)) {
			// Only the resource id is kept. It is resolved into a color list each time the title
			// or a text item is built. An inline color literal is not a resource, so getResourceId
			// returns 0 and the default color stays.
			ab_textColor = a.getResourceId(
					R.styleable.IActionBar_ab_textColor, 0);
		}
		if (a.hasValue(R.styleable.IActionBar_ab_menuHeight)) {
			// The attribute must reference a dimension resource, because its id is resolved to
			// pixels on the next line. The float result is truncated, so a 48.6 px dimension gives
			// 48.
			ab_menuHeight = a.getResourceId(
					R.styleable.IActionBar_ab_menuHeight, 0);
			ab_menuHeight = (int) getResources().getDimension(ab_menuHeight);
		}

		// Returns the TypedArray for reuse; it must not be read after this.
		a.recycle();

	}

	/**
	 * The button is as wide as the item size and as tall as the bar. Clearing the background
	 * leaves only its image visible.
	 */
	private void addBackHomeMenuItem() {
		backHomeMenuItem = new ImageButton(getContext());
		backHomeMenuItem.setMinimumWidth(ITEM_MIN_WIDTH);
		backHomeMenuItem.setMinimumHeight(ITEM_MIN_HEIGHT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				getMenuItemWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backHomeMenuItem.setBackgroundDrawable(null);
		addView(backHomeMenuItem, layoutParams);
	}

	public void setBackHomeImage(int rid) {
		// Created on the first call only, so later calls reuse the same button and just swap its
		// image.
		if (backHomeMenuItem == null) {
			addBackHomeMenuItem();
		}

		backHomeMenuItem.setImageResource(rid);
	}

	private void addTitleMenuItem() {
		titleMenuItem = new TextView(getContext());
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleMenuItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleMenuItem.getPaint().setFakeBoldText(true);
		// The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
		// scaling it by density a second time.
		int size = getResources().getDimensionPixelSize(R.dimen.ab_title_text_size);
		titleMenuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// The color comes from ab_textColor when that attribute names a color resource; with
		// the default 0 there is no resource to load, so the default text color stays.
		if (ab_textColor != 0) {
			titleMenuItem
					.setTextColor(getResources().getColorStateList(ab_textColor));
		}
		// Combined with the two lines below, the title is one line of at most 10 ems, and any
		// overflow ends in an ellipsis.
		titleMenuItem.setEllipsize(TextUtils.TruncateAt.END);
		titleMenuItem.setMaxEms(10);
		titleMenuItem.setSingleLine();
		addView(titleMenuItem, layoutParams);

	}

	public void setTitle(String title) {
		if (titleMenuItem == null) {
			addTitleMenuItem();
		}
		titleMenuItem.setText(title);

	}

	/**
	 * The listener attaches only to an existing button, so setBackHomeImage must be called first
	 * or the listener is dropped.
	 */
	public void setBackHomeClickListener(View.OnClickListener listener) {
		if (backHomeMenuItem != null) {
			backHomeMenuItem.setOnClickListener(listener);
		}
	}

	/**
	 * The row wraps its content, so it widens by one item size per item and stays pinned to the
	 * right edge, vertically centered.
	 */
	private void addMenuItemLayout() {
		menuItemLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		menuItemLayout.setOrientation(LinearLayout.HORIZONTAL);
		menuItemLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams
				.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(menuItemLayout, layoutParams);

	}

	/**
	 * Non-empty text makes a text item; otherwise an image button is built from the item's
	 * resource id.
	 */
	public void displayMenuItem(IMenuItem menuItem) {
		View menuItemView = null;
		if (menuItem.isTextView()) {
			menuItemView = createTextViewMenuItem(menuItem);
		} else {
			menuItemView = createImageMenuItem(menuItem);
		}

		if (menuItemLayout == null) {
			addMenuItemLayout();
		}

		int chlidSize = menuItemLayout.getChildCount();
		// The first item is appended and each later one is inserted at index 0. Adding A, then B,
		// then C lays them out as C, B, A from left to right.
		if (chlidSize == 0) {
			menuItemLayout.addView(menuItemView);
		} else {
			menuItemLayout.addView(menuItemView, 0);
		}

	}

	private TextView createTextViewMenuItem(IMenuItem menuItem) {
		TextView textview = new TextView(getContext());
		textview.setText(menuItem.text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getMenuItemWidth(), LayoutParams.MATCH_PARENT);
		textview.setLayoutParams(params);
		textview.setGravity(Gravity.CENTER);
		// The tag lets the shared click listener recover which IMenuItem was tapped.
		textview.setTag(menuItem);
		textview.setOnClickListener(this.onMenuItemClickListener);
		if (ab_textColor != 0) {
			textview.setTextColor(getResources().getColorStateList(ab_textColor));
		}
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.ab_subtitle_text_size));
		textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textview.getPaint().setFakeBoldText(true);
		return textview;
	}

	private ImageButton createImageMenuItem(IMenuItem menuItem) {
		ImageButton textview = new ImageButton(getContext());
		textview.setImageResource(menuItem.srcRid);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getMenuItemWidth(), LayoutParams.MATCH_PARENT);
		textview.setLayoutParams(params);
		textview.setTag(menuItem);
		textview.setOnClickListener(this.onMenuItemClickListener);
		textview.setBackgroundDrawable(null);
		return textview;
	}

	/**
	 * Items are as wide as the configured item size, for example 80 px by default.
	 */
	private int getMenuItemWidth() {
		return ab_menuHeight;
	}

	private View.OnClickListener onMenuItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both item creators set the IMenuItem tag, so this cast holds. With no listener
			// registered, the click is ignored.
			IMenuItem menuItem = (IMenuItem) v.getTag();
			if (onIMenuItemSelectedListener != null) {
				onIMenuItemSelectedListener.onItemSelected(menuItem);
			}
		}
	};

	public OnIMenuItemSelectedListener onIMenuItemSelectedListener;

	public interface OnIMenuItemSelectedListener {
		void onItemSelected(IMenuItem menuItem);
	}

	/**
	 * Returns "" before any title has been set; otherwise returns the shown text with surrounding
	 * whitespace trimmed.
	 */
	public String getTitle() {
		if (titleMenuItem == null) {
			return "";
		} else {
			return titleMenuItem.getText().toString().trim();
		}
	}

	public void setOnIMenuItemSelectedListener(
			OnIMenuItemSelectedListener onIMenuItemSelectedListener) {
		this.onIMenuItemSelectedListener = onIMenuItemSelectedListener;
	}

}
