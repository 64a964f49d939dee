package com.albenia.newspaper.apis;

import android.content.Context;

import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.utility.Util;

import java.util.HashMap;
import java.util.List;

/**
 * Every method builds a parameter map, resolves a relative path through NewsConfig and posts it
 * with BaseApi.invokeAsync. Results and failures arrive only through the callback.
 */
public class CircleApi {
    /**
     * 获取话题列表
     *
     * @param context     上下文
     * @param page        分页参数
     * @param circleId    圈子ID
     * @param callBack_   回调
     */
    public static void getTopicsList(Context context, PageEntity page, String circleId, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // Paths are relative; getHttpApiUrl turns them into the full request address.
        String url = NewsConfig.get().getHttpApiUrl("/circle/topics");
        //添加请求参数
        requestParams.put("page", page);
        // The user id is read at call time, so it reflects whoever is logged in when the request
        // is made.
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        requestParams.put("circleId", circleId);
        BaseApi.invokeAsync(context, url, requestParams, callBack_);
    }

    /**
     * @param context   上下文
     * @param typeUrl   点赞或收藏对应URL
     * @param circleId  圈子ID
     * @param topicId   话题ID
     * @param callBack_ 回调
     * @description 话题点赞或收藏
     */
    public static void praiseOrCollect(Context context, String typeUrl, String circleId, String topicId, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // The caller chooses the endpoint. Praise and collect send the same three parameters.
        String url = NewsConfig.get().getHttpApiUrl(typeUrl);
        //添加请求参数
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        requestParams.put("circleId", circleId);
        requestParams.put("topicId", topicId);
        BaseApi.invokeAsync(context, url, requestParams, callBack_);
    }

    /**
     * @param context   上下文
     * @param page      分页参数
     * @param circleId  圈子ID
     * @param topicId   话题Id
     * @param callBack_ 回调
     * @description 获取话题详情数据
     */
    public static void getTopicDetail(Context context, PageEntity page, String circleId, String topicId, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // Topic detail posts to the topicComments endpoint and sends page, so the comments are
        // paged.
        String url = NewsConfig.get().getHttpApiUrl("/circle/topicComments");
        //添加请求参数
        requestParams.put("page", page);
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        requestParams.put("circleId", circleId);
        requestParams.put("topicId", topicId);
        BaseApi.invokeAsync(context, url, requestParams, callBack_);
    }

    /**
     * 获取我收藏的话题数据列表
     *
     * @param context_  上下文
     * @param page_     分页参数
     * @param callBack_ 回调
     */
    public static void topicCollectList(Context context_, PageEntity page_, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/circle/topicCollectList");
        //添加请求参数
        requestParams.put("page", page_);
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context_, url, requestParams, callBack_);
    }

    /**
     * 发表一条评论
     *
     * @param context_  上下文
     * @param circleId_ 圈子ID
     * @param topicId_  话题ID
     * @param content_  内容
     * @param callBack_ 回调
     */
    public static void createTopicComment(Context context_, String circleId_, String topicId_, String content_, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/circle/createTopicComment");
        //添加请求参数
        requestParams.put("circleId", circleId_);
        requestParams.put("topicId", topicId_);
        requestParams.put("content", content_);
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context_, url, requestParams, callBack_);
    }

    /**
     * 发表话题
     *
     * @param context_  上下文
     * @param circleId_ 圈子ID
     * @param topic_    话题内容
     * @param callBack_ 回调
     */
    public static void createTopic(Context context_, String circleId_, TopicEntity topic_, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/circle/createTopic");
        //添加请求参数
        requestParams.put("circleId", circleId_);
        // The whole TopicEntity is placed in the map and serialized with the request body.
        requestParams.put("topic", topic_);
        requestParams.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context_, url, requestParams, callBack_);
    }

    /**
     * 上传话题的图片
     *
     * @param context_    上下文
     * @param filePaths_  文件路径
     * @param messageCallBack_ 回调
     */
    public static void uploadTopicAttachmentAsyn(Context context_, List<String> filePaths_, AMessageCallBack messageCallBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/circle/upload");
        // The paths become a file list under the key "image". The same name is passed as
        // requestName, so the two must stay equal.
        requestParams.put("image", Util.convertListToFileList(filePaths_));
        // Uploads skip BaseApi's network check. Failures depend on AHttpPostRequest reporting
        // them.
        BaseApi.uploadAttachment(context_, url, requestParams, "image", messageCallBack_);
    }

    /**
     * 我创建或加入的话题
     *
     * @param context_   上下文
     * @param url_       请求地址
     * @param page_      分页参数
     * @param userId_    用户ID
     * @param callBack_  回调
     */
    public static void mineCreateOrJoinTopics(Context context_, String url_, PageEntity page_, String userId_, AMessageCallBack callBack_) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // url_ is a relative path that selects the endpoint. Unlike the other methods, the user id
        // comes from the caller and not from the logged-in user.
        String url = NewsConfig.get().getHttpApiUrl(url_);
        //添加请求参数
        requestParams.put("page", page_);
        requestParams.put("userId", userId_);
        BaseApi.invokeAsync(context_, url, requestParams, callBack_);
    }
}
