/* Stand-in for the Umeng share SDK, which no registry serves: one entry of the share board, as
 * passed to ShareBoardlistener.onclick. */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
