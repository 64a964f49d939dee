/*
 * Pairs the image view being dragged with an arbitrary payload object.
 */
package com.albenia.newspaper.bean;

import android.widget.ImageView;

/**
 *
 * @ClassName: DragItemInfo
 * @Description:DragItem的信息
 *
 */
public class DragItemInfo {

	public ImageView dragImgView;
	public Object obj;
}
