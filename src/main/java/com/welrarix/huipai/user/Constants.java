/*
 * Gathers the app's shared fixed values into one holder that cannot be instantiated: Intent action
 * strings for screens and broadcasts, integer request and message codes, server address parts,
 * external-storage folder names, settings keys, regular expressions and tuning numbers. No field
 * has behaviour except LOCAL_FILE_DIR, whose value is worked out when the class is first
 * initialized by asking Environment for the external storage root and adding a fixed folder name.
 * Integer codes from different groups reuse the same numbers; for example, several groups use 0 or
 * 1. Code that compares them should stay within one group.
 */
package com.welrarix.huipai.user;

import android.os.Environment;

/**
 * 常量
 */
public final class Constants {

	/**
	 * The private constructor and the final class together mean no instance or subclass of
	 * Constants can exist, so members are read as Constants.NAME. Most fields are constant
	 * expressions, which Java inlines into every class that reads them. Changing a value here
	 * therefore needs those readers rebuilt, and reading such a field does not run this class's
	 * static initializer. Only LOCAL_FILE_DIR triggers initialization, because its value comes
	 * from a call made at runtime.
	 */
	private Constants() {
		
	}
	/**
	 * Intent意图
	 */
	// 异常捕获
	public static final String CRASH_HANDLER_ACTIVITY = "com.welrarix.huipai.user.CRASH_HANDLER_ACTIVITY";

	// 服务(意图)
	public static final String INTENT_ACTION_SERVICE = "com.welrarix.huipai.user.SERVICE";
	// 关闭软件(意图)
	public static final String INTENT_ACTION_EXIT = "com.welrarix.huipai.user.EXIT";
	// 高级设置(意图)
	public static final String INTENT_ACTION_ADVANCE = "com.welrarix.huipai.user.ADVANCE";
	// 图片译码失败(意图)
	public static final String INTENT_ACTION_LOCAL_PICTURE_FAIL = "com.welrarix.huipai.user.LOCAL_PICTURE_DECODE_FAIL";
	// 预览界面窗口大小改为全屏(意图)
	public static final String INTENT_ACTION_CAMERA_HOID = "com.welrarix.huipai.user.CAMERA_PREVIEW_HOID";
	// 扫描结果集(意图)
	public static final String INTENT_ACTION_BQ_RESULT = "com.welrarix.huipai.user.BQ_RESULT_ACTIVITY";
	// 忘记密码(意图)
	public static final String INTENT_ACTION_FORGET_PWD = "com.welrarix.huipai.user.FORGET_PWD";
	// 输入条码(意图)
	public static final String INTENT_ACTION_INPUT_CODE = "com.welrarix.huipai.user.INPUT_CODE";
	// 历史记录(意图)
	public static final String INTENT_ACTION_CODE_LIST = "com.welrarix.huipai.user.CODE_LIST";
	// 历史记录
	public static final String HISTORY_RECORD = "com.welrarix.huipai.user.CODE_LIST";
	// 企业文化(意图)
	public static final String INTENT_ACTION_ENTERPRISE_CULTURE = "com.welrarix.huipai.user.ENTERPRISE_CULTURE";
	// 登陆(意图)
	public static final String LOGIN_ACTIVITY = "com.welrarix.huipai.user.LOGIN";
	// 注册(意图)
	public static final String REGISTER_ACTIVITY = "com.welrarix.huipai.user.REGIST";
	// 更多(意图)
	public static final String MORE = "com.welrarix.huipai.user.PERSON_CENTER";
	// 用户中心(意图)
	public static final String USER_CENTER = "com.welrarix.huipai.user.USER_CENTER";
	// 修改用户信息(意图)
	public static final String MODIFY_USER_INFO = "com.welrarix.huipai.user.MODIFY_USER_INFO";
	// 修改登录密码(意图)
	public static final String MODIFYPWD = "com.welrarix.huipai.user.MODIFY_PWD";
	// 修改手机号码(意图)
	public static final String MODIFY_USER_TEL = "com.welrarix.huipai.user.MODIFY_TEL";
	// 关于我们(意图)
	public static final String ABOUT = "com.welrarix.huipai.user.ABOUT";
	// 帮助(意图)
	public static final String HELP = "com.welrarix.huipai.user.HELP";
	// 免责声明(意图)
	public static final String AVOID = "com.welrarix.huipai.user.AVOID";
	// 免责声明页面
	public static final String DISCLAIMER_ACTIVITY = "com.welrarix.huipai.user.DISCLAIMER_ACTIVITY";
	// 我的彩票(意图)
    public static final String MY_LOTTERY = "com.welrarix.huipai.user.MY_LOTTERY";
	// 分享成功(意图)
	public static final String SHARE_SUCCESS = "com.welrarix.huipai.user.SHARE_SUCCESS";
    // 变更昵称(意图)
	public static final String CHANGE_NICK="com.welrarix.huipai.user.CHANGE_NICK_NAME";
	// 闹钟
	public static final String MEDICAL_ALARM = "com.welrarix.huipai.user.MEDICAL_ALARM";
	// 证书
	public static final String CERTIFICATE_ACTIVITY="com.welrarix.huipai.user.CERTIFICATE_ACTIVITY";
	//图片设置
	public static final String IMAGE_SETTING_ACTIVITY="com.welrarix.huipai.user.IMAGE_SETTING_ACTIVITY";

	// 进入积分商城
	public static final String ENTER_INTEGRAL_MALL = "com.welrarix.huipai.user.ENTER_MALL";
	// 积分商城
	public static final String INTEGRAL_MALL = "com.welrarix.huipai.user.MALL";
	// 我的积分
	public static final String MY_INTEGRAL = "com.welrarix.huipai.user.MY_INTEGRAL";
	// 我的积分明细
	public static final String INTEGRAL_DETAILS = "com.welrarix.huipai.user.MY_INTEGRAL_DETAILS";
	// 投诉意见反馈
	public static final String APP_FEEDBACK = "com.welrarix.huipai.user.APP_FEEDBACK";
	// 更多模块扫码
	public static final String THIRD_CODE_ACTIVITY = "com.welrarix.huipai.user.THIRD_CODE_ACTIVITY";
	// 关闭登录
	public static final String CLOSE_LOGIN = "com.welrarix.huipai.CLOSE_LOGIN";
	// 我的博币
	public static final String BOBI_MALL = "com.welrarix.huipai.user.BOBI_MALL";
	// 用于收货地址传值
	public static final String MODIFY_USER_ADDRESS_INFO = "com.welrarix.huipai.user.ADDRESS";
	// 商品详情页
	public static final String BOBI_PRODUCT_DETAILS = "com.welrarix.huipai.user.PRODUCT_DETAILS";
	// 获取博币教学
	public static final String OBTAIN_BOBI = "com.welrarix.huipai.user.OBTAIN_BOBI";
	// 礼品卡使用说明
	public static final String GIFT_CARD_DETAIL = "com.welrarix.huipai.user.Bobi_GIFT_CARD_DETAIL";
	// 有博币积分的地方要进行更新
	public static final String UPDATE_BOBI = "com.welrarix.huipai.user.UPDATE_BOBI_COUNT";
	// 企业积分更新
	public static final String UPDATE_ENTRIPSE_INTEGRAL = "com.welrarix.huipai.user.UPDATE_ENTRIPSE_INTEGRAL";
	// 交易成功后跳转的页面
	public static final String BY_SUCCESS = "com.welrarix.huipai.user.BY_SUCCESS";
	// 相机保护
	public static final String CAMERA_PROTECT="com.welrarix.huipai.user.CAMERA_PROTECT_ACTIVITY";
	// 兑换
	public static final String EXCHANGE = "com.welrarix.huipai.user.EXCHANGE";
	// 明细
	public static final String PARTICULARS = "com.welrarix.huipai.user.PARTICULARS";
	// 购物车
	public static final String SHOPPING_CART_ON = "com.welrarix.huipai.user.SHOPING_CART";
	
	// 我的收藏
	public static final String COLLECT_ACTIVITY = "com.welrarix.huipai.user.COLLECT_ACTIVITY";
	// 商品来源
	public static final String PRUDUCT_SOURCE_ACTIVITY = "com.welrarix.huipai.user.PRUDUCT_SOURCE_ACTIVITY";
	// 超市商品吐槽
	public static final String PRODUCT_FEED_BACK_ACTIVITY = "com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY";
	// 快递查询
	public static final String EXPRESS_ACTIVITY = "com.welrarix.huipai.user.EXPRESS_ACTIVITY";
	// 正在下载dialog界面
	public static final String MANAGE_DOWNLOAD_ACTIVITY = "com.welrarix.huipai.user.MANAGE_DOWNLOAD_ACTIVITY";
	// 大奖中心
	public static final String USER_BIG_LOTTO = "com.welrarix.huipai.user.USER_BIG_LOTTO";
	// 大奖
	public static final String ACTIVITY_BIG_LOTTOS = "com.welrarix.huipai.user.BIG_LOTTO";
	// 大奖活动列表
	public static final String BIG_LOTTO_ACTIVITY_LIST = "com.welrarix.huipai.user.BIG_LOTTO_ACTIVITY_LIST";
	// 大奖初始页面
	public static final String BIG_LOTTO_LUCKY_DRAW_LIST = "com.welrarix.huipai.user.BIG_LOTTO_LUCKY_DRAW_LIST";
	// 大奖游戏
	public static final String SUPER_WINER = "com.welrarix.huipai.user.SUPER_WINER";
	// 用户信息改变更新广播
	public static final String UPDATE_USER_INFO = "com.welrarix.huipai.user.UPDATE_USER_INFO";
	// 用户消息提示更新
	public static final String UPDATE_USER_MSG_REMIND = "com.welrarix.huipai.user.UPDATE_USER_MSG_REMIND";
	// 用户登出
	public static final String USER_LOGOUT_RECEIVER = "com.welrarix.huipai.user.USER_LOGOUT_RECEIVER";
	
	// 下载界面更新
	public static final String DOWNLOAD_UI_UPDATE_RECEIVER = "com.welrarix.huipai.user.DOWNLOAD_UI_UPDATE_RECEIVER";
	
	//更新下载服务广播
	public static final String UPDATE_DOWNLOAD_SERVICE = "com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE";
	
	// App更新广播
	public static final String APP_UPDATE_ALARM_RECEIVER = "com.welrarix.huipai.user.APP_UPDATE_ALARM_RECEIVER";
	//夺宝页面
	public static final String BOBI_DETAIL = "com.welrarix.huipai.user.BOBI_DETAIL_ACTIVITY";
	//我的中奖
	public static final String REWARDS_PARTICULAR = "com.welrarix.huipai.user.REWARDS_PARTICULAR";
	//中奖通知
	public static final String REWARDS_INFORM = "com.welrarix.huipai.user.REWARDS_INFORM";
	//启动上传安全码服务
	public static final String UPLOAD_SCAN_SERVICE = "com.welrarix.huipai.user.UPLOAD_SCAN_SERVICE";
	
	//申请下架--我的商品
	public static final String EXAMINE_ACTION = "com.welrarix.huipai.user.EXAMINE";
	/**
	 * These four sit with EXAMINE_ACTION under the 申请下架 heading and share its
	 * com.welrarix.huipai.user prefix. An Intent carrying one of these actions resolves only to a
	 * component whose intent filter lists exactly the same text, case included, so an edit here
	 * must be matched in that filter.
	 */
	public static final String EXAMINE_APPLY = "com.welrarix.huipai.user.EXAMINE_APPLY";
	/**
	 * Each action string here is distinct from its neighbours. If two constants shared a string,
	 * their Intents would look the same to the resolver and to any receiver that branches on
	 * getAction().
	 */
	public static final String EXAMINE_FEED_BACK = "com.welrarix.huipai.user.EXAMINE_FEED_BACK";
	public static final String EXAMINE_PRODUCT = "com.welrarix.huipai.user.EXAMINE_PRODUCT";
	/**
	 * Use this field rather than retyping the text, so that callers keep the exact spelling,
	 * including MYPRODUCT written as one word.
	 */
	public static final String EXAMINE_MYPRODUCT_ITEM = "com.welrarix.huipai.user.EXAMINE_MYPRODUCT_ITEM";
	
	//企业通知详情
	public static final String COMPANIES_INFORM_ACTIVITY = "com.welrarix.huipai.user.COMPANIES_INFORM_ACTIVITY";
	//关注企业
	public static final String COMPANIES_ALREADY_FIND_ACTIVITY = "com.welrarix.huipai.user.COMPANIES_ALREADY_FIND_ACTIVITY";
	/**
	 * This shares the 关注企业 heading with COMPANIES_ALREADY_FIND_ACTIVITY but is a separate action
	 * string. Both start with COMPANIES_ALREADY, so only the final word tells the two Intents
	 * apart.
	 */
	public static final String COMPANIES_ALREADY_ATTENTION_ACTIVITY = "com.welrarix.huipai.user.COMPANIES_ALREADY_ATTENTION_ACTIVITY";
	//突发事件推送列表
	public static final String PUSH_INFORM_LIST_ACTIVITY = "com.welrarix.huipai.user.PUSH_INFORM_LIST_ACTIVITY";
	//突发事件推送详情
	public static final String PUSH_INFORM_DETAIL_ACTIVITY = "com.welrarix.huipai.user.PUSH_INFORM_DETAIL_ACTIVITY";
	// 突发事件推送设置
	public static final String PUSH_INFORM_SETTINGS_ACTIVITY = "com.welrarix.huipai.user.PUSH_INFORM_SETTINGS_ACTIVITY";
	// 突发事件推送上报
	public static final String PUSH_INFORM_REPORT_ACTIVITY = "com.welrarix.huipai.user.PUSH_INFORM_REPORT_ACTIVITY";
	
	// 新闻资讯
	public static final String  NEWS_REPORT="com.welrarix.huipai.user.NewsReportActivity";
	
	//版本更新广播
	public static final String SERVER_UPGRADE = "com.welrarix.huipai.user.broadcast.SERVER_UPGRADE";
	//版本更新页面
	public static final String SERVER_UPGRADE_ACTIVITY = "com.welrarix.huipai.user.SERVER_UPGRADE_ACTIVITY";
	//乐透彩票WebView
	public static final String LOTTERY_WEBVIEW = "com.welrarix.huipai.user.LOTTERY_WEBVIEW";
	//图片裁剪
	public static final String CROP_IMAGE_ACTIVITY = "com.welrarix.huipai.user.cropimage.CROP_IMAGE_ACTIVITY";
	//弹出框
	public static final String PUSH_HINT_DIALOG="com.welrarix.huipai.user.PUSH_HINT_DIALOG";
	// 乐透彩票号码选择
	public static final String LOTTERY_SELECT_NUMBER_ACTIVITY = "com.welrarix.huipai.LOTTERY_SELECT_NUMBER_ACTIVITY";
	// 乐透彩票号码list
	public static final String LOTTERY_SELECT_NUMBER_LIST_ACTIVITY = "com.welrarix.huipai.LOTTERY_SELECT_NUMBER_LIST_ACTIVITY";
	
	// 竞彩彩票红包详情
	public static final String LOTTERY_RED_PACKTE_DETAIL_ACTIVITY = "com.welrarix.huipai.user.LOTTERY_RED_PACKTE_DETAIL_ACTIVITY";
	// 竞彩彩票红包列表
	public static final String LOTTERY_RED_PACKTE_LIST_ACTIVITY = "com.welrarix.huipai.user.LOTTERY_RED_PACKTE_LIST_ACTIVITY";
	
	
	// 乐透彩票登录用户名
	public final static String LOTEERY_LOGIN_NAME  = "scanapp";
	
	
	/**
	 * 请求码
	 */
	// Request Code
	public static final int REQUEST_CODE_100 = 0x00000100;
	/**
	 * These request codes are hex literals, so the number in each name is the hex digits, not the
	 * int value. 0x00000101 is 257 in decimal, and REQUEST_CODE_100 above is 256.
	 */
	public static final int REQUEST_CODE_101 = 0x00000101;
	/**
	 * 0x00000201 evaluates to 513. onActivityResult receives the int, so comparisons must use this
	 * field rather than the literal 201.
	 */
	public static final int REQUEST_CODE_201 = 0x00000201;
	/**
	 * 0x00000301 evaluates to 769. Each hex hundred is 256 apart, so the hex-written codes in this
	 * group never collide.
	 */
	public static final int REQUEST_CODE_301 = 0x00000301;
	/**
	 * 0x00000401 evaluates to 1025.
	 */
	public static final int REQUEST_CODE_401 = 0x00000401;
	/**
	 * Unlike its neighbours, this is a decimal literal, so its value really is 500. It falls
	 * between REQUEST_CODE_101 (257) and REQUEST_CODE_201 (513) and clashes with neither.
	 */
	public static final int REQUEST_CODE_500 = 500;
	/**
	 * 0x00000501 evaluates to 1281.
	 */
	public static final int REQUEST_CODE_501 = 0x00000501;
	/**
	 * 0x00000601 evaluates to 1537, the largest in this group. Every code here is non-negative,
	 * which startActivityForResult needs before it will deliver a result, and each fits in 16
	 * bits.
	 */
	public static final int REQUEST_CODE_601 = 0x00000601;
	// 修改密码
	public static final int CHANGE_PASSWORD = 2004;
	// 切换选择产品页面
	public static final int SELECT_PRODUCT = 9018;
	// 不登入重新请求数据
	public static final int UNLOGIN_NOTIFY = 9021;
	// 登入重新请求数据
	public static final int LOGIN_NOTIFY = 9022;
	// 微信分享
	public static final int WX_SHARE = 9023;
	// 微信分享登录
	public static final int WX_SHARE_LOGIN = 9024;
	//中奖转让
	public static final int TRANS_OFF_BOBI = 9025;
	//查博币
	public static final int GAIN_OFF_BOBI = 9026;
	//查看企业文化
	public static final int GET_ENTERPRISE_CUNTURE = 9027;
	//我的中奖
	public static final int GET_BIG_LOTTO_PRISE_USER = 9028;
	//我的抽奖活动列表总记录数
	public static final int LUCKY_DRAW_LIST_SUM = 9029;
	//我的抽奖活动列表
	public static final int LUCKY_DRAW_LIST = 9030;
	//离线抽奖活动列表总记录数
	public static final int OFF_LUCKY_DRAW_LIST_SUM = 9031;
	//离线抽奖活动列表
	public static final int OFF_LUCKY_DRAW_LIST = 9032;
	//大奖游戏列表
	public static final int BL_ACTIVITY_LIST = 9035;
	//大奖游戏总记录数
	public static final int BL_ACTIVITY_LIST_SUM = 9034;
	//大奖游戏--离线状态
	public static final int OFF_BL_ACTIVITY_LIST = 9037;
	//大奖游戏总记录数
	public static final int OFF_BL_ACTIVITY_LIST_SUM = 9036;
	//获取抽奖游戏参与人数
	public static final int LUCKY_DRAW_PERSON_NUMBER = 9033;
	//获取抽奖游戏详情
	public static final int LUCKY_DRAW_INFO_TRANSFER = 9040;
	//抽奖--参与记录
	public static final int LUCKY_DRAW_RECORD_TRANSFER = 9041;
	//抽奖剩余机会
	public static final int LUCKY_DRAW_CHANCE = 9042;
	//获取砍价游戏详情
	public static final int GET_BIG_LOTTO_INFO = 9039;
	//当前剩余机会
	public static final int GET_BIG_LOTTO_CHANCE = 9043;
	//抽奖--中奖记录
	public static final int BIG_LOTTO_PRISE = 9038;
	
	//注册
	public static final int REGISTER = 9010;
	//查询是否有用户信息
	public static final int QUERY_USER = 9014; 
	//修改信息
	public static final int MODIFY_USER = 9015; 
	//修改电话号码
	public static final int MODIFY_TEL = 9016; 
	//修改密码
	public static final int MODIFY_PWD = 9017; 
	//数据埋点
	public static final int RECORD_LOG = 7431; 
	//获取可使用的博币总额（博币抵现）
	public static final int USE_FLAG_BOBI = 7432;
	//注册推送
	public static final int PUSH_GET = 7484;
	//设置推送
	public static final int PUSH_SET = 7485;
	//找回密码
	public static final int FIND_PWD = 9012;
	//验证手机号
	public static final int CHECK_PHONE = 9013;
	//手机号登陆
	public static final int USERLOGIN = 9011;
	//qq登陆
	public static final int QQ_LOGIN = 9007;
	// 中奖通知
	public static final int PUSH_INFORM_DETAIL_E = 0x1D22;
	// 突发消息
	public static final int PUSH_INFORM_DETAIL = 0x1C7A;
	//博币商超活动
	public static final int BOBI_SHOP_MAINTAIN = 0xd9;
	// 我的博币列表
	public static final int BB_DETAILS_LIST = 0x1CF0;
	// 我的博币列表总数
	public static final int BB_DETAILS_SUM = 0x1CF1;
	// 博币商城
	public static final int BB_MALL = 0x1CEA;
	// 博币商城商品数量
	public static final int BB_MALL_PRODUCT_SUM = 0x1CEB;
	// 博币商城详情
	public static final int BB_MALL_PRODUCT_DETAILS = 0x1CEC;
	// 博币购物车列表
	public static final int BB_PURCHASE_PRODUCT_LIST = 0x1CED;
	// 博币购物车列表数量
	public static final int BB_PURCHASE_PRODUCT_SUM = 0x1CEE;
	// 博币购物车商品加减
	public static final int BB_PURCHASE_PRODUCT = 0x1CEF;
	// 博币购物车商品全部删除
	public static final int BB_PURCHASE_DELETE_ALL = 0x1CFD;
	// 博币购物车子项删除
	public static final int BB_PURCHASE_DELETE = 0x1CFC;
	// 博币购物车商品详情
	public static final int BB_PURCHASE_PRODUCT_DETAILS = 0x1CFB;
	// 乐透彩票服务器地址
	public static final String LOTTERY_URL = "http://www.scanapp.example/liferay/caipiao/caipiao.html";
	/**
	 * The site section below holds paths that start with a port such as :8443, so they need a
	 * scheme and host in front. By contrast, this and the other lottery addresses are complete
	 * plain-http URLs whose query strings are fixed when the code is compiled.
	 */
	public static final String LOTTERY_LOGIN_URL = "http://wx.500.com/user/index.php?c=coop&a=getcoopinfo&coop_type=scanapp";
	/**
	 * LOTTERY_BUY_RECORD_URL, LOTTERY_CASH_URL and LOTTERY_ACCOUNT_DETAIL_URL share one host, one
	 * path and c=home, and differ only in the value of the a parameter.
	 */
	public static final String LOTTERY_BUY_RECORD_URL = "http://m.500.com/account/index.php?c=home&a=touzhu";
	/**
	 * Each of these URLs already contains a ?, so any parameter added at runtime must start with &
	 * rather than a second ?.
	 */
	public static final String LOTTERY_CASH_URL = "http://m.500.com/account/index.php?c=home&a=draw";
	public static final String LOTTERY_ACCOUNT_DETAIL_URL = "http://m.500.com/account/index.php?c=home&a=main";
	/**
	 * This address uses a different path and a different c value from the three above it. It
	 * cannot be produced from them by changing a alone.
	 */
	public static final String LOTTERY_KAIJIANG_DETAIL_URL = "http://m.500.com/info/index.php?c=newkaijiang&a=main";

	// 上传红包识别率
	public static final int SUCCESS_SCANN_DRAREVIA_NUMBER = 9095;
	// 彩票交易金额
	public static final int LOTTERY_TRADE_MONEY = 9091;
	// 获取用户-竞彩彩票红包剩余金额
	public static final int USER_REDPACKET_REMAINING = 9085;
	// 竞彩彩票红包记录
	public static final int RED_PACKTE_DETAIL = 9092;
	// 查询中奖信息
	public static final int QUERY_REWARDS= 9087;
	// 竞彩彩票摇一摇活动
	public static final int SUPER_WINER_GAME = 9089;
	// 彩票登录记录
	public static final int LOGIN_LOTTERY_RECOD = 9088;
	// 购买彩票
	public static final int BUY_LOTTERY_CAI_PIAO = 9084;
	// 上报界面提交证书
	public static final int CERTIFICATE_INFO = 9093;
	// 选择来源图片
	public static final int SELECT_SOURCE_PICTURE = 9094;
	
	// 彩票新闻资讯链接
	public static final int QUERY_NEWS_LINK = 9101;
	/**
	 * 站点相关
	 */
	// 网络主机
	public static final String NET_HOST = "client.scanapp.example";
	// 网络端口
	public static final int NET_PORT = 8002;
	// https
	public static final String HTTPS = "https://";
	// IP
	public static final String IP = "server";
	// 端口
	public static final String PORT = "port";
	// 防伪码验证接口
	public static final String SAFETY_HOST = ":8443/mds/scanapp2/checkWebSafe.do";
	// 重定向地址
	public static final String REDIRECT_URL = "http://web.scanapp.example/web/cloud.jsp";
	// 扫条码
	public static final String GOODS_CODE_HOST = ":8443/mds/scanapp2/scanlinecode/query.do";
	// 扫快递面单
	public static final String EXPRESS_CODE_HOST = ":8443/mds/scanapp2/expressDelivery/query.do";
	//保存扫描信息
	public static final String SAVE_SCANINFO = ":8443/mds/scanapp2/saveOfflineScanInfo.do";
	/**
	 * 本地目录
	 */
	// 软件在SD上的存储路径
	public static final String LOCAL_FILE_DIR = Environment
			.getExternalStorageDirectory().toString() + "/scanapp/";
	// 图片local路劲定义
	public static final String CODE_PCITURE_FILE_DI = "CodePicture/";
	//离线识别图片存储路径
	public static final String OFFLINE_SCAN_FILE_DIR = "OfflineScan/";
	// 第三方页面存放路径
	public static final String THIRDHTML_FILE_DIR = "ThirdHtml/";
	// 网页缓存数据文件存放路径
	public static final String WEBJSON_FILE_DIR = "WebJson/";
	// 异常信息存放路径
	public static final String EXCEPTION_FILE_DIR = "Exception/";
	// 网页离线的路径
	public static final String BOCOHTML_FILE_DIR = "BocoHtml/";
	// 缓存目录
	public static final String CACHE_FILE_DIR = "Cache/";
	// 下载存储目录
	public static final String DOWNLOAD_FILE_DIR = "Download/";
	/**
	 * 软件信息存储
	 */
	// 配置文件名称
	public static final String SHARENAME = "setting";
	// 是否标签页登录
	public static final String ISTABLOGIN = "is_tab_login";
	// 版本号
	public static final String VERSION = "version";
	// 资讯通知时间
	public static final String PULL_INFO = "pullInfo";
    // 推送通知设置
    public static final String PUSH_NOTIFICATION_SETTING="pushNotificationSetting";
    // 资讯登录时间
	public static final String LOGIN_TIME = "loginTime";
	// 资讯分享时间
	public static final String SHARE_TIME = "shareTime";
	// 资讯推送时间
	public static final String PUSH_TIME = "pushTime";
	// APP版本更新URL
	public static final String APP_UPDATE_URL = "appUpdateUrl";
	// ACTIVITY_NAME
	public static final String ACTIVITYNAME = "activity_name";

	/**
	 * 第三方配置
	 */
	// 新浪账号
	public final static String APP_KEY = "YOUR_SINA_APP_KEY"; // 新浪key值
	/**
	 * This is the permission scope for the app key above: one comma-separated list with no spaces.
	 * The literals joined by + form a constant expression that Java folds into a single string, so
	 * building it costs nothing at runtime. When adding a scope, keep the trailing comma on the
	 * piece before it, or two names will run together.
	 */
	public final static String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	// 微信账号
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * 常量Key定义
	 */
	public static final String KEY_CAPTURE_TYPE = "capture_type";
	/**
	 * Each KEY_ value is the text that serves as the key wherever the field is used. Renaming the
	 * Java field is harmless, but changing the string breaks the match with any value written
	 * under the old text.
	 */
	public static final String KEY_RESULT = "result";
	/**
	 * The field name and its text differ here (volume_button_setting), so searching the code for
	 * the key text will not turn up the field name.
	 */
	public static final String KEY_VOLUME_BEHAVIOR = "volume_button_setting";
	public static final String KEY_PREVIEW_WIDTH = "preview_width";
	/**
	 * This and the next three keys carry a preferences_ prefix that KEY_CAPTURE_TYPE, KEY_RESULT,
	 * KEY_PREVIEW_WIDTH and KEY_ALARM_SNOOZE lack. The prefix is part of the key and must be kept.
	 */
	public static final String KEY_COPY_TO_CLIPBOARD = "preferences_copy_to_clipboard";
	public static final String KEY_FRONT_LIGHT = "preferences_front_light";
	public static final String KEY_VIBRATE = "preferences_vibrate";
	public static final String KEY_PLAY_BEEP = "preferences_play_beep";
	/**
	 * The text is snooze_duration while the field says ALARM_SNOOZE. Refer to the field so the
	 * spelling cannot drift.
	 */
	public static final String KEY_ALARM_SNOOZE = "snooze_duration";

	/**
	 * 常量设置
	 */
	// 网络延时
	public static final int THREAD_DELAY_TIEM = 500;
	// 连接超时
	public static final int CONNECTED_TIMEOUT = -1;
	// 转换时间（毫秒）
	public static final long CONVERSION_TIME = 300000L;
	// 模糊阈值
	public static final float VAGUE_VLUES = 0.3F;
	// Flash设置
	public static final String FLASH_OPEN = "1";
	/**
	 * Flash modes are Strings, not ints, so compare them with equals rather than ==. FLASH_OPEN is
	 * "1", FLASH_AUTO is "2" and FLASH_CLOSE is "0", all distinct.
	 */
	public static final String FLASH_AUTO = "2";
	/**
	 * Each flash mode is a single digit, so Integer.parseInt turns them into 0, 1 or 2. A value
	 * that matches none of the three strings has no mode here.
	 */
	public static final String FLASH_CLOSE = "0";
	// 短信条码结束标志
	public static final int END = 10;
	// 手机号码正则
	public static final String REGEX = "^1[34578]\\d{9}$";
	// 密码正则
	public static final String REGEX_PWD = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
	// 大于等于1的正整数
	public static final String REGEX_NUMBER = "^(1|[1-9][0-9]*)$";
	// 最小预览分辨率
	public static final int MIN_PREVIEW_SIZE = 160;
	// 性别
	public static final String SEX_MAN = "0";
	/**
	 * Sex codes are the strings "0" and "1", not numbers, so they must be compared with equals.
	 * SEX_MAN is "0" and SEX_WOMEN is "1".
	 */
	public static final String SEX_WOMEN = "1";
	// 广播标识标记
	public static final int FLAG_BOBI = 1;
	/**
	 * FLAG_BOBI is 1 and FLAG_INTEGRA is 2, so one int flag is enough to tell a 博币 update from a
	 * 积分 update.
	 */
	public static final int FLAG_INTEGRA = 2;
	// 加载数据连接reponseCode
	public static final int LOAD_SUCCESS = 0;
	/**
	 * The load result codes skip 2: LOAD_SUCCESS is 0, LOAD_MORE is 1, then LOAD_FAIL is 3 and
	 * LOAD_EMPTY is 4. A switch over this group needs no case for 2.
	 */
	public static final int LOAD_MORE = 1;
	public static final int LOAD_FAIL = 3;
	public static final int LOAD_EMPTY = 4;
	public static final int LOAD_JSON_SUCCESS = 5;
	/**
	 * LOAD_JSON_SUCCESS (5) and LOAD_JSON_END (6) continue the sequence, and
	 * LOAD_NETEWORK_EXCEPTION below is 0x190, which is 400, well clear of it. A switch that also
	 * listed NET_STATE_LINKED or NO_VALIDE_CONNECTION would not compile, because both equal
	 * LOAD_SUCCESS's 0 and Java rejects duplicate constant case labels.
	 */
	public static final int LOAD_JSON_END = 6;
	// 无网络加载数据
	public static final int LOAD_NETEWORK_EXCEPTION = 0x190;
	// 网络状态
	public static final int NET_STATE_LINKED = 0;
	/**
	 * Unlinked is -1 and linked is 0. CONNECTED_TIMEOUT is also -1, so a single int holding -1
	 * cannot say which of the two it means.
	 */
	public static final int NET_STATE_UNLINK = -1;
	// 请求成功结果码
	public static final String RESULT_CODE_SUCCESS = "0";
	// 手机已经注册了用户名
	public static final String RESULT_CODE_TEL_HAS_EXIT = "750";
	// 第一次加载
	public static final int LOGIN_FIRST = 1;
	// 第二次加载
	public static final int LOGIN_SECOND = 3;
	// 登录失败
	public static final int LOGIN_FAILED = 1;
	// SD卡与应用交换数据的目录不存在
	public static final int NOSDCARD = 0;
	// SD卡正确加载
	public static final int SDCARDMOUNTED = 2;
	// SD卡正在与电脑交互数据
	public static final int SDCARDSHARED = 1;
	// 返回键延时
	public final static int BACK_KEY_DELAY = 2000;
	// 消息推送结果
	public final static int PUSH_END = 10;
	//  消息推送信息Flag
	public final static int PUSH_INFO = 0x1C71;
	//发送意见反馈
	public final static int SEND_FEEDBACK = 0x1C6E;
	//启动消息推送
	public final static int START_APP_PUSH_INFORM = 0x1D39;
	//获取突发事件推送信息列表
	public final static int PUSH_INFORM_LIST = 0x1D21;
	//获取突发事件推送信息总数
	public final static int PUSH_INFORM_SUM = 0x1D20;
	//突发事件上报
	public final static int PUSH_INFORM_REPORT = 7473;
	//用户中心新消息提示
	public final static int USER_CENTER_NEW_MSG_REMIND = 7487;
	//广告图片
	public final static int AD_IMAGE = 7489;
	//图片验证码错误
	public final static int ERROR_PIC_CODE = 7492;
	//扫描参数
	public final static int GET_SCAN_PARAMETER = 7527;
	/**
	 * GET_SCAN_PARAMETER is 7527 and UPLOAD_SCAN_PARA is 7528. These are adjacent, distinct codes
	 * under the same 扫描参数 heading.
	 */
	public final static int UPLOAD_SCAN_PARA = 7528;
	// 积分及商城相关请求
	public final static int TLE_EXIST =  3031;
	/**
	 * The 积分 codes are not contiguous: TLE_EXIST is 3031, QUERY_OFFLINE_INTEGRAL is 3033 and
	 * ADD_OFFLINE_INTEGRAL is 3038. Here 3032 and 3034 to 3037 have no name.
	 */
	public final static int QUERY_OFFLINE_INTEGRAL = 3033;
	public final static int ADD_OFFLINE_INTEGRAL =  3038;
	// 收藏
	public final static int ADD_COLLECT = 3049;
	/**
	 * The 收藏 codes run one after another, from ADD_COLLECT at 3049 to DELETE_ONE_COLLECT at 3052.
	 */
	public final static int SHOW_COLLECT_SUM = 3050;
	public final static int SHOW_COLLECT_LIST = 3051;
	public final static int DELETE_ONE_COLLECT = 3052;
	/**
	 * From here the codes run from 4232 to 4252 with 4234 left out, then jump to USE_FLAG_INTEGTAL
	 * at 4260. Each value appears only once, so any of them can be its own case label.
	 */
	public final static int UNLOGIN_ENTERPRISE = 4232;
	/**
	 * UNLOGIN_ and LOGIN_ names come in pairs with different values, so the two states can be told
	 * apart by the code alone. For example, UNLOGIN_ENTERPRISE is 4232 and LOGIN_ENTERPRISE is
	 * 4235.
	 */
	public final static int UNLOGIN_INTEGRAL_PARTICULAR = 4233;
	public final static int LOGIN_ENTERPRISE = 4235;
	/**
	 * INTEGRAL_PARTICULAR is 4236, and its unlogged-in counterpart UNLOGIN_INTEGRAL_PARTICULAR is
	 * 4233.
	 */
	public final static int INTEGRAL_PARTICULAR = 4236;
	public final static int SHOPPING_CART = 4237;
	public final static int HIDE_ENTERPRISE = 4238;
	public final static int DELETE_PRODUCT_ID = 4239;
	public final static int ENTERPRISE_STORE = 4240;
	public final static int LOGIN_ENTRIPRISE_INFO = 4241;
	public final static int PRODUCT_INFO = 4242;
	public final static int INTEGRAL_BY = 4243;
	/**
	 * UNLOGIN_MYINTEGRAL (4244) and LOGIN_MYINTEGRAL (4245) are the only pair here with
	 * neighbouring values.
	 */
	public final static int UNLOGIN_MYINTEGRAL = 4244;
	public final static int LOGIN_MYINTEGRAL = 4245;
	public final static int SENDCREDITS = 4246;
	public final static int CLEAR_SHOPPING_CART = 4247;
	/**
	 * This code is 4248 and pairs with LOGIN_ENTRIPRISE_INFO at 4241. Both names are spelled as
	 * they stand, and callers must match that spelling.
	 */
	public final static int UNLOGIN_ENTRIPRISE_INFO = 4248;
	/**
	 * UNLOGIN_ENTERPRISECOUNT is 4249 and LOGIN_ENTERPRISECOUNT is 4250.
	 */
	public final static int UNLOGIN_ENTERPRISECOUNT = 4249;
	public final static int LOGIN_ENTERPRISECOUNT = 4250;
	/**
	 * This is 4251, while the logged-in HIDE_ENTERPRISE is 4238.
	 */
	public final static int UNLOGIN_HIDE_ENTERPRISE = 4251;
	public final static int SHOPPING_COUNT = 4252;
	/**
	 * USE_FLAG_INTEGTAL (4260) sits apart from USE_FLAG_BOBI (7432), so the two cannot be confused
	 * in one handler.
	 */
	public final static int USE_FLAG_INTEGTAL = 4260;
	// 投诉反馈
	public final static int COMPLAIN_BACK = 4297;
	/**
	 * NO_VALIDE_CONNECTION is 0, the same as LOAD_SUCCESS, NET_STATE_LINKED and NOSDCARD, so a 0
	 * can only be read correctly within its own group. COMPLAIN_BACK above is 4297, one more than
	 * NEAR_EXPIRE_GOODS_COUNT below, whose 0x10C8 is 4296.
	 */
	public final static int NO_VALIDE_CONNECTION = 0;
	// 临期商品数量
	public static final int NEAR_EXPIRE_GOODS_COUNT = 0x10C8;
	// 申请下架
	public static final int APPLY_ACTION= 9076;  
	// 我的申请
	public static final int MY_ACTIONS= 9077;
	// 所有
	public static final int GET_ALL_ACTION= 9074;
	// 商品详情
	public static final int PRODUCT_PARTICULARS= 9075;
	//企业通知
	public static final int COMPANIES_YINGYE_MSG_PUSH_LIST = 0X1D40;
	//企业展示（企业推荐、企业红黑榜）
	public static final int COMPANY_RED_BLACK_DETAIL = 0X1D43;
	// 免责声明
	public static final int DISCLAIMER_INFO = 0X1D42;

	//品鉴反馈
	public static final int PINJIAN_FEEDBACK = 9079;

	//查询已关注企业列表
	public static final int COMPANIES_ALREADY_LIST = 9081;
	//取消关注、用户关注企业接口
	public static final int COMPANIES_ALREADY_OR_CANCEL = 9080;
	//查找企业
	public static final int COMPANIES_ALREADY_FIND = 9082;

}
