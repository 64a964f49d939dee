package com.albenia.view.Listener;

/**
 * 这个Enum用于标识列表的所处的状态
 * 
 */
public enum RefreshStatus {
    /**
     * None为没有正在进行 上啦下啦;
     * REFRESHING表示正在刷新中；
     * NOT_MORE表示已经没有更多内容了
     */
    NONE, REFRESHING, OVER, NOT_MORE;
}
