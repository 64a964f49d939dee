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
import com.albenia.newspaper.bean.LinkedContentsTotalbean;
import com.albenia.newspaper.bean.Left_bean;
import com.albenia.newspaper.bean.Locate_All_bean;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.bean.Reporter_All_bean;
import com.albenia.newspaper.bean.Reporter_Channel_Details_bean;
import com.albenia.newspaper.bean.Reporter_DataList_bean;
import com.albenia.newspaper.bean.ShouYe_Ad_bean;
import com.albenia.newspaper.bean.ShouYe_All_bean;
import com.albenia.newspaper.bean.ShouYe_DataList_bean;
import com.albenia.newspaper.bean.ShouYe_Fixed_bean;
import com.albenia.newspaper.bean.ShouYe_ImageZone_bean;
import com.albenia.newspaper.bean.ShouYe_Left_bean;
import com.albenia.newspaper.bean.ShouYe_Right1_bean;
import com.albenia.newspaper.bean.ShouYe_Right2_bean;
import com.albenia.newspaper.bean.ShouYe_Right3_bean;
import com.albenia.newspaper.bean.ShouYe_TopScroll_bean;
import com.albenia.newspaper.bean.TaskDetailed_bean;
import com.albenia.newspaper.bean.SpeakDetail_Bean;
import com.albenia.newspaper.bean.SpeakDetail_Zi_Bean;
import com.albenia.newspaper.bean.Teasing_All_bean;
import com.albenia.newspaper.bean.Teasing_DataList_bean;
import com.albenia.newspaper.bean.UserInforBean;
import com.albenia.newspaper.bean.ZhuanTiItemBean;
import com.albenia.newspaper.bean.ZhuanTiItemZiBean;
import com.albenia.newspaper.bean.Zhuanti_All_bean;
import com.albenia.newspaper.bean.Zixun_All_bean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器返回的json. Every method takes the response body and parses it with Gson into the beans;
 * JSON keys are the beans' field names (capitalised, e.g. TagName). A key "Class" (a Java keyword)
 * is copied by hand into the bean's MyClass. Every top-level body is a JSON object.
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
 * getcommet           {DataList:[{UserHeadImageUrl,UserName,CommentTime,CommentContent,ZanCount,
 *                     IsZan:"true"|"false"}]} -> List<Comment_Bean>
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
 *
 * Lists never come back null: a body that is not JSON, a missing key or a key that is not an array
 * gives an empty list, and an item whose values do not fit the bean's types is left out. Objects
 * never come back null either: an unreadable body gives an empty bean. Nested lists the callers
 * walk without a null check (Chnnel_Dingyu.clist, Zixun_All_bean.LinkedContents/EventsList,
 * Zhuanti_All_bean.Groups and each group's Contents, ShouYe_All_bean's lists, Teasing_All_bean.DataList)
 * are empty when absent.
 */
public class JsonPara {

	private static final Gson gson = new Gson();

	/**
	 * 频道列表 (首页顶部的频道), the inFirstPage array.
	 */
	public static List<Channel_bean> getchanList(String json) {
		return toList(getArray(json, "inFirstPage"), Channel_bean.class);
	}

	/**
	 * 更多频道 (不在首页的频道), the outFirstPage array.
	 */
	public static List<Channel_bean> getchanList_out(String json) {
		return toList(getArray(json, "outFirstPage"), Channel_bean.class);
	}

	/**
	 * 我的订阅, the favourite array.
	 */
	public static List<Chnnel_Dingyu> getdingyufavourite(String json) {
		return getDingyu(json, "favourite");
	}

	/**
	 * 未订阅的频道, the out array.
	 */
	public static List<Chnnel_Dingyu> getdingyuout(String json) {
		return getDingyu(json, "out");
	}

	private static List<Chnnel_Dingyu> getDingyu(String json, String key) {
		List<Chnnel_Dingyu> list = toList(getArray(json, key), Chnnel_Dingyu.class);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getClist() == null) {
				list.get(i).setClist(new ArrayList<Channel_bean>());
			}
		}
		return list;
	}

	/**
	 * 首页 and 我的订阅页: carousel, fixed slots, feed, ads and the recommended item.
	 */
	public static ShouYe_All_bean getShouYe(String json) {
		JSONObject obj = getObject(json);
		ShouYe_All_bean bean = new ShouYe_All_bean();

		List<ShouYe_TopScroll_bean> topScroll = new ArrayList<ShouYe_TopScroll_bean>();
		JSONArray array = getArray(obj, "TopScroll");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ShouYe_TopScroll_bean zi = toBean(item, ShouYe_TopScroll_bean.class);
			if (zi != null) {
				zi.setMyClass(classOf(item));
				topScroll.add(zi);
			}
		}
		bean.setTopScroll(topScroll);

		List<ShouYe_Fixed_bean> fixed = new ArrayList<ShouYe_Fixed_bean>();
		array = getArray(obj, "Fixed");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ShouYe_Fixed_bean zi = toBean(item, ShouYe_Fixed_bean.class);
			if (zi != null) {
				zi.setMyClass(classOf(item));
				fixed.add(zi);
			}
		}
		bean.setFixed(fixed);

		List<ShouYe_DataList_bean> dataList = new ArrayList<ShouYe_DataList_bean>();
		array = getArray(obj, "DataList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ShouYe_DataList_bean zi = toBean(item, ShouYe_DataList_bean.class);
			if (zi != null) {
				zi.setMyClass(classOf(item));
				dataList.add(zi);
			}
		}
		bean.setDataList(dataList);

		List<ShouYe_Ad_bean> adList = new ArrayList<ShouYe_Ad_bean>();
		array = getArray(obj, "Ad");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ShouYe_Ad_bean zi = toBean(item, ShouYe_Ad_bean.class);
			if (zi != null) {
				zi.setMyClass(classOf(item));
				adList.add(zi);
			}
		}
		bean.setAdList(adList);

		JSONObject item = obj.optJSONObject("recommend");
		ShouYe_Right1_bean recommend = toBean(item, ShouYe_Right1_bean.class);
		if (recommend != null) {
			recommend.setMyClass(classOf(item));
		}
		bean.setRecommend(recommend);

		item = obj.optJSONObject("Left");
		ShouYe_Left_bean left = toBean(item, ShouYe_Left_bean.class);
		if (left != null) {
			left.setMyClass(classOf(item));
		}
		bean.setLeft(left);

		item = obj.optJSONObject("Right2");
		ShouYe_Right2_bean right2 = toBean(item, ShouYe_Right2_bean.class);
		if (right2 != null) {
			right2.setMyClass(classOf(item));
		}
		bean.setRight2(right2);

		item = obj.optJSONObject("Right3");
		ShouYe_Right3_bean right3 = toBean(item, ShouYe_Right3_bean.class);
		if (right3 != null) {
			right3.setMyClass(classOf(item));
		}
		bean.setRight3(right3);

		item = obj.optJSONObject("ImageZone");
		ShouYe_ImageZone_bean imageZone = toBean(item, ShouYe_ImageZone_bean.class);
		if (imageZone != null) {
			imageZone.setMyClass(classOf(item));
		}
		bean.setImageZone(imageZone);
		return bean;
	}

	/**
	 * 频道/栏目资讯 header: the top-level Tag fields.
	 */
	public static Channel_Zixun_bean getChannelZiXun(String json) {
		Channel_Zixun_bean bean = toBean(getObject(json), Channel_Zixun_bean.class);
		return bean == null ? new Channel_Zixun_bean() : bean;
	}

	/**
	 * 频道/栏目资讯 list: the DataList array.
	 */
	public static List<Channel_Zixun_Datalist_bean> getChannelZiXun1(String json) {
		List<Channel_Zixun_Datalist_bean> list = new ArrayList<Channel_Zixun_Datalist_bean>();
		JSONArray array = getArray(getObject(json), "DataList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			Channel_Zixun_Datalist_bean bean = toBean(item, Channel_Zixun_Datalist_bean.class);
			if (bean != null) {
				bean.setMyClass(classOf(item));
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * 事件详情 header: the top-level Event fields.
	 */
	public static Event_Zixun_bean getEventZiXun(String json) {
		Event_Zixun_bean bean = toBean(getObject(json), Event_Zixun_bean.class);
		return bean == null ? new Event_Zixun_bean() : bean;
	}

	/**
	 * 事件详情 list: the DataList array.
	 */
	public static List<Event_Details_bean> getEventZiXun1(String json) {
		List<Event_Details_bean> list = new ArrayList<Event_Details_bean>();
		JSONArray array = getArray(getObject(json), "DataList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			Event_Details_bean bean = toBean(item, Event_Details_bean.class);
			if (bean != null) {
				bean.setMyClass(classOf(item));
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * 我感兴趣的事件.
	 */
	public static List<EventsList_bean> getevent(String json) {
		return toList(getArray(json, "DataList"), EventsList_bean.class);
	}

	/**
	 * 订阅弹窗里的话题列表.
	 */
	public static List<EventsList_bean> getpindaoEvent(String json) {
		return toList(getArray(json, "DataList"), EventsList_bean.class);
	}

	/**
	 * 身边资讯, and the favourites list.
	 */
	public static List<Near_Zi_Bean> getNear(String json) {
		return toList(getArray(json, "DataList"), Near_Zi_Bean.class);
	}

	/**
	 * 搜索结果/历史记录.
	 */
	public static List<His_Zi_Bean> getHis(String json) {
		return toList(getArray(json, "DataList"), His_Zi_Bean.class);
	}

	/**
	 * 侧滑菜单的条目.
	 */
	public static List<Left_bean> getLeft(String json) {
		return toList(getArray(json, "DataList"), Left_bean.class);
	}

	/**
	 * 我的消息.
	 */
	public static List<Information_Bean> getMess(String json) {
		return toList(getArray(json, "DataList"), Information_Bean.class);
	}

	/**
	 * 活动列表.
	 */
	public static List<Active_DataList_bean> getActive(String json) {
		return toList(getArray(json, "DataList"), Active_DataList_bean.class);
	}

	/**
	 * 活动详情.
	 */
	public static Active_Xiangqing_bean getActiveXiangqing(String json) {
		Active_Xiangqing_bean bean = toBean(getObject(json), Active_Xiangqing_bean.class);
		return bean == null ? new Active_Xiangqing_bean() : bean;
	}

	/**
	 * 个人信息.
	 */
	public static UserInforBean getInfo(String json) {
		UserInforBean bean = toBean(getObject(json), UserInforBean.class);
		return bean == null ? new UserInforBean() : bean;
	}

	/**
	 * 区县和街道.
	 */
	public static Locate_All_bean getLocate(String json) {
		Locate_All_bean bean = toBean(getObject(json), Locate_All_bean.class);
		return bean == null ? new Locate_All_bean() : bean;
	}

	/**
	 * 专题.
	 */
	public static Zhuanti_All_bean getZhuanti(String json) {
		Zhuanti_All_bean bean = toBean(getObject(json), Zhuanti_All_bean.class);
		if (bean == null) {
			bean = new Zhuanti_All_bean();
		}
		if (bean.getGroups() == null) {
			bean.setGroups(new ArrayList<ZhuanTiItemBean>());
		}
		for (int i = 0; i < bean.getGroups().size(); i++) {
			ZhuanTiItemBean group = bean.getGroups().get(i);
			if (group == null) {
				bean.getGroups().remove(i--);
			} else if (group.getContents() == null) {
				group.setContents(new ArrayList<ZhuanTiItemZiBean>());
			}
		}
		return bean;
	}

	/**
	 * 资讯详情.
	 */
	public static Zixun_All_bean getZiXun(String json) {
		Zixun_All_bean bean = toBean(getObject(json), Zixun_All_bean.class);
		if (bean == null) {
			bean = new Zixun_All_bean();
		}
		if (bean.getLinkedContents() == null) {
			bean.setLinkedContents(new ArrayList<LinkedContentsTotalbean>());
		}
		if (bean.getEventsList() == null) {
			bean.setEventsList(new ArrayList<EventsList_bean>());
		}
		return bean;
	}

	/**
	 * 资讯的评论.
	 */
	public static List<Comment_Bean> getcommet(String json) {
		return toList(getArray(json, "DataList"), Comment_Bean.class);
	}

	/**
	 * 吐槽 (话题) 栏目: the tag header with its topic list.
	 */
	/**
	 * 话题详情, with its comments as DataList (never null).
	 */
	public static SpeakDetail_Bean getSpeak(String json) {
		SpeakDetail_Bean bean = toBean(getObject(json), SpeakDetail_Bean.class);
		if (bean == null) {
			bean = new SpeakDetail_Bean();
		}
		if (bean.getDataList() == null) {
			bean.setDataList(new ArrayList<SpeakDetail_Zi_Bean>());
		}
		return bean;
	}

	public static Teasing_All_bean getTeasing(String json) {
		Teasing_All_bean bean = toBean(getObject(json), Teasing_All_bean.class);
		if (bean == null) {
			bean = new Teasing_All_bean();
		}
		if (bean.getDataList() == null) {
			bean.setDataList(new ArrayList<Teasing_DataList_bean>());
		}
		return bean;
	}

	/**
	 * 记者频道, the reporters.
	 */
	public static Reporter_All_bean getReporterChannel(String json) {
		Reporter_All_bean bean = new Reporter_All_bean();
		bean.setDataList(toList(getArray(json, "DataList"), Reporter_DataList_bean.class));
		return bean;
	}

	/**
	 * 记者的稿件: the reporter with the news list.
	 */
	public static Reporter_Channel_Details_bean getReporterChannelDetails(String json) {
		JSONObject obj = getObject(json);
		JSONArray list = getArray(obj, "DataList");
		obj.remove("DataList");
		Reporter_Channel_Details_bean bean = toBean(obj, Reporter_Channel_Details_bean.class);
		if (bean == null) {
			bean = new Reporter_Channel_Details_bean();
		}
		bean.setDataList(toList(list, Near_Zi_Bean.class));
		return bean;
	}

	/**
	 * 晨豆明细, the result array.
	 */
	public static List<TaskDetailed_bean> getTask(String json) {
		return toList(getArray(json, "result"), TaskDetailed_bean.class);
	}

	/**
	 * The body as a JSON object; an empty object when it is null or not an object.
	 */
	private static JSONObject getObject(String json) {
		if (json != null) {
			try {
				return new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject();
	}

	private static JSONArray getArray(String json, String key) {
		return getArray(getObject(json), key);
	}

	/**
	 * The array under key; an empty array when the key is missing or holds no array.
	 */
	private static JSONArray getArray(JSONObject obj, String key) {
		JSONArray array = obj.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	/**
	 * The "Class" value of an item, or null when the item has none.
	 */
	private static String classOf(JSONObject item) {
		if (item == null || item.isNull("Class")) {
			return null;
		}
		return item.optString("Class");
	}

	/**
	 * One object read into a bean; null when the object is null or its values do not fit the bean.
	 */
	private static <T> T toBean(JSONObject item, Class<T> cls) {
		if (item == null) {
			return null;
		}
		try {
			return gson.fromJson(item.toString(), cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every object of the array read into a bean, in order. Items that are not objects or do not
	 * fit the bean are left out.
	 */
	private static <T> List<T> toList(JSONArray array, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			T bean = toBean(array.optJSONObject(i), cls);
			if (bean != null) {
				list.add(bean);
			}
		}
		return list;
	}

}
