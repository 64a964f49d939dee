package com.albenia.newspaper;

/**
 * 应用开发环境
 * 
 * @description 所有用户环境URL路径在此配置，便于多环境提交渠道切换分离
 * 
 */
public interface ConfigEnvironment {
	
	String getRootUrl();

	String getRootApiUrl();

	String getHttpUrl(String url);
	
	String getHttpApiUrl(String url);

	String REQUEST_AUTHORITY_ENCRYPTKEY = "";
	/**
	 * login
	 */
    String URL_LOGIN = "/user/login";
    /**
     * register
     */
    String URL_REGISTER = "/user/register";
	/**
	 * verifycode
	 */
    String URL_USER_VERIFYCODE = "/user/getVerifyCode";
	/**
	 * resetuserpwd
	 */
    String URL_USER_RESETUSER_PWD = "/user/resetUserPWD";
	/**
	 * 用户信息获取
	 */
	String URL_USER_INFO = "/user/getUser";
	/**
	 * 用户编辑
	 * update?columnName=     nickName/age(long)/sex(String)
	 * 男 'M' 女 'F' / EName /email / mobile(长度限制11)
	 */
	String URL_USER_EDIT = "/user/update";
	/**
	 * 用户头像上传
	 */
	String URL_USER_UPLOAD_HEAD = "/user/upload";
	/**
	 * 意见反馈
	 */
	String URL_USER_FEEDBACK = "/getOptionFeed";
	
	// The user id is appended where the page opens, so it is the user logged in then.
	String URL_USER_EXCHANGE = "/xwcb/game/toExchange?userId=";
	
	String URL_GAME_SIGN = "/xwcb/game/toGame?userId=";
	
	//-----------Mine
	/**
	 * 地址列表
	 */
	String URL_MINE_ADDRESS_LIST = "/user/addressList";
	String URL_MINE_ADDRESS_EDIT = "/user/editAddress";
	/**
	 * 添加新地址
	 */
	String URL_MINE_NEW_ADDRESS_ADD = "/user/addAddress";
	/**
	 * 地址删除
	 */
	String URL_MINE_ADDRESS_DELETE = "/user/deleteAddress";
	
  //--------News---------------//
	/**
	 * 新闻图片获取
	 */
	String URL_NEWS_UPLOAD = "/news/getShowNewsIMG";
	/**
	 * 新闻详情
	 */
	String URL_NEWS_COMMON_DETAIL = "/news/newsDetail";
	/**
	 * 获取新闻列表
	 */
	String URL_NEWS_CREATE_LIST = "/news/getShowNewsList";
	/**
	 *获取主新闻列表
	 */
	String URL_NEWS_CREATE_NEW = "/news/getShowNews";
	/**
	 * 新闻爆料
	 */
	String URL_NEWS_CREATE_NEW_ONLY_TEXT = "/news/createCommonNews";
	/**
	 * 获取世会新闻
	 */
	String URL_NEWS_SH = "/news/ShNews";
	/**
	 * 获取附近新闻
	 */
	String URL_NEWS_NEAR = "/news/nearbyNews";
	/**
	 * 附近新闻头条 / 仅一条
	 */
	String URL_NEWS_NEAR_TOP = "/news/nearbyTopNews";
	/**
	 * 收藏新闻
	 */
	String URL_NEWS_COLLECT = "/news/collect";
	/**
	 * 取消收藏
	 */
	String URL_NEWS_UNCOLLECT = "/news/uncollect";
	/**
	 * 获取收藏列表
	 */
	String URL_NEWS_COLLECT_LIST = "/news/collectlist";
	/**
	 * 获取评论列表
	 */
	String URL_NEWS_COMMENTS = "/news/comments";
	/**
	 * 新建评论
	 */
	String URL_NEWS_CREATE_COMMENT = "/news/createComment";
	/**
	 * 评论点赞
	 */
	String URL_NEWS_COMMENT_PRAISE = "/news/commentPraise";
	/**
	 * 取消评论点赞
	 */
	String URL_NEWS_COMMENT_UNPRAISE = "/news/uncommentPraise";
	/**
	 * 待发布新闻列表
	 */
	String URL_NEWS_PUBLISH_LIST = "/news/publishPending";
	/**
	 * 话题列表
	 */
	String URL_NEWS_TOPICS = "/news/topics";
	/**
	 * 创建新话题
	 */
	String URL_NEWS_TOPIC_CREATE = "/news/createTopic";
	/**
	 * 话题图片上传
	 */
	String URL_NEWS_TOPIC_UPLOAD = "/news/upload";
	/**
	 * 话题详情
	 */
	String URL_NEWS_TOPIC_DETAIL = "/news/topicComments";
	/**
	 * 话题点赞
	 */
	String URL_NEWS_TOPIC_PRAISE = "/news/topicPraise";
	/**
	 * 去掉话题点赞
	 */
	String URL_NEWS_UN_TOPIC_PRAISE = "/news/untopicPraise";
	/**
	 * 创建评论
	 */
	String URL_NEWS_TOPIC_CREATE_COMMENT = "/news/createTopicComment";
	
    /**
     * 获取周围新闻(按新闻类型高i优先级降序，按时间降序)
     */
    String URL_NEWS_NEAR_BY_STREET = "/news/getNewsByStreet";
	//-----------Circle----------//
    /**
     * 发现首页轮播广告
     */
    String URL_AD="/advertisement/getADIMG";
    /**
     * 发现topLine
     */
    String URL_CIRCLE="/circle";
    /**
     * 话题列表
     */
    String URL_CIRCLE_TOPICS = "/circle/topics";
	/**
	 * 创建新话题
	 */
	String URL_CIRCLE_TOPIC_CREATE = "/circle/createTopic";
	/**
	 * 话题图片上传
	 */
	String URL_CIRCLE_TOPIC_UPLOAD = "/circle/upload";
	/**
	 * 话题详情
	 */
	String URL_CIRCLE_TOPIC_DETAIL = "/circle/topicComments";
	/**
	 * 话题点赞
	 */
	String URL_CIRCLE_TOPIC_PRAISE = "/circle/topicPraise";
	/**
	 * 去掉话题点赞
	 */
	String URL_CIRCLE_UN_TOPIC_PRAISE = "/circle/untopicPraise";
	/**
	 * 创建评论
	 */
	String URL_CIRCLE_TOPIC_CREATE_COMMENT = "/circle/createTopicComment";
	/**
	 * 收藏话题
	 */
	String URL_CIRCLE_TOPIC_COLLECT = "/circle/topicCollect";
	/**
	 * 话题取消收藏
	 */
	String URL_CIRCLE_UN_TOPIC_COLLECT = "/circle/untopicCollect";
	/**
	 * 话题收藏列表
	 */
	String URL_CIRCLE_TOPIC_COLLECT_LIST = "/circle/topicCollectList";
    /**
     * 我参与的话题列表
     */
    String URL_CIRCLE_TOPICS_JOIN = "/circle/participatedTopic";
    /**
     * 我发起的话题列表
     */
    String URL_CIRCLE_TOPICS_MINE = "/circle/myTopics";
    /**
     * 行政区域静态资源
     */
    String REQUEST_TOWNSHIP_LIST = "/xwcb/resources/district&township.json";
}
