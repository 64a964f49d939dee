/*
 * Groups images under a bucket name with a count.
 */
package com.albenia.newspaper.entity.image;

import java.util.List;

public class ImageBucketEntity {

	public int count = 0;
	public String bucketName;
	public List<ImageItemEntity> imageList;
    //图片的4:3比例
	public int getImageHeightBy(int mWidth) {
		// Height for a 4:3 ratio, truncated: width 400 gives 300, and width 401 also gives 300.
		return (int) (3 * mWidth * 1.0 / 4);
	}

}
