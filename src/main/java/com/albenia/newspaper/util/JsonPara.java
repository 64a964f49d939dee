package com.albenia.newspaper.util;

import com.albenia.newspaper.bean.Active_DataList_bean;
import com.albenia.newspaper.bean.Active_Xiangqing_bean;
import com.albenia.newspaper.bean.Channel_Zixun_Datalist_bean;
import com.albenia.newspaper.bean.Channel_Zixun_bean;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.bean.Comment_Bean;
import com.albenia.newspaper.bean.Event_Details_bean;
import com.albenia.newspaper.bean.Event_Zixun_bean;
import com.albenia.newspaper.bean.EventsList_bean;
import com.albenia.newspaper.bean.His_Zi_Bean;
import com.albenia.newspaper.bean.Information_Bean;
import com.albenia.newspaper.bean.Left_bean;
import com.albenia.newspaper.bean.Locate_All_bean;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.bean.Reporter_All_bean;
import com.albenia.newspaper.bean.Reporter_Channel_Details_bean;
import com.albenia.newspaper.bean.ShouYe_All_bean;
import com.albenia.newspaper.bean.TaskDetailed_bean;
import com.albenia.newspaper.bean.SpeakDetail_Bean;
import com.albenia.newspaper.bean.Teasing_All_bean;
import com.albenia.newspaper.bean.UserInforBean;
import com.albenia.newspaper.bean.Zhuanti_All_bean;
import com.albenia.newspaper.bean.Zixun_All_bean;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 解析服务器返回的json. Every method takes the response body and parses it with Gson into the beans;
 * JSON keys are the beans' field names (capitalised, e.g. TagName). A key "Class" (a Java keyword)
 * is read into the bean's MyClass, the home page's "Ad" into adList. A key that is absent gives null.
 *
 * Shapes expected ({} object, [] array, X[] = array of objects with the fields of bean X):
 * getchanList         {inFirstPage:Channel_bean[], outFirstPage:Channel_bean[]} -> inFirstPage
 * getchanList_out     same body -> outFirstPage
 * getdingyufavourite  {favourite:Chnnel_Dingyu[], out:Chnnel_Dingyu[]} -> favourite; each item
 *                     {TagId,ParentTagId,TagName,DeepLevel,Type,TagDisplay,IsFavorite:"true"|"false",
 *                     ChildFavFlage, clist:Channel_bean[] (each also with IsFavorite)}
 * getdingyuout        same body -> out
 * getShouYe           {FixedName, TopScroll:ShouYe_TopScroll_bean[], Fixed:ShouYe_Fixed_bean[],
 *                     DataList:ShouYe_DataList_bean[], Ad:ShouYe_Ad_bean[] (-> adList),
 *                     recommend:ShouYe_Right1_bean{}, Left{}, Right2{}, Right3{}, ImageZone{}};
 *                     every item and sub-object carries "Class"; an empty subscription page may be
 *                     {code:..} alone
 * getChannelZiXun     {TagId,TagName,TagDisplay,TagImageUrl,TagHeadImageUrl,IsFavorite,PageIndex,
 *                     TotalPage,.., DataList:[..], children:[{TagId,TagName}], Ad:{..}} -> the
 *                     top-level Tag* fields as Channel_Zixun_bean
 * getChannelZiXun1    same body -> DataList: Channel_Zixun_Datalist_bean[] + Class
 *                     (LocalLocation is an object {LocationId,LocationName,LocationShortName,..})
 * getEventZiXun       {EventId,EventName,EventDisplay,EventHeadimage,IsFavorited:"true"|"false",
 *                     PageIndex,TotalPage, DataList:[..]} -> the top-level Event_Zixun_bean
 * getEventZiXun1      same body -> DataList: Event_Details_bean[] + Class (Location is a String)
 * getevent            {DataList:EventsList_bean[]} ({EventId,EventName,IsFavorited:"true"|"false"})
 * getpindaoEvent      {DataList:EventsList_bean[]}, as getevent
 * getNear             {DataList:Near_Zi_Bean[]} (LocalLocation is an object, as above)
 * getHis              {DataList:His_Zi_Bean[]}
 * getLeft             {DataList:Left_bean[]} ({Title,Url,IconUrl,LoginStatus:"0"|"1",..})
 * getMess             {Unread:"n" (a String), DataList:Information_Bean[]} (IsRead:"0"|"1")
 * getActive           {DataList:Active_DataList_bean[]}
 *                     ({ContentId,Title,TitleImageUrl,Addr,Time,Status:{Name,Code:"0"|"1"|"2"}})
 * getActiveXiangqing  {ContentId,Title,ContentUrl,ContentShortDisplay,ReadCount,RegistCount,Addr,
 *                     Time,TitleImageUrl,Status:{Name,Code}} -> Active_Xiangqing_bean
 * getInfo             {UserId,UserNeekName,HeadImageUrl,Phone,Display,Sex,Birthday,Level,RoleId,
 *                     Address:{Addr1Code,Addr1Name,..}} -> UserInforBean
 * getLocate           {Children:[{LocationName, Children:[{LocationId,LocationName,
 *                     LocationShortName,ParentLocationId,Children:[strings]}]}]} -> Locate_All_bean
 *                     (city -> districts -> streets)
 * getZhuanti          {Name,SubjectTopImgUrl,Describe,DescribeColor,PbTime,LabelName,..,
 *                     Groups:[{Id,Title,LabelName,TitleColor,Order,
 *                     Contents:[{Id,Title,TitleImage,PublishTime,ChannelId}]}]} -> Zhuanti_All_bean
 * getZiXun            {ContentType,ContentId,ContentTitle,ContentPublishTime,ContentTagId,
 *                     ContentTagName,TitleImageUrl,TitleImagesUrl:[strings],ContentUrl,
 *                     ContentShortDisplay,LocalLocation:String,IsZan:"true"|"false",
 *                     IsFavorited:"true"|"false",AdContent:{ContentType,AdId,AdUrl,AdTitle,AdImageUrl},
 *                     LinkedContents:[{ContentType,ContentId,ContentTitle,TitleImageUrl,
 *                     ContentPublishTime}], EventsList:EventsList_bean[]} -> Zixun_All_bean
 * getcommet           {DataList:[{CommentId,UserHeadImageUrl,UserName,CommentTime,CommentContent,
 *                     ZanCount,IsZan:"true"|"false"}]} -> List<Comment_Bean>
 * getTeasing          {TagId,TagName,TagDisplay,TagImageUrl,TagHeadImageUrl,IsFavorite:"true"|"false",
 *                     PageIndex,TotalPage, DataList:Teasing_DataList_bean[]} -> Teasing_All_bean
 *                     ({TopicId,UserId,UserNeekName,HeadImageUrl,ShowTime,ShowText,ShowImages:[strings],
 *                     ReCount,ZanCount,ShareCount,ShowURL,ShowURLDisplay,IsZan,ContentType,Ad*})
 * getReporterChannel  {DataList:Reporter_DataList_bean[]} ({UserId,UserNeekName,HeadImageUrl,Display})
 * getReporterChannelDetails  {UserId,UserNeekName,HeadImageUrl,Display,.., DataList:Near_Zi_Bean[]}
 *                     -> Reporter_Channel_Details_bean
 * getSpeak            {TopicId,UserId,UserNeekName,HeadImageUrl,ShowTime,ShowText,ShowImages:[strings],
 *                     ReCount,ZanCount,ShareCount,ShowURL,ShowURLDisplay, DataList:SpeakDetail_Zi_Bean[]
 *                     (the comments)} -> SpeakDetail_Bean
 * getTask             {code:"200",msg, result:[{title,score,time}]} -> List<TaskDetailed_bean>
 *                     (credit server, lower-case keys)
 */
public class JsonPara {

	private static final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
		@Override
		public String translateName(Field f) {
			return f.getName().equals("MyClass") ? "Class" : f.getName().equals("adList") ? "Ad" : f.getName();
		}
	}).create();

	/**
	 * 频道列表 (首页顶部的频道), the inFirstPage array.
	 */
	public static List<Channel_bean> getchanList(String json) {
		return toList(json, "inFirstPage", Channel_bean.class);
	}

	/**
	 * 更多频道 (不在首页的频道), the outFirstPage array.
	 */
	public static List<Channel_bean> getchanList_out(String json) {
		return toList(json, "outFirstPage", Channel_bean.class);
	}

	/**
	 * 我的订阅, the favourite array.
	 */
	public static List<Chnnel_Dingyu> getdingyufavourite(String json) {
		return toList(json, "favourite", Chnnel_Dingyu.class);
	}

	/**
	 * 未订阅的频道, the out array.
	 */
	public static List<Chnnel_Dingyu> getdingyuout(String json) {
		return toList(json, "out", Chnnel_Dingyu.class);
	}

	/**
	 * 首页 and 我的订阅页: carousel, fixed slots, feed, ads and the recommended item.
	 */
	public static ShouYe_All_bean getShouYe(String json) {
		return gson.fromJson(json, ShouYe_All_bean.class);
	}

	/**
	 * 频道/栏目资讯 header: the top-level Tag fields.
	 */
	public static Channel_Zixun_bean getChannelZiXun(String json) {
		return gson.fromJson(json, Channel_Zixun_bean.class);
	}

	/**
	 * 频道/栏目资讯 list: the DataList array.
	 */
	public static List<Channel_Zixun_Datalist_bean> getChannelZiXun1(String json) {
		return toList(json, "DataList", Channel_Zixun_Datalist_bean.class);
	}

	/**
	 * 事件详情 header: the top-level Event fields.
	 */
	public static Event_Zixun_bean getEventZiXun(String json) {
		return gson.fromJson(json, Event_Zixun_bean.class);
	}

	/**
	 * 事件详情 list: the DataList array.
	 */
	public static List<Event_Details_bean> getEventZiXun1(String json) {
		return toList(json, "DataList", Event_Details_bean.class);
	}

	/**
	 * 我感兴趣的事件.
	 */
	public static List<EventsList_bean> getevent(String json) {
		return toList(json, "DataList", EventsList_bean.class);
	}

	/**
	 * 订阅弹窗里的话题列表.
	 */
	public static List<EventsList_bean> getpindaoEvent(String json) {
		return toList(json, "DataList", EventsList_bean.class);
	}

	/**
	 * 身边资讯, and the favourites list.
	 */
	public static List<Near_Zi_Bean> getNear(String json) {
		return toList(json, "DataList", Near_Zi_Bean.class);
	}

	/**
	 * 搜索结果/历史记录.
	 */
	public static List<His_Zi_Bean> getHis(String json) {
		return toList(json, "DataList", His_Zi_Bean.class);
	}

	/**
	 * 侧滑菜单的条目.
	 */
	public static List<Left_bean> getLeft(String json) {
		return toList(json, "DataList", Left_bean.class);
	}

	/**
	 * 我的消息.
	 */
	public static List<Information_Bean> getMess(String json) {
		return toList(json, "DataList", Information_Bean.class);
	}

	/**
	 * 活动列表.
	 */
	public static List<Active_DataList_bean> getActive(String json) {
		return toList(json, "DataList", Active_DataList_bean.class);
	}

	/**
	 * 活动详情.
	 */
	public static Active_Xiangqing_bean getActiveXiangqing(String json) {
		return gson.fromJson(json, Active_Xiangqing_bean.class);
	}

	/**
	 * 个人信息.
	 */
	public static UserInforBean getInfo(String json) {
		return gson.fromJson(json, UserInforBean.class);
	}

	/**
	 * 区县和街道.
	 */
	public static Locate_All_bean getLocate(String json) {
		return gson.fromJson(json, Locate_All_bean.class);
	}

	/**
	 * 专题.
	 */
	public static Zhuanti_All_bean getZhuanti(String json) {
		return gson.fromJson(json, Zhuanti_All_bean.class);
	}

	/**
	 * 资讯详情.
	 */
	public static Zixun_All_bean getZiXun(String json) {
		return gson.fromJson(json, Zixun_All_bean.class);
	}

	/**
	 * 资讯的评论.
	 */
	public static List<Comment_Bean> getcommet(String json) {
		return toList(json, "DataList", Comment_Bean.class);
	}

	/**
	 * 话题详情, with its comments as DataList.
	 */
	public static SpeakDetail_Bean getSpeak(String json) {
		return gson.fromJson(json, SpeakDetail_Bean.class);
	}

	/**
	 * 吐槽 (话题) 栏目: the tag header with its topic list.
	 */
	public static Teasing_All_bean getTeasing(String json) {
		return gson.fromJson(json, Teasing_All_bean.class);
	}

	/**
	 * 记者频道, the reporters.
	 */
	public static Reporter_All_bean getReporterChannel(String json) {
		return gson.fromJson(json, Reporter_All_bean.class);
	}

	/**
	 * 记者的稿件: the reporter with the news list.
	 */
	public static Reporter_Channel_Details_bean getReporterChannelDetails(String json) {
		return gson.fromJson(json, Reporter_Channel_Details_bean.class);
	}

	/**
	 * 晨豆明细, the result array.
	 */
	public static List<TaskDetailed_bean> getTask(String json) {
		return toList(json, "result", TaskDetailed_bean.class);
	}

	/**
	 * The array under key read into beans; null when the key is absent.
	 */
	private static <T> List<T> toList(String json, String key, Class<T> cls) {
		return gson.fromJson(JsonParser.parseString(json).getAsJsonObject().get(key),
				TypeToken.getParameterized(List.class, cls).getType());
	}

}
