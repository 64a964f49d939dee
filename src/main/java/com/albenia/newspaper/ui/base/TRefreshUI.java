package com.albenia.newspaper.ui.base;

import com.albenia.newspaper.entity.PageEntity;

import java.util.List;

/**
 * The signId passed in is the message what to post back, with the result List in msg.obj.
 */
public interface TRefreshUI {

    /***
     * 请求网络数据
     * @param page 分页信息
     * @param signId 请求完成后发送的消息标识符
     */
    public void obtainNetDataList(final PageEntity page, final int signId);

    /**
     * 请求网络成功后，刷新界面回调
     * @param obj 网络内容的对象
     */
    public void refreshComplete(List<?> obj);

    /**
     * 加载更多完成
     * @param obj 网络内容的对象
     */
    public void loadMoreComplete(List<?> obj);

}
