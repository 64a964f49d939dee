/*
 * Static navigation helpers, each of which builds an explicit Intent for one screen, attaches that
 * screen's extras and starts it from the caller that was passed in. Overloads taking a Context
 * start the screen from that context. Overloads taking a TFragment build the Intent from the
 * fragment's activity but start it through the fragment itself. Target screens read the extras
 * back by string key, so keys such as "intent_obj", "intent_news_type" or "intent_topic_posititon"
 * must be spelled exactly as here on both sides. Methods that wait for a result cast or check the
 * Context as an Activity, because a plain Context has no startActivityForResult.
 */
package com.albenia.newspaper.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albenia.newspaper.entity.TagEntity;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.ui.EmptySinaActivity;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.browse.ImagePagerActivity;
import com.albenia.newspaper.ui.circle.CircleTopicDetailActivity;
import com.albenia.newspaper.ui.circle.CircleTopicPublishActivity;
import com.albenia.newspaper.ui.community.CommunityRadioDetailActivity;
import com.albenia.newspaper.ui.community.CreateCommunityRoastActivity;
import com.albenia.newspaper.ui.mine.MineInfoActivity;
import com.albenia.newspaper.ui.news.MutiPicNewsDetailActivity;
import com.albenia.newspaper.ui.news.NewsCommentListActivity;
import com.albenia.newspaper.ui.news.NewsDetailActivity;
import com.albenia.newspaper.ui.news.NormalNewsDetailLookPicActivity;
import com.albenia.newspaper.ui.news.create.MoreStateNewsActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivityOnlyText;
import com.albenia.newspaper.ui.web.CommonWebActivity;
import com.albenia.newspaper.ui.web.NewsWebActivity;

import java.io.Serializable;
import java.util.List;

/**
 *@Title: UIManager
 *@Package com.albenia.newspaper.ui.manager
 *@Description: 页面跳转管理器
 *
 */
public class UIManager {
	
	
	/**
	 * 
	* @Description: 分享到sina微博页面
	* @param @param context
	* @return void
	 */
	public static void toShareSinaUI(Context context,Object obj){
		Intent intent = new Intent(context, EmptySinaActivity.class);
		// Only a NewsEntity is attached; any other object, or null, fails the instanceof test and
		// the screen opens with no extra.
		if(obj instanceof NewsEntity){
			intent.putExtra("intent_obj", (NewsEntity)obj);
		}
		context.startActivity(intent);
	}
	/**
	 * 
	* @Description: 评论列表
	* @param @param context
	* @param @param id
	* @param @param requestCode
	* @return void
	 */
	public static void toNewsCommentListUI(Context context,String id,int requestCode){
		Intent intent = new Intent(context, NewsCommentListActivity.class);
		// The cast on the next line requires context to be an Activity, or it throws
		// ClassCastException; the result then arrives in that activity's onActivityResult under
		// requestCode.
		intent.putExtra("intent_news_id", id);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 
	* @Description: 查看大图
	* @param @param context
	* @param @param urls
	* @param @param index
	* @return void
	 */
	public static void toLookLargePicture(Context context, String[] urls, int index) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The URLs go in as a String[] extra and the index as a separate int, so the receiver must
		// read them with the matching array and int getters.
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}
	/**
	 * 
	* @Description: 普通新闻查看大图
	* @param @param context
	* @param @param list
	* @param @param index
	* @return void
	 */
	public static void toLookLPByNormalNews(Context context,List<TagEntity> list, int index) {
		Intent intent = new Intent(context, NormalNewsDetailLookPicActivity.class);
		// The cast needs the list's runtime class to be Serializable (ArrayList is), or
		// ClassCastException is thrown here; note that "image_urls" carries TagEntity items here,
		// not the String[] used by toLookLargePicture.
		intent.putExtra("image_urls",(Serializable)list);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}
	/**
	 * 
	* @Description: 多图资讯
	* @param @param context
	* @param @param news
	* @return void
	 */
	public static void toMutiPicNewsDetailUI(Context context, NewsEntity news,int type){
		// The five MutiPic overloads differ only in caller type and in whether "intent_news_state"
		// or "intent_topic_posititon" is added, so the receiver must cope with either extra being
		// absent.
		Intent intent = new Intent(context, MutiPicNewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	public static void toMutiPicNewsDetailUI(Context context, NewsEntity news,int type, String state){
		Intent intent = new Intent(context, MutiPicNewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		intent.putExtra("intent_news_state", state);
		context.startActivity(intent);
	}
	public static void toMutiPicNewsDetailUI(TFragment context, NewsEntity news,int type, String state){
		// The fragment must be attached so getActivity() returns an activity to build the Intent
		// from; the start itself goes through the fragment.
		Intent intent = new Intent(context.getActivity(), MutiPicNewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		intent.putExtra("intent_news_state", state);
		context.startActivity(intent);
	}
	public static void toMutiPicNewsDetailUI(TFragment context, NewsEntity news,int type){
		Intent intent = new Intent(context.getActivity(), MutiPicNewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	public static void toMutiPicNewsDetailUI(Context context, NewsEntity news,int type,int posititon){
		Intent intent = new Intent(context, MutiPicNewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		intent.putExtra("intent_topic_posititon", posititon);
		context.startActivity(intent);
	}
	
	/**
	 * 
	* @Description: 普通新闻
	* @param @param context
	* @param @param news
	* @return void
	 */
	public static void toCommonNewsDetailUI(Context context, NewsEntity news,int type,int posititon){
		// Carries the same extras as the matching MutiPic overload but opens NewsDetailActivity;
		// the caller chooses which screen fits the news item.
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		intent.putExtra("intent_topic_posititon", posititon);
		context.startActivity(intent);
	}
	public static void toCommonNewsDetailUI(Context context, NewsEntity news,int type){
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	
	public static void toCommonNewsDetailUI(TFragment context, NewsEntity news ,int type){
		Intent intent = new Intent(context.getActivity(), NewsDetailActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	
	/**
	 * 
	* @Description: 广告页面资讯
	* @param @param context
	* @param @param news
	* @return void
	 */
	public static void toadvertiseNewsDetailUI(Context context, NewsEntity news,int type){
		// Uses the same "intent_obj"/"intent_news_type" pair as the detail screens, so one
		// NewsEntity can be routed to NewsWebActivity with no other change.
		Intent intent = new Intent(context, NewsWebActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	public static void toadvertiseNewsDetailUI(TFragment context, NewsEntity news ,int type){
		Intent intent = new Intent(context.getActivity(), NewsWebActivity.class);
		intent.putExtra("intent_obj", news);
		intent.putExtra("intent_news_type",type);
		context.startActivity(intent);
	}
	
	
	/**
	 * 
	* @Description: 圈子话题列表
	* @param @param context
	* @param @param topic
	* @param @param position
	* @return void
	 */
	public static void toCommunityRoastDetailUI(Context context,
			TopicEntity topic, int position,String type) {
		// Reuses the "intent_obj" and "intent_topic_posititon" keys of the news screens, but
		// "intent_obj" holds a TopicEntity here, and the String flag goes under
		// "intent_topic_flag".
		Intent intent = new Intent(context, CommunityRadioDetailActivity.class);
		intent.putExtra("intent_obj", topic);
		intent.putExtra("intent_topic_posititon", position);
		intent.putExtra("intent_topic_flag", type);
		context.startActivity(intent);
	}
	public static void toCommunityRoastDetailUI(TFragment context,
			TopicEntity topic, int position,String type) {
		Intent intent = new Intent(context.getActivity(), CommunityRadioDetailActivity.class);
		intent.putExtra("intent_obj", topic);
		intent.putExtra("intent_topic_posititon", position);
		intent.putExtra("intent_topic_flag", type);
		context.startActivity(intent);
	}
	
	/**
	 * 
	* @Description: 新建话题
	* @param context
	* @param id
	* void
	 */
	public static void toCreateCommunityToastUI(Context context,String id,int requestCode){
		Intent intent = new Intent(context, CreateCommunityRoastActivity.class);
		// The cast on the next line requires an Activity caller; the TFragment overload below
		// starts through the fragment instead and needs no cast.
		intent.putExtra("intent_circle_id", id);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	public static void toCreateCommunityToastUI(TFragment context,String id,int requestCode){
		Intent intent = new Intent(context.getActivity(), CreateCommunityRoastActivity.class);
		intent.putExtra("intent_circle_id", id);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 
	* @Description: 圈子话题详情
	* @param @param context
	* @param @param topic
	* @param @param position
	* @param @param flag
	* @return void
	 */
	public static void toCircleTopicDetailUI(Context context, TopicEntity topic, int position,String flag){
		Intent intent = new Intent(context, CircleTopicDetailActivity.class);
        // The topic is put in a Bundle that putExtras merges in, so it ends up under the same
        // "intent_obj" extra key as in the other methods and is read back the same way.
        Bundle args = new Bundle();
        args.putSerializable("intent_obj", topic);
		intent.putExtra("intent_topic_posititon", position);
		intent.putExtra("intent_topic_flag", flag);
		intent.putExtras(args);
		context.startActivity(intent);
	}

	
	/**
	 * 
	* @Description: 登陆界面UI
	* @param context
	* void
	 */
	public static void toLoginUI(Activity context){
		// With an argument whose static type is Activity, Java overload resolution picks this
		// version over toLoginUI(Context); both start the same screen with no extras.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Unlike the other login overloads, this one waits for a result delivered under requestCode.
	 */
	public static void toLoginUI(TFragment context,int requestCode){
		Intent intent = new Intent(context.getActivity(), LoginActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
	
	public static void toLoginUI(Context context){
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	public static void toLoginUI(Context context,boolean isLogout){
		Intent intent = new Intent(context, LoginActivity.class);
		// The key is spelled "intent_logut"; the other login overloads do not set it at all, so
		// the receiver sees no such extra from them.
		intent.putExtra("intent_logut", isLogout);
		context.startActivity(intent);
	}
	/**
	 * 
	* @Description: 发布话题UI
	* @param @param context
	* @param @param id
	* @return void
	 */
	public static void toCreateTopicUI(Context context,String id,int requestCode){
		// Has the same Activity-cast requirement as toCreateCommunityToastUI(Context, ...).
		Intent intent = new Intent(context, CircleTopicPublishActivity.class);
		intent.putExtra("intent_circle_id", id);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 
	* @Description: 用户信息详情界面UI
	* @param context
	* @param user
	* void
	 */
	public static void toUserInfoUI(Context context,UserEntity user){
		Intent intent = new Intent(context, MineInfoActivity.class);
		intent.putExtra("intent_obj", user);
		context.startActivity(intent);
	}
	
	/**
	 * 
	* @Description: 通用web页面
	* @param context
	* @param url
	* void
	 */
	public static void toCommonWebUI(Context context,String url){
		Intent intent = new Intent(context, CommonWebActivity.class);
		// The URL is only carried under "intent_common_url"; it is not checked for null or format
		// here.
		intent.putExtra("intent_common_url", url);
		context.startActivity(intent);
	}

	
	/**
	 * 
	* @Description: 发布新闻UI
	* @param context
	* void
	 */
	public static void toCreateNewsUI(TFragment context,int code){
		// No extras are attached; the publish screen opens empty and reports back under code.
		Intent intent = new Intent(context.getActivity(), PublishNewsActivity.class);
		
		context.startActivityForResult(intent, code);
	}
	public static void toCreateNewsUI(Context context,int code){
		Intent intent = new Intent(context, PublishNewsActivity.class);
		// A non-Activity Context cannot receive a result, so in that case code is dropped and the
		// screen is started plainly.
		if(context instanceof Activity){
			((Activity) context).startActivityForResult(intent, code);
		}else{
			context.startActivity(intent);
		}
	}
	
	/**
	 * 
	* @Description: 发布文本新闻UI
	* @param context
	* void
	 */
	public static void toCreateTextNewsUI(TFragment context,int code){
		Intent intent = new Intent(context.getActivity(), PublishNewsActivityOnlyText.class);
		// This is the only entry point shown for the text-only publish screen, and it exists only
		// as a fragment overload.
		context.startActivityForResult(intent, code);
	}
	
	
	/**
	 * 
	* @Description: 更多列表资讯
	* @param context
	* @param code
	* void
	 */
	public static void toViewMoreNewsByState(TFragment context,String code){
		Intent intent = new Intent(context.getActivity(), MoreStateNewsActivity.class);
		// The String code is stored under "intent_news_state", the same key the MutiPic overloads
		// use for their state argument.
		intent.putExtra("intent_news_state", code);
		context.startActivity(intent);
	}
}
