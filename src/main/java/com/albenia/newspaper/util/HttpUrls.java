/*
 * Table of server endpoints, built once when the class loads. Three roots come from a system
 * property with fallback hosts. Most other fields append a PHP entry path and an action query to
 * the ID root, while the credit pages use add_scoree. Two share pages are fixed full addresses.
 * The fields are mutable statics, so reassigning a root later leaves strings already built
 * unchanged.
 */
package com.albenia.newspaper.util;

/**
 * Most URLs end in an open query such as "?a=Login", but the Favorite, Events and FavEvents
 * entries already carry extra parameters. Any further parameter therefore needs '&'. INSTALL_URL
 * and the add_scoree pages have no query at all, so a first parameter there needs '?'. Some names
 * resolve to identical strings, for example NEW_PINDAO_BIANJI, NEW_PINDAOBIANJI and
 * NEW_PINDAO_QUXIAO_SHOUYE. Comparing URLs cannot tell such calls apart.
 */
public class HttpUrls {
     /**
      * All three roots read the same newsapp.server property. Setting it sends API, share and
      * credit traffic to one host, and only ID and add_scoree gain a trailing slash. With the
      * property unset, LOGIN_URL is the fallback API host followed by "/api.php?a=Login". ID and
      * add_scoree must stay declared above the fields built from them, because static initializers
      * run in textual order.
      */
     public static String ID = System.getProperty("newsapp.server", "http://api.newsapp.example") + "/";
     //分享链接
     public static String shareid = System.getProperty("newsapp.server", "https://static.newsapp.example");
     //积分商城
     public static String add_scoree = System.getProperty("newsapp.server", "http://shop.newsapp.example") + "/";
     //注册
     public static String ZHUCE_URL = ID + "api.php?a=RegistUser";
     //登录
     public static String LOGIN_URL = ID + "api.php?a=Login";
     //频道
     public static String CHANNEL_URL = ID + "apiv2.php?a=ContentTag";
     //栏目
     public static String LANMU_URL = ID + "api.php?a=ContentTag";
     //获取首页的栏目数据
     public static String SHOUYE_URL = ID + "api.php?a=Home";
     //发送地理位置
     public static String LOCATE_URL = ID + "api.php?a=Location";
     //评论
     public static String COMMENT_URL = ID +"api.php?a=Comment";
     /**
      * COURID_URL builds exactly the same a=Location request string as LOCATE_URL.
      */
     public static String COURID_URL = ID +"api.php?a=Location";
     //资讯
     public static String ZIXUN_URL = ID + "api.php?a=Content";
     //主题列表
     public static String SUBJECT_URL = ID + "api.php?a=Subject";
     //个人中心获取个人信息
     public static String PERSON_INFOR_URL = ID + "api.php?a=User";
     //个人中心修改密码
     public static String PERSON_PWD_URL = ID + "api.php?a=Pwd";
     //附近页面获取附近资讯
     public static String NEAR_INFOR_URL = ID + "api.php?a=Content";

     //退出登录
     public static String DENGLLU_TUICHU = ID + "api.php?a=Logout";
     //活动
     public static String ACTIVITY_URL = ID + "apiv2.php?a=Action";
     //活动详情
     public static String ACTIVE_XIANGQING = ID + "api.php?a=Action";
     //活动报名
     public static String ACTIVE_BAOMING = ID + "api.php?a=RegistAction";
     //专题
     public static String ZIXUN_ZHUANTI = ID + "api.php?a=Subject";
     //记者个人频道源
     public static String REPORTER_CHANNEL = ID + "api.php?a=Reporters";

     //吐槽地点
     public static String TEASING_URL = ID + "api.php?a=Topic";
     //添加收藏
     public static String COLLECT_URL = ID + "api.php?a=Favorite";

     //通知获取
     public static String INFORMATION_URL = ID + "api.php?a=Notice";

     //意见反馈
     public static String FEEDBACK_URL = ID + "api.php?a=Feedback";
     //赞
     public static String ZAN_URL = ID + "api.php?a=Zan";
     //吐槽和话题详情
     public static String SPEAK_DETAIL_URL = ID + "api.php?a=Topic";
     //发表话题
     public static String TUCAO_URL = ID +"api.php?a=Topic";
     //搜索详情
     public static String SEARCH_URL = ID + "api.php?a=Search";
     //启动界面广告
     public static String GUANGGAO_URL = ID + "api.php?a=FirstImage";
     //临时广告
     public static String POPAD_URL = ID + "api.php?a=PopAd";
     //升级提示
     public static String VERSON_URL = ID + "api.php?a=Version";
     //提示安装
     public static String INSTALL_URL = ID + "installer/index.html";
     //我要爆料
     public static String NEWS_BAOLIAO = ID + "api.php?a=Bao";
     //我要爆料上传图片
     public static String NEWS_PICTURE = ID + "api.php?a=Upload";
     //弹窗广告
     public static String RYGUANGGAO_URL = ID + "api.php?a=Advertisement";
     //侧边列表
     public static String LIST_URL = ID + "apiv2.php?a=SideList";
     //绑定接口
     public static String BANGDING_URL = ID + "api.php?a=User";
     //短信接口
     public static String  Sms_URL = ID + "api.php?a=Sms";

     //校验码短信接口
     public static String  jiaoyan_Sms_URL = ID + "api.php?a=Sms";

     // 新版首页
     public static String NEW_HOME_DATA = ID +"apiv2.php?a=Home";
     //新版频道页订阅
     public static String NEW_PINDAO_DINGYU = ID +"apiv2.php?a=Favorite&action=add";
     //新版频道页栏目订阅
     public static String NEW_PINDAO_DINGYU_LANMU = ID +"apiv2.php?a=Favorite&action=add";
     //频道页栏目取消订阅
     public static String NEW_PINDAO_QUXIAO_LANMU = ID +"apiv2.php?a=Favorite&action=del";
     //频道取消首页订阅
     public static String NEW_PINDAO_QUXIAO_SHOUYE = ID +"apiv2.php?a=FirstPageTag";
     //新版我的
     public static String NEW_WODE_ZHOUDAO = ID +"apiv2.php?a=Home";
     //频道栏目
     public static String NEW_PINDAO = ID +"apiv2.php?a=ContentTag";
     //频道编辑
     public static String NEW_PINDAO_BIANJI = ID +"apiv2.php?a=FirstPageTag";
     //新版点击资讯
     public static String NEW_ZIXUN_URL = ID +"apiv2.php?a=Content";
     //频道编辑
     public static String NEW_PINDAOBIANJI= ID + "apiv2.php?a=FirstPageTag";
     //积分增加
     public static String NEW_ADD_SCOREE= add_scoree + "index.php/Web/Credit/addscoreex";
     //积分明细
     public static String NEW_CHENDOU_DETALIED= add_scoree + "index.php/Web/Credit/myscoreinfo";
     //签到按钮
     public static String NEW_TODAY= add_scoree + "index.php/Web/Credit/todayqd";
     //成豆任务
     public static String NEW_CHENDOU_RENWU= add_scoree + "index.php/Web/Credit/myscoreinfoex";
     //专题分享
     public static String  NEW_ZHUANTI= "http://h5.newsapp.example/share/special.html";
     //频道分享
     public static String  NEW_PINDAO_FENXIANG="http://h5.newsapp.example/share/channel.html";
     //活动收藏
     public static String   NEW_ADD_EVENT =ID+"apiv2.php?a=Events&FavEvents=1";
    //活动列表
    public static String NEW_LIST_EVENT= ID+"apiv2.php?a=Events";
    //活动对应的那条 详情资讯的连接
    public static String NEW_LIST_EVENT_DETAILS =ID+"apiv2.php?a=Events&eventDetail=1";
}
