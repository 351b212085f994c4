/*
 * Holds the app's shared settings as static fields: URL strings for the news, user, payment,
 * merchant, comment and activity services, plus a few mutable values for screen size and storage
 * paths. There are no methods; other code reads the fields directly. Many URLs are built by
 * joining a base host constant (BASE_URL, BASE_SQUARE_URL or BASE_ORDER_URL) with an API path, but
 * many others write their host out in full, so a host change must touch both kinds. Because the
 * final String fields are compile-time constants, code that reads them holds a copy of the value,
 * and changing one means rebuilding that code too.
 */
package com.raltetix.news.sjnmg.common;

/**
 * 仅包含静态变量。
 */
public class Settings {
	/** 输出环境调试标记，发布版本请将其置为false */
	public static final boolean DEBUG = true;
	/** 基本API环境：公网 */
	public static final String BASE_URL = "http://paper.newsportal.example:9008";
	/** 新闻列表、栏目请求域名 */
	public static final String LOADING_NEWS_URL = BASE_URL
			+ "/api/Column?format=xml";
	/** 栏目请求域名 */
	public static final String COLUMN_NEWS_URL = BASE_URL
			+ "/api/Column?format=xml";

	/** 默认城市：呼和浩特 */
	public static final String DEFAULT_CITY = "\u547c\u548c\u6d69\u7279";
	/**
	 * A nine-digit code with no separators, so it can be appended straight after the "cityCode="
	 * that WEATHER_URL ends with. For example, WEATHER_URL + DEFAULT_CITY_CODE ends in
	 * "&cityCode=101080101".
	 */
	public static final String DEFAULT_CITY_CODE = "101080101";

	// 公网基本接口域名
	public static final String BASE_USERINFO_URL = "http://webapi.api.newsportal.example";
	/**
	 * Holds the same string as BASE_USERINFO_URL but is a separate constant, so editing one does
	 * not change the other. AUTHORIZED_URL, LOGOUT_URL and the coupon and region URLs are built on
	 * this one.
	 */
	public static final String BASE_SQUARE_URL = "http://webapi.api.newsportal.example";
	/**
	 * Same host as DEFAULT_IMAGE_DOWLOAD_URL and the CommentApi addresses further down, which
	 * write this host out in full instead of using this constant.
	 */
	public static final String TBASE_USERINFO_URL = "http://cmsuiv3.newsportal.example";
	// 图片加载域名
	public static final String LOADIMG_URL = "http://cmsv3.newsportal.example";
	/**
	 * Base for most user, login, payment and merchant endpoints. It has no trailing slash, so
	 * every suffix joined to it starts with "/". For example, joining "/api/Pay/PrePay" gives this
	 * host followed by that path.
	 */
	public static final String BASE_ORDER_URL = "http://cmsapiv3.newsportal.example";

	// api和cms交互域名
	public static final String TOUCHNEW_URLS = "http://cmswebv3.newsportal.example/api/Article/TouchNewsList";
	// 搜索
	public static final String SEARCH_HOT_NEWS = "http://cmswebv3.newsportal.example/api/Article/GetSearchKeys";
	public static final String SEARCH_ALL_NEWS = "http://cmswebv3.newsportal.example/api/Article/SearchArticle";
	/**
	 * From here to the end of this group, each address spells out its host instead of building on
	 * a base constant. Moving that host means editing every literal.
	 */
	public static final String NEW_LIST_DATA = "http://cmswebv3.newsportal.example/api/Article/List";
	/**
	 * Differs from TOUCHNEW_URLS only by the final path word (TouchNews versus TouchNewsList), so
	 * the two names are easy to swap by mistake.
	 */
	public static final String TOUCHNEW_URL = "http://cmswebv3.newsportal.example/api/Article/TouchNews";
	public static final String POSTSHARE_URL = "http://cmswebv3.newsportal.example/api/Article/PostShare";
	public static final String PRAISE_URL = "http://cmswebv3.newsportal.example/api/Article/PostArticleZambia";
	public static final String COLLECTION_URL = "http://cmswebv3.newsportal.example/api/Article/PostCollection";
	/**
	 * Holds the same address as CANCEL_COLLECT further down. The two are independent literals, so
	 * a change to one is not carried to the other.
	 */
	public static final String DELETECOLLECTION_URL = "http://cmswebv3.newsportal.example/api/Article/DeleteCollection";
	public static final String USERCOLLECTION_URL = "http://cmswebv3.newsportal.example/api/Article/QueryUserCollection";
	public static final String ISCOLLECTION_URL = "http://cmswebv3.newsportal.example/api/Article/IsCollection";
	/**
	 * Equal to FEEDBAK_URL_POST below. Each is its own literal.
	 */
	public static final String FEEDBACK_URL_POST = "http://webapi.api.newsportal.example/api/Feedback";
	/**
	 * Same path as SQUARE_CLASSIFY_GET. These give the same URL only while this literal host
	 * matches BASE_ORDER_URL.
	 */
	public static final String SORTCLAIFY_URL = "http://cmsapiv3.newsportal.example/api/Classify/QueryClassify";
	public static final String SORTLISTBY_URL = "http://cmsapiv3.newsportal.example/api/ClassifiedAds/QueryPage";
	public static final String SHOP_DATA_ITEM_URL = "http://cmsapiv3.newsportal.example/api/Merchant/GetMerchantDetail";
	public static final String SHOP_NEARBY = "http://cmsapiv3.newsportal.example/api/Merchant/QueryMerchants";
	/**
	 * Ends with "/", so a value appended by the caller becomes the last path segment. For example,
	 * adding "15" gives a path ending in "/Activity/rules/15".
	 */
	public static final String ACTIVITYRULE_URL = "http://cmsuiv3.newsportal.example/Activity/rules/";
	/**
	 * Equal to PUBLISH_COMMENT_URL. Both end in "/" so that an id can be appended as the last
	 * segment.
	 */
	public static final String ADDCOMMENT_URL = "http://cmsapiv3.newsportal.example/api/Merchant/Comment/";
	public static final String NEWCOLUMN_URL = "http://cmswebv3.newsportal.example/api/Article/Classify";
	public static final String APILIST = "http://cmswebv3.newsportal.example/api/GovWindowLinkApi/GetGovList";
	/**
	 * Names port 85 explicitly. BASE_URL and INTERACTIVE_SUBMIT_WRIGHT also carry their own ports,
	 * while the other hosts use the default HTTP port.
	 */
	public static final String ACTION_URL = "http://umapi.newsportal.example:85/Action";
	// ==========================cms api全部地址===================================
	/**获取图片默认下载路径*/
	public final static String DEFAULT_IMAGE_DOWLOAD_URL = "http://cmsuiv3.newsportal.example";
	/** 新闻内容及图片域名 */
	public final static String NEWS_CONTENT_OR_PHOTO_URL = "http://cmsv3.newsportal.example";

	 /**
	  * The first of three endpoints under BASE_ORDER_URL's /api/Auth path. LOGIN_URL below adds a
	  * fourth.
	  */
	 public final static String CHECK_THREE_PLATFORM =
			BASE_ORDER_URL + "/api/Auth/CheckAccessToken";
	 public final static String BIND_THIRD_PLATFORM = BASE_ORDER_URL
				+ "/api/Auth/BindThirdApp";		
	 public final static String RELATE_PHONE_NUMBER = BASE_ORDER_URL
				+ "/api/Auth/RelatePhoneNumber";                   

	/*
	 * 呼和浩特
	 */
	public final static String ABOUT_URL = BASE_URL + "/UserData/8012/Site.xml";
	/**
	 * Like ABOUT_URL, this writes the "8012" segment into the path as a literal instead of
	 * building it from RENT_CODE or NID.
	 */
	public final static String COLUMNS_URL = BASE_URL + "/UserData/8012/Column.xml";
	/**
	 * Equal to NID and to the "8012" segment in ABOUT_URL, COLUMNS_URL and GET_PRO_VER_URL. None
	 * of those is built from this constant, so changing it leaves them as they are.
	 */
	public final static String RENT_CODE = "8012";
	/**
	 * Includes the leading dot, so a base name is joined directly. For example, "img" +
	 * PICTURE_TEMP_EXTENSION gives "img.tmp".
	 */
	public final static String PICTURE_TEMP_EXTENSION = ".tmp";
	/**
	 * A separate constant with the same value as RENT_CODE; editing one does not update the other.
	 */
	public final static String NID = "8012";

	// 轮播地址
	public final static String SILDER_BASICURL = "http://voteapiv3.newsportal.example/";
	/* 授权登录 */
	public final static String AUTHORIZED_URL = BASE_SQUARE_URL
			+ "/api/BindAccount";
	/* 登录 */
	public final static String LOGIN_URL = BASE_ORDER_URL
			+ "/api/Auth/CheckUserPWD";
	/* 注册验证号码 */
	public final static String REGISTER_REG = BASE_ORDER_URL
			+ "/api/User/GetRegisterPhoneCode";
	/* 注册用户 */
	public final static String REGISTER_STEP2 = BASE_ORDER_URL
			+ "/api/User/CheckPhoneCode";
	/* 注册用户 */
	public final static String REGISTER_URL = BASE_ORDER_URL
			+ "/api/User/Register";
	/* 验证码 */
	public final static String VERIFICATIONCODE_URL = BASE_SQUARE_URL
			+ "/api/GetCaptcha";
	/* 注册 */
	public final static String RESIGIST_URL = BASE_ORDER_URL
			+ "/api/User/Register";
	/* 修改密码 */
	public final static String UPDATEPASSWORD_URL = BASE_ORDER_URL
			+ "/api/User/UpdatePassword";
	/* 个人修改 */
	public final static String PERSONAL_URL = BASE_ORDER_URL
			+ "/api/User/Update";
	/* 退出 */
	public final static String LOGOUT_URL = BASE_SQUARE_URL + "/api/LoginOut";
	/* 忘记密码 第一步 */
	public final static String FIND_PASSWORD_URL = BASE_ORDER_URL
			+ "/api/User/ForgetPassword";
	/* 验证码 */
	public final static String MDOIFY_GETCHAHGEPASSWORD_URL = BASE_ORDER_URL
			+ "/api/User/CheckPhoneCode";
	/* 修改密码 */
	public final static String MDOIFY_CHAHGEPASSWORD_URL = BASE_ORDER_URL
			+ "/api/User/ChangePassword";

	/** 分类获取 */
	public final static String SQUARE_CLASSIFY_GET = BASE_ORDER_URL
			+ "/api/Classify/QueryClassify";
	/** 分类apiURL */
	public final static String SQUARE_COLIMN_URL = BASE_SQUARE_URL
			+ "/api/Classify/GetClassify";
	/** 获得所有城市的列表 */
	public final static String SQUARE_CITY_LIST_URL = BASE_SQUARE_URL
			+ "/api/Region/GetAll";
	/** 根据城市名称获取城市编号 */
	public final static String SQUARE_CITYNAME_URL = BASE_SQUARE_URL
			+ "/api/Region/Get?address=";
	/** 获取信息页 */
	public final static String SQUARE_INFO_LIST_URL = BASE_ORDER_URL
			+ "/api/ClassifiedAds/QueryPage";
	/**
	 * Uses BASE_SQUARE_URL and the GetPage path. SQUARE_INFO_LIST_URL above uses BASE_ORDER_URL
	 * and QueryPage, so the two hit different hosts and methods.
	 */
	public final static String SQUARE_INFO_LIST_URLPP = BASE_SQUARE_URL
			+ "/api/ClassifiedAds/GetPage";
	/** 发布处获取 */
	public final static String INFO_DATA_ITEM_URL = BASE_ORDER_URL
			+ "/api/ClassifiedAds/GetClassifiedDetail";
	/** 商品搜索 */
	public final static String TAOSHLIST_URL = BASE_ORDER_URL
			+ "/api/Merchant/QueryProductsSeach";
	/** 获取用户商家 */
	public final static String SHOP_DATA_URL = BASE_ORDER_URL
			+ "/api/Merchant/GetMerchantsByUser";
	/** 获取商家搜索 */
	public final static String SHOP_SEARCH = BASE_ORDER_URL
			+ "/api/Merchant/QueryMerchants";
	/** 获取判断店铺是否已收存 */
	public final static String SHOP_GET_URL = BASE_ORDER_URL
			+ "/api/Merchant/Enshrine/";
	/** 通过ID获取优惠 */
	public final static String SHOP_USER_COUPON_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetSalesPromotionById/";
	/** 获取店铺的优惠券总数 */
	public final static String COUPON_COUNT_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetEnshrineCountBySalesPromotion";
	/** 获取优惠券 */
	public final static String COUPON_DATA_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetCoupon";
	/** 获取店铺的优惠券列表 */
	public final static String SHOP_COUPON_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetSalesPromotion";
	/** 领取优惠 */
	public final static String SHOP_COUPON_GET_URL = BASE_SQUARE_URL
			+ "/api/Merchant/PostCoupon/";
	/** 取消优惠券 */
	public final static String COUPON_DELETE_LIST_URL = BASE_SQUARE_URL
			+ "/api/Merchant/CanecelCoupon/";
	/** 订单提交商家API URL */
	public final static String REQUEST_ORDER_BASEURL = "http://cmswebv3.newsportal.example/";
	/** 用户所有优惠券列表*/
	public final static String SHOP_USER_SALES_COUPON_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetUserSalesPromotion";
	/*
	 * BBS 模块地址
	 */
	/** bbs栏目地址 */
	public final static String QUERY_COMMENTURL = BASE_ORDER_URL
			+ "/api/Merchant/QueryComments";
	/** 评论查询 */
	public final static String METHOD_CHANTURL = BASE_ORDER_URL
			+ "/api/Merchant/QueryComments";
	/** bbs发布说说的回复：新闻、资讯、帖子、活动 */
	public final static String OPENCOMMENT = "http://cmswebv3.newsportal.example/api/CommentApi/GetLayarList/";

	/** 全部评论 */
	public final static String LATESTCOMMENTAPI_URL = "http://cmswebv3.newsportal.example/api/CommentApi/GetCommentList/";
	/** 报名接口 */
	public final static String SIGNPOST_URL = "http://voteapiv3.newsportal.example/Activity/SignActivityPost";
	/* 我的 */
	public final static String GET_USER_URL = BASE_ORDER_URL
			+ "/api/User/GetUserinfoByToken";
	/* 签到 */
	public final static String IMGSIGN_URL = BASE_ORDER_URL
			+ "/api/User/SignIn";
	/* 修改我的头像地址 */
	public final static String USERAVATAR_URL = BASE_ORDER_URL
			+ "/api/User/UploadUserAvatar";
	/* 查询地址 */
	public final static String QUERYADDRESS_URL = BASE_ORDER_URL
			+ "/api/User/QueryAddress";
	/* 地址修改 */
	public final static String CREATERESS_URL = BASE_ORDER_URL
			+ "/api/User/Address/";
	/* 订单提交跟重新申请订单号 */
	public final static String ORDERID_URL = BASE_ORDER_URL
			+ "/api/Pay/GenerateOrders";
	/* 订单支付详情 */
	public final static String ORDERPAYDETAIL_URL = BASE_ORDER_URL
			+ "/api/Pay/GetOrderPayDetail";
	/* 预付款 */
	public final static String PREPAY_URL = BASE_ORDER_URL + "/api/Pay/PrePay";
	/* 支付结果 */
	public final static String RES_URL = BASE_ORDER_URL
			+ "/api/Pay/GetOrderPayResult";
	/* 活动报名订单 */
	public final static String SIGNUPID_URL = BASE_ORDER_URL
			+ "/api/ActivityPay/GenerateOrders";
	/* 活动报名预付款 */
	public final static String SIGNUPPAY_URL = BASE_ORDER_URL
			+ "/api/ActivityPay/PrePay";
	/* 活动报名支付结果 */
	public final static String SIGNUPRES_URL = BASE_ORDER_URL
			+ "/api/ActivityPay/GetOrderPayResult";
	/* 收藏数 */
	public final static String USERCOLLECT_URL = BASE_ORDER_URL
			+ "/api/User/GetUserCollectCount";
	/* 修改密码 */
	public final static String MDOIFY_PASSWORD_URL = BASE_ORDER_URL
			+ "/api/User/UpdatePassword";
	/* 积分信息 */
	public final static String INTEGRAL_URL = BASE_ORDER_URL
			+ "/api/User/QueryIntegralCommodity";
	/* 上传图片 */
	public final static String FILE_UPLOAD_URL = BASE_URL + "/api/FileService/FileUpload?format=xml";

	/* 意见箱 */
	public final static String FEEDBACK_URL = BASE_SQUARE_URL
			+ "/api/PostFeedBack";
	/** 互动投稿 */
	public final static String INTERACTIVE_SUBMIT_WRIGHT = "http://paper.newsportal.example:9005/api/Mobile/SubmitDraft?format=xml";
    /* 互动上传地址 */
	public final static String INTERACTIVE_SUBMIT_UPDATA = BASE_SQUARE_URL
			+ "/api/User/UpdateFact";
    /* 我的信息 */
	public final static String USERUPDATE_URL = BASE_ORDER_URL
			+ "/api/User/Update";
    /* 我的兑换 */
	public final static String INTEGRALORDER_URL = BASE_ORDER_URL
			+ "/api/User/QueryMyIntegralOrders";
	/* ==========================cms api全部地址结束==================================== */
	/* 评论列表 */
	public final static String PUBLISH_COMMENTLIST_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetComments/1";
	/* 热门推荐 */
	public final static String HOTMENSD_URL = BASE_ORDER_URL
			+ "/api/Merchant/GetHotRecommend";
	/* 生成积分订单 */
	public final static String GERINTREGERORDER_URL = BASE_ORDER_URL
			+ "/api/User/GenerateIntegralOrders";
	/* 评论 */
	public final static String PUBLISH_MYCOMMENT_URL = BASE_SQUARE_URL
			+ "/api/Merchant/GetComments";
	/* 商家展示图片 */
	public final static String SHOP_PHOTO_LIST_URL = BASE_ORDER_URL
			+ "/api/Merchant/QueryShowImages";
	/* 判断是否是新用户 */
	public final static String USER_TONS_URL = BASE_SQUARE_URL
			+ "/api/User/GetCheckUid";
	/* 订单详情 */
	public final static String GETORDETDETA_URL = BASE_ORDER_URL
			+ "/api/User/GetOrderDetail?Token={Token}&OrderIdx={OrderIdx}";
	/* 支付详情 */
	public final static String PAYDETAIL_URL = BASE_ORDER_URL
			+ "/api/Pay/GetOrderPayDetail";
	/* 商户评论 */
	public final static String SHANGHU_GET = BASE_ORDER_URL
			+ "/api/Merchant/QueryComments";
	/* 获取商家收藏个数 */
	public final static String SHOP_COUNT_URL = BASE_ORDER_URL
			+ "/api/Merchant/GetEnshrineCount";
	/* 设置商家收藏 */
	public final static String SHOP_SET_URL = BASE_ORDER_URL
			+ "/api/Merchant/Enshrine/";
	/* 意见箱 */
	public final static String FEEDBACKS_URL = BASE_ORDER_URL
			+ "/api/Device/SaveDetailInfo";
	/* 获取用户订单列表 */
	public final static String COUPON_COUNT_LIST_URL = BASE_ORDER_URL
			+ "/api/Pay/QueryUserOrders";
	/* 获取分享商家信息 */
	public final static String SHOP_SHARE = "http://news.newsportal.example/shop-view-";
	/* 获取收藏商家集合 */
	public final static String QUERYFAVOURITEMWECHANT_URL = BASE_ORDER_URL
			+ "/api/Merchant/QueryFavoriteMerchants";
	/* 删除收藏的商家 */
	public final static String SHOP_DELETE_LIST_URL = BASE_ORDER_URL
			+ "/api/Merchant/Enshrine/delete";
	/* 用户金币明细 */
	public final static String USERCOINTASK_URL = "http://cmsuiv3.newsportal.example/Activity/UserCoinDetails/";
	/* 更多评论 */
	public final static String MOREPINLUN_URL = BASE_ORDER_URL
			+ "/api/Merchant/QueryCommentsByUser";
	/* 查询用户今日获得积分*/
	public final static String TODAYINTEGRAL_URL = BASE_ORDER_URL
			+ "/api/User/GetUserToDayIntegral";
	/* 我的商家评论*/
	public final static String GET_MYCOMMENT_URL = BASE_ORDER_URL
			+ "/api/Merchant/QueryCommentsByUser";
	/* 与我相关*/
	public final static String GET_OTHER_MYCOMMENT_URL = "http://cmsuiv3.newsportal.example/api/CommentApi/GetOtherForMyComment";
    /* 文章评论*/
	public final static String ARTICLE_COMMENTS_GET = "http://cmsuiv3.newsportal.example/api/CommentApi/GetComments/";
    /* 文章评论数*/
	public final static String ARTICLE_COMMENTS_COUNT_GET = "http://cmsuiv3.newsportal.example/api/CommentApi/GetCommentsCount/";
    /* 热门活动*/
	public final static String HOTACTIVITY_URL = "http://voteapiv3.newsportal.example/api/HotActivity";
	/* 我的收藏活动*/
	public final static String MYCOLLCTIONACTIVITY_URL = "http://voteapiv3.newsportal.example/api/MyColleActivity";
	/* 我参加的活动*/
	public final static String PARTACTIVITYP_URL = "http://voteapiv3.newsportal.example/api/MyParActivity";
	/* 轮播图*/
	public final static String SILDER_URL = "http://voteapiv3.newsportal.example/api/SilderActivity";
	/* 城市活动*/
	public final static String CITY_ACTIVITY = "http://voteapiv3.newsportal.example/api/CityActivity";
    /* 发表评论*/
	public final static String ARTICLE_COMMENT_POST = "http://cmswebv3.newsportal.example/api/Article/Comment";
    /* 文章分类 */
	public final static String ARTICLE_CLASSIFY_GET = "http://cmswebv3.newsportal.example/api/Article/Classify";
    /* 获取文章*/
	public final static String ARTICLE_DETAIL = "http://cmswebv3.newsportal.example/api/Article/GetArticle/";
	/* 文章列表 */
	public final static String ARTICLE_LIST_GET = "http://cmsuiv3.newsportal.example/api/Article/List";
	/* 专题列表 */
	public final static String SUBJECTLIST_URL = "http://cmswebv3.newsportal.example/api/Article/SubjectList";
	/* 取消收藏 */
	public final static String CANCEL_COLLECT = "http://cmswebv3.newsportal.example/api/Article/DeleteCollection";

	/**
	 * Holds the same string as BASE_ORDER_URL but is a separate literal. TAOCITY_URL is the only
	 * constant here built from it.
	 */
	public static final String TAOCHENG_BASICURL = "http://cmsapiv3.newsportal.example";
	/* 城市首页 */
	public final static String TAOCITY_URL = TAOCHENG_BASICURL + "/api/Merchant/Index";
	/** 历史搜索记录 */
	public final static String TAOSEACHCITY_URL = BASE_ORDER_URL
			+ "/api/Merchant/SercherHistorys";

	/* 获取所欲商家列表 */
	public final static String TAOSHOP_URL =  BASE_ORDER_URL
			+ "/api/Merchant/QueryMerchantsNew";
	/* 商品搜索 */
	public final static String TAOSHOP_SO =  BASE_ORDER_URL
			+ "/api/Merchant/QueryProductsSeach";
	/* 专题详情 */
	public final static String TAO_TSMAIL_HLIFE_XCH_URL = BASE_ORDER_URL
			+ "/api/Merchant/GetSujectsDatail";
	/* 优惠抢购*/
	public final static String QIANG_CITY_URL = BASE_ORDER_URL
			+ "/api/Merchant/GrabProducts";
	/* 图片数量计数 */
	public static final int SAVE_SIZE_MIN = 100;
	/**
	 * Paired with SAVE_SIZE_MIN to give a 100..200 pair. Nothing in this class checks that the
	 * minimum stays below the maximum.
	 */
	public static final int SAVE_SIZE_MAX = 200;
	/** 新闻发布的接口地址 */
	public static final String ARTICLE_APPLY = "http://cmswebv3.newsportal.example//api/Article/ApplyArticle";
	/**
	 * Same path as TOUCHNEW_URL but on TBASE_USERINFO_URL's host, not the host the other Article
	 * endpoints mostly use.
	 */
	public static final String ARTICLE_TOUCHNEWS_GET = "http://cmsuiv3.newsportal.example/api/Article/TouchNews";
	public static final String GET_QINIU_TOKEN = "http://cmswebv3.newsportal.example//api/Article/GetQiniuInfo";
	/**
	 * Already carries a query string, so any further parameters must be joined with "&", not "?".
	 * It also embeds "8012" as a literal.
	 */
	public static final String GET_PRO_VER_URL = "http://webapi.api.newsportal.example/api/Newspaper/Get/8012?JSON=TRUE";//电子版
	public static final String PAPERIDMESS_URL = "http://cmsapiv3.newsportal.example/api/Newspaper/GetNewspaperGroup";
	/* 我的投稿记录 */
	public final static String REBELLION_HISTORY_LIST = "http://cmswebv3.newsportal.example/api/Article/GetMyApplyList";
	/**
	 * Same path as GETORDETDETA_URL but without its {Token} and {OrderIdx} template. The caller
	 * must supply those parameters itself.
	 */
	public static final String DUIHUANG_DETAIL = "http://cmsapiv3.newsportal.example/api/User/GetOrderDetail";//兑换订单详细
	public static final String DITYDETAIL_URL = "http://cmsapiv3.newsportal.example/api/User/GetIntegralCommodityDetail";
	public static final String INVITERESULT_URL = "http://cmsapiv3.newsportal.example/api/User/QueryInviteResult";
	public static final String APPLYINVITE_URL = "http://cmsapiv3.newsportal.example/api/User/ApplyInviteCode";//针对没邀请码的
	/**
	 * Ends with "-", so an appended id becomes part of the last segment. For example, adding "42"
	 * gives a path ending "ClassifiedAds-view-42".
	 */
	public static final String INFO_SHARE = "http://news.newsportal.example/ClassifiedAds-view-";
	public final static String COUPON_COMMENT_USER_URL = "http://cmsuiv3.newsportal.example/api/CommentApi/GetCommentsCountByUser";
	public static final String FEEDBAK_URL_POST = "http://webapi.api.newsportal.example/api/Feedback";//意见箱
	/**
	 * The trailing "/" lets an order id be appended as the final path segment.
	 */
	public static final String APPLYBACK_URL = BASE_ORDER_URL + "/api/Pay/Order/";
	public static final String PUBLISH_COMMENT_URL =  BASE_ORDER_URL + "/api/Merchant/Comment/";
	/**
	 * Holds the same value as QUERYCOMMENTOTHER_URL; both are built from BASE_ORDER_URL.
	 */
	public static final String COMMENTWITHME_URL = BASE_ORDER_URL + "/api/User/QueryCommentWithMe/";
	/**
	 * Same path as ARTICLE_COMMENTS_GET, but on the host the Article write endpoints use rather
	 * than TBASE_USERINFO_URL's host.
	 */
	public static final String COMMENTAPI_URL = "http://cmswebv3.newsportal.example/api/CommentApi/GetComments/";
	public static final String COUPON_COMMENT_URL = "http://webapi.api.newsportal.example/api/Merchant/GetCommentsCount";
	/**
	 * Same path as QIANG_CITY_URL. This one writes the host out, and that one builds on
	 * BASE_ORDER_URL, so they match only while those hosts agree.
	 */
	public static final String FIRSTGrabProd_URL = "http://cmsapiv3.newsportal.example/api/Merchant/GrabProducts";
	public static final String QUERYCOMMENTOTHER_URL = BASE_ORDER_URL + "/api/User/QueryCommentWithMe/";
	public static final String QUERYFAVITEPRO_URL = BASE_ORDER_URL + "/api/Merchant/QueryFavoriteProduct";//收藏的商品列表
	
	/**
	 * Not final, so any class can assign it, and every reader sees the last value written. As an
	 * int it is 0 until assigned, so integer division by it before then throws
	 * ArithmeticException.
	 */
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HEIGHT;
	/**
	 * These path fields are mutable, shared statics like the display fields. Each keeps whatever
	 * value was last assigned for as long as the class stays loaded.
	 */
	public static String TEMP_PATH = "";
	public static String CACHE_PATH = "";
	public static String RESERVE_PATH = "";
	/**
	 * Also 0 until some code assigns it, so layout math that reads it early gets no offset.
	 */
	public static int STATUS_BAR_HEIGHT;
	/**
	 * Starts as an empty string like the other path fields above, not null, and is likewise open
	 * to reassignment from anywhere.
	 */
	public static String APK_SAVE = "";
	public static String DOWNLOAD_PATH = "";
	/**
	 * Holds the same value as TAOSHOP_URL; both are built from BASE_ORDER_URL.
	 */
	public final static String MERCHANTNEW_URL = BASE_ORDER_URL +  "/api/Merchant/QueryMerchantsNew";
	/**
	 * Carries "?format=xml" already, so extra query parameters must start with "&".
	 */
	public final static String SERVICE_COLUMN_URL = BASE_URL + "/api/ServiceColumn?format=xml";
	public static final String SHOP_PayDetail_URL = BASE_ORDER_URL + "/api/Pay/QueryPayOrderPayDetailsByUserID";
	/**
	 * Another address that writes out the Article host in full; it is not derived from a base
	 * constant.
	 */
	public static final String LASTUPDATE_URL = "http://cmswebv3.newsportal.example/api/Article/GetClassifyLastUpdateDate";
	/**
	 * Equal to ARTICLE_COMMENT_POST. Each is a separate literal.
	 */
	public static final String SUBCOMMENT_NEWURL = "http://cmswebv3.newsportal.example/api/Article/Comment";

	/**
	 * The first of three GovWindowLinkApi addresses on one host. APILIST, above, is a fourth.
	 */
	public final static String LINKAPI_URL_LIST =  "http://cmswebv3.newsportal.example/api/GovWindowLinkApi/GetServiceAriticleTypeListNew";
	public final static String LINKAPI_URL = "http://cmswebv3.newsportal.example/api/GovWindowLinkApi/GetGovWindowTypeList";
	public final static String LINKAPI_URL_GRID =  "http://cmswebv3.newsportal.example/api/GovWindowLinkApi/GetClassifyNew";
	/**
	 * The listing endpoint of the ServiceLinkApi family. SERVICE_URL below calls the same API name
	 * but on TBASE_USERINFO_URL's host.
	 */
	public final static String SERVICELINK = "http://cmswebv3.newsportal.example/api/ServiceLinkApi/GetServiceLinkTypeList";
	public final static String SERVICE_URL = "http://cmsuiv3.newsportal.example/api/ServiceLinkApi/GetService";
	/**
	 * Built on BASE_ORDER_URL, under the same /api/Merchant path as the other sales-promotion
	 * endpoints.
	 */
	public final static String DINGDAN_URL = BASE_ORDER_URL + "/api/Merchant/GetSalesPromotionsDetail";
	/**
	 * The public geocoding JSON endpoint with no query string. A caller must append "?" followed
	 * by parameters such as address or latlng before it can be requested.
	 */
	public static final String MAP_GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/json";
	/** 天气，后接城市编号 */
	public static final String WEATHER_URL = "http://weather.51wnl.com/weatherinfo/GetMoreWeather?weatherType=0&cityCode=";

	/**
	 * Shares TBASE_USERINFO_URL's host with ARTICLE_LIST_GET and ARTICLE_TOUCHNEWS_GET, unlike
	 * most Article endpoints, so a host move must handle these three on their own.
	 */
	public final static String ARTICLE_IMAGES = "http://cmsuiv3.newsportal.example/api/Article/GetArticleForImages";
}
