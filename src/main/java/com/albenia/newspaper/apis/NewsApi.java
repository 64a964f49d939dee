/*
 * Builds request parameters for news, comment, favourite, topic and image-upload endpoints and
 * hands them to BaseApi. Each static method creates a fresh HashMap and resolves an endpoint path
 * through NewsConfig.get().getHttpApiUrl. Every method except createComment and the two upload
 * methods adds the logged-in user id from NewsManager. Each then calls BaseApi.invokeAsync, or
 * BaseApi.uploadAttachment for images, with the caller's callback. No state is kept between calls,
 * and results reach the caller only through that callback.
 */
package com.albenia.newspaper.apis;

import android.content.Context;

import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.load.MD5FileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻相关接口
 *
 */
public class NewsApi {

    /**
     * Requests one page of nearby news for the current user. The caller's PageEntity is put in
     * unchanged, so the caller owns the paging position and advances it between calls.
     */
    public static void nearbyNews(Context context, PageEntity page, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("page", page);
        String url = NewsConfig.get().getHttpApiUrl("/news/nearbyNews");
        BaseApi.invokeAsync(context, url, params, callBack);
    }
    
    /**
     * Sends the same userId and page parameters as nearbyNews, but to the "/news/ShNews" path.
     */
    public static void shNews(Context context, PageEntity page, AMessageCallBack callBack){
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/ShNews");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("page", page);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * Takes no page from the caller and always asks for the first, default page of top news.
     */
    public static void nearbyTopNews(Context context, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/nearbyTopNews");
        params.put("userId", NewsManager.get().getLoginUserId());
        // A default-constructed PageEntity is sent so the request still carries a "page" field in
        // the same shape as the paged list requests.
        params.put("page", new PageEntity());
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 新闻评论列表
     *
     * @param context
     * @param page
     * @param newsId
     * @param callBack
     */
    public static void comments(Context context, PageEntity page, String newsId, AMessageCallBack callBack) {
        // Fetches one page of comments for a single news item, combining the caller's page and
        // newsId with the current user id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/comments");
        params.put("page", page);
        params.put("newsId", newsId);
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    public static void createComment(Context context, NewsCommentEntity comment, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/createComment");
        // The whole comment entity is sent under "comment" and no separate user id is added, so
        // author and target details must already be set on the entity.
        params.put("comment", comment);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 我的收藏列表
     *
     * @param context
     * @param page
     * @param callBack
     */
    public static void collectlist(Context context, PageEntity page, AMessageCallBack callBack) {
        // Fetches one page of the current user's favourited news.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/collectlist");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("page", page);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 新闻收藏 取消收藏动作
     *
     * @param context
     * @param type：收藏或取消收藏的接口路径
     * @param callBack
     */
    public static void collectOrUnCollect(Context context, String type, String newsId, AMessageCallBack callBack) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The caller passes the endpoint path in type, which lets one method serve both collect
        // and uncollect. The request body is the same either way: userId plus newsId.
        String url = NewsConfig.get().getHttpApiUrl(type);
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("newsId", newsId);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    public static void commentPraise(Context context, String commentType, String newsId, String commentId, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // commentType is likewise an endpoint path rather than a flag, and it is resolved through
        // getHttpApiUrl exactly like the fixed paths.
        String absurl = NewsConfig.get().getHttpApiUrl(commentType);
        params.put("newsId", newsId);
        params.put("commentId", commentId);
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, absurl, params, callBack);
    }

    public static void newsDetail(Context context, String newsId, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Detail requests carry the user id as well as the news id.
        String absUrl = NewsConfig.get().getHttpApiUrl("/news/newsDetail");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("newsId", newsId);
        BaseApi.invokeAsync(context, absUrl, params, callBack);
    }

    /**
     * 话题列表
     *
     * @param context
     * @param page
     * @param callBack
     */
    public static void communityTopics(Context context, PageEntity page, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String absUrl = NewsConfig.get().getHttpApiUrl("/news/topics");
        // circleId is hard-coded to "99" in each of the five topic methods (communityTopics,
        // praiseOrCollect, getTopicDetail, createTopicComment, createTopic), so changing it means
        // editing all five.
        params.put("circleId", "99");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("page", page);
        BaseApi.invokeAsync(context, absUrl, params, callBack);
    }

    /**
     * 话题点赞或收藏
     *
     * @param context
     * @param typeUrl
     * @param topicId
     * @param callBack
     */
    public static void praiseOrCollect(Context context, String typeUrl, String topicId, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // typeUrl selects the endpoint, so the praise and collect actions share this one request
        // shape.
        String url = NewsConfig.get().getHttpApiUrl(typeUrl);
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("circleId", "99");
        params.put("topicId", topicId);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /*
     * 话题评论列表
     */
    public static void getTopicDetail(Context context, PageEntity page, String topicId, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Despite the method name, the request goes to "/news/topicComments" and returns a paged
        // list of that topic's comments.
        String url = NewsConfig.get().getHttpApiUrl("/news/topicComments");
        params.put("page", page);
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("circleId", "99");
        params.put("topicId", topicId);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 上传话题评论
     *
     * @param context
     * @param topicId
     * @param content
     * @param callBack
     */
    public static void createTopicComment(Context context, String topicId, String content, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the comment text as a plain string together with the topic id and the current user
        // id.
        String url = NewsConfig.get().getHttpApiUrl("/news/createTopicComment");
        params.put("circleId", "99");
        params.put("topicId", topicId);
        params.put("content", content);
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 创建话题
     *
     * @param context
     * @param topic
     * @param callBack
     */
    public static void createTopic(Context context, TopicEntity topic, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The whole TopicEntity is sent under "topic", alongside the fixed circleId and the
        // current user id.
        String url = NewsConfig.get().getHttpApiUrl("/news/createTopic");
        params.put("circleId", "99");
        params.put("topic", topic);
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 上传话题图片
     *
     * @param context
     * @param attachmentPaths
     * @param callBack
     */
    public static void uploadTopicAttachmentAsyn(Context context, List<String> attachmentPaths, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/upload");

        //压缩然后复制到缓存目录
        List<String> destPaths = new ArrayList<String>();

        // Each source image is copied into the app cache directory through BitmapUtils.copyFile.
        // Only paths whose copy returns true are kept, so a failed copy is dropped silently. For
        // example, three paths where the second copy fails produce a two-element list. If every
        // copy fails, an empty list is uploaded.
        for (int i = 0, size = attachmentPaths.size(); i < size; i++) {
            // The cache file name depends only on the source path. Uploading the same path again
            // therefore writes to, and overwrites, the same cache file.
            String newPath = context.getCacheDir() + File.separator + MD5FileNameGenerator.generate(attachmentPaths.get(i));
            boolean is = BitmapUtils.copyFile(newPath, attachmentPaths.get(i), 1000, 90);
            if (is) {
                destPaths.add(newPath);
            }
        }

        // The copied paths become a file list under the key "image". That same key is passed to
        // uploadAttachment as the attachment field name, so the two must stay identical.
        params.put("image", Util.convertListToFileList(destPaths));

        BaseApi.uploadAttachment(context, url, params, "image", callBack);
    }

    /**
     * Runs the same compress-and-copy steps as uploadTopicAttachmentAsyn but posts to
     * "/news/getShowNewsIMG". Any change to those steps has to be made in both methods.
     */
    public static void uploadNewsAttachmentsAsync(Context context, List<String> attachmentPaths, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/getShowNewsIMG");

        //压缩然后复制到缓存目录
        List<String> destPaths = new ArrayList<String>();

        for (int i = 0, size = attachmentPaths.size(); i < size; i++) {
            String newPath = context.getCacheDir() + File.separator + MD5FileNameGenerator.generate(attachmentPaths.get(i));
            boolean is = BitmapUtils.copyFile(newPath, attachmentPaths.get(i), 1000, 90);
            if (is) {
                destPaths.add(newPath);
            }
        }

        params.put("image", Util.convertListToFileList(destPaths));

        BaseApi.uploadAttachment(context, url, params, "image", callBack);

    }

    public static void createNews(Context context, String area, NewsEntity news, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // createNews and createNewsOnlyText build identical bodies (userId, area, news) and differ
        // only in the endpoint path.
        String url = NewsConfig.get().getHttpApiUrl("/news/getShowNews");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("area", area);
        params.put("news", news);

        BaseApi.invokeAsync(context, url, params, callBack);
    }

    public static void createNewsOnlyText(Context context, String area, NewsEntity news, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The endpoint for creating news without images.
        String url = NewsConfig.get().getHttpApiUrl("/news/createCommonNews");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("area", area);
        params.put("news", news);

        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 所有新闻列表
     *
     * @param context
     * @param callBack
     */
    public static void allNewsList(Context context, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/news/getShowNewsList");
        // Sends no page, so this is a single request carrying only the user id.
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, url, params, callBack);

    }

    /*
     * 获取不同状态下新闻列表
     */
    public static void getNewsByState(Context context, String state, PageEntity page, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The path is always "/news/publishPending", whatever state is passed; the state value
        // reaches the server only as a request parameter.
        String url = NewsConfig.get().getHttpApiUrl("/news/publishPending");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("state", state);
        params.put("page", page);
        BaseApi.invokeAsync(context, url, params, callBack);
    }


}
