/*
 * Holds app-wide constants: the news cache, message and upload limits, paging values, Intent extra
 * keys, news layout type strings, list-source codes, publish-state strings and user-edit request
 * codes. It also has a helper that builds a small image list. Every value is compared by equality,
 * so changing one changes the meaning of any stored or passed value.
 */
package com.albenia.newspaper;

import com.jaltebex.android.utility.image.load.Imager;

import java.util.ArrayList;

public class Constant {

    /**
     * 最大缓存新闻个数
     */
    public static final int CACHE_NEWS_MAX_ROW = 20;
    /**
     * 留言最大长度
     */
    public static final int MESSAGE_MAX_LENGTH = 1500;
    /**
     * 上传图片限制最大个数
     */
    public static final int UPLOAD_PICTURE_MAX = 3;
    //INTENT PARAMETER //
    public static final String INTENT_KEY = "intent_key";//key
    public static final String INTENT_OBJ = "intent_obj";//obj
    public static final String INTENT_NEWS_ID = "intent_news_id";//news id
    public static final String INTENT_NEWS_TYPE = "intent_news_type";//news type
    public static final String INTENT_NEWS_TITLE = "intent_news_title";//news title
    public static final String INTENT_NEWS_STATE = "intent_news_state";//news state
    public static final String INTENT_LOGOUT = "intent_logut";//login out 登出
    public static final String INTENT_AD_SIGN = "intent_ad_sign";
    /**
     * The preview state "-1" is a client-side value that lies outside the server publish states 1,
     * 2, 3 and 5 declared below.
     */
    public static final String STATE_NEWS_PUBLISH_PREVIEW = "-1";
    //topType
    public static final int TYPE_TOP_NEWS_NEAR = 17;
    /**
     * These list-source codes are distinct ints matched by equality only, so their numeric order
     * (ALL 68 comes below NULL 85) carries no meaning.
     */
    public static final int TYPE_TOP_NEWS_SH = 34;
    public static final int TYPE_TOP_NEWS_COLLECT = 51;
    public static final int TYPE_TOP_NEWS_NULL = 85;
    public static final int TYPE_TOP_NEWS_ALL = 68;
    //TYPE
    public static final String TYPE_NEWS_NULL = "news_null";//无配图
    public static final String TYPE_NEWS_MUTIL_PICTURE = "picture";//多图
    public static final String TYPE_NEWS_SINGLE_PICTURE = "common";//单图
    public static final String TYPE_NEWS_AD = "advertising";//广告

    //---------OTHER_KEY-----------//
    public static final String INTENT_COMMON_URL = "intent_common_url";
    public static final String INTENT_TOPIC_FLAG = "intent_topic_flag";//发现列表状态
    public static final String INTENT_TOPIC_POSITION = "intent_topic_posititon";//发现列表位置
    //Msg
    public static final int MHANDLER_DELETE = 0;
    public static final int MHANDLER_ADD = 1;
    //SearchContain
    public static final int PAGE_SIZE = 20;
    /**
     * Paging starts at page 0 with PAGE_SIZE rows, so the second request asks for page 1 with 20
     * rows.
     */
    public static final int PAGE_NUME = 0;
    public static final String INTENT_COMMUNITY_TYPE = "intent_community_type";//社区类型(关注\话题)
    public static final String INTENT_COMMUNITY_TITLE = "intent_community_title";//社区标题
    public static final String INTENT_NAME = "intent_name";//话题发起人用户名
    /**
     * 新闻发布审核状态 /已发布 '1'审核中 '2'审核成功 '3'失败 '5'待发布
     */
    public static final String STATE_NEWS_PUBLISH_CHECKING = "1";//审核中
    /**
     * Publish states are Strings, so compare them with equals; for example the value "2" matches
     * SUCCESS, while the int 2 would never match.
     */
    public static final String STATE_NEWS_PUBLISH_SUCCESS = "2";//审核成功
    public static final String STATE_NEWS_PUBLISH_FAIL = "3";//失败
    public static final String STATE_NEWS_PUBLISH_PENDING = "5";//仅待发布
    //UserInfo
    public static final int EDIT_USER_NAME_SIGN = 17;//修改用户
    /**
     * The edit codes run from 17 to 20, and 17 also equals TYPE_TOP_NEWS_NEAR, so the two groups
     * must not be handled in the same switch.
     */
    public static final int EDIT_USER_AGE_SIGN = 18;//修改年龄
    public static final int EDIT_USER_SEX_SIGN = 19;//修改性别
    public static final int EDIT_USER_PHONE_SIGN = 20;//修改手机号

    public static final String INTENT_CIRCLE_NAME = "intent_circle_name";
    public static final String INTENT_CIRCLE_ID = "intent_circle_id";

    /**
     * Each call builds a fresh list that holds the same Imager instance twice, so its size is
     * always 2 and both entries point to one object.
     */
    public static ArrayList<Imager> getTestImageImpls() {
        ArrayList<Imager> impls = new ArrayList<Imager>();
        Imager imagerImpl1 = new Imager(
                "http://img5.cache.netease.com/photo/0001/2015-06-30/ATBLD2GD00AN0001.jpg");
        impls.add(imagerImpl1);
        impls.add(imagerImpl1);
        return impls;
    }
}
