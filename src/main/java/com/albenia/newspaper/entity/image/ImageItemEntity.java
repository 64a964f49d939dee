/*
 * One image with its id, path and a selection flag, which starts unselected.
 */
package com.albenia.newspaper.entity.image;

import java.io.Serializable;

public class ImageItemEntity implements Serializable {
	public boolean isSelected = false;
	public String imageId;
	public String imagePath;
}
