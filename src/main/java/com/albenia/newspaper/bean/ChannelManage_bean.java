package com.albenia.newspaper.bean;

/**
 * 频道管理数据对象bean
 *
 */
public class ChannelManage_bean {

}
