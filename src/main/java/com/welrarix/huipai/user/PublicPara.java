/*
 * Holds process-wide app state in static fields behind static getters and setters, so code
 * anywhere in the process can read what other code wrote. The values cover login status and user
 * id, version strings, location, lottery and bonus figures, network state, and the barcode
 * scanning setup: preview size, decode info, scan and upload parameters, and the decoded-code
 * bitmap. Nothing here is persisted or synchronized, so every value lasts only as long as the
 * process and goes back to its initializer on restart. A few getters turn a stored null into an
 * empty string, and the bitmap setter recycles the old image before it replaces it.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;
import com.welrarix.huipai.user.bean.ScanInfoBean;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.bean.UserInfoBean;
import android.util.Log;

import java.util.ArrayList;

/**
 * Final with a private constructor, so the class only serves as a namespace for its static
 * members.
 */
public final class PublicPara {

	// 是否有登录权限
	private static boolean loginFlag = false;
	// 是否已登录系统
	private static boolean loginSystem = false;
	// 用户id
	private static int loginId;
	// 用户自动登录
	private static boolean autoLogin = true;
	// 是否有活动积分
	private static int integralState = 0;
	// 是否有波币活动
	private static int bobiState = 0;
	// 用户波币数
	private static String boBi = "0";
	// 当前版本
	private static int version = 0;
	// 当前版本号
	private static String localVersion = "0";
	// 最新版本号
	private static String latestVersion = "0";
	// 用户登录的类型(1为登录id|2为登录手机号)
	private static String loginType = "1";
	// 获取用户的纬度
	private static double latitude;
	// 获取用户的经度
	private static double longitude;
	// 用户定位的城市
	private static String locationCity = "";

	//私有化构造方法，不允许创建对象
	private PublicPara(){}

	/**
	 * The field is also public, and writing it directly skips the recycle done in setDrareviaBitmap.
	 */
	public static Bitmap getDrareviaBitmap() {
		// Returns null until a bitmap is stored, so callers need to check before drawing it.
		return drareviaBitmap;
	}

	// 替换前先回收旧图片
	public static void setDrareviaBitmap(Bitmap drareviaBitmap) {
		// Recycling frees the old bitmap's pixel memory at once, so no view may draw it
		// afterwards, because drawing a recycled Bitmap throws.
		if(PublicPara.drareviaBitmap!=null){
			PublicPara.drareviaBitmap.recycle();
			PublicPara.drareviaBitmap = null;
		}
		// Null is accepted here and clears the stored image after the old one has been recycled.
		PublicPara.drareviaBitmap = drareviaBitmap;
	}

	// 二码图片
	public static Bitmap drareviaBitmap = null;

	// 二码出错时的图片信息列表
	private static ArrayList<ErrorCodeBmpBean> errorCodeList = new ArrayList<ErrorCodeBmpBean>();

	/**
	 * Returns the stored list itself, so a caller that adds or clears items changes the shared
	 * state.
	 */
	public static ArrayList<ErrorCodeBmpBean> getErrorCodeList() {
		return errorCodeList;
	}

	/**
	 * Despite its name, this appends one entry and never replaces the list; the list keeps
	 * duplicates and only grows unless a caller clears it through getErrorCodeList.
	 */
	public static void setErrorCodeList(ErrorCodeBmpBean errorBean) {
		errorCodeList.add(errorBean);
	}

	// 消息推荐返回的消息id
	private static String pushMsgId;
	// 跳转二维码界面的类型
	public static String codeMake;
	// 二码跳转的标准--正确否
	public static String codeNorm;

	/**
	 * Null until setPushMsgId is called.
	 */
	public static String getPushMsgId() {
		return pushMsgId;
	}

	public static void setPushMsgId(String pushMsgId) {
		PublicPara.pushMsgId = pushMsgId;
	}

	// 网络状态
	private static int netState = -1;

	/**
	 * Returns -1 until setNetState is first called.
	 */
	public static int getNetState() {
		return netState;
	}

	public static void setNetState(int netStateTemp) {
		netState = netStateTemp;
	}

	// 是否登录权限
	public static boolean isLoginFlag() {
		return loginFlag;
	}

	public static void setLoginFlag(boolean loginFlagTemp) {
		loginFlag = loginFlagTemp;
	}

	public static boolean isLoginSystem() {
		return loginSystem;
	}

	public static void setLoginSystem(boolean loginFlagTemp) {
		loginSystem = loginFlagTemp;
	}

	/**
	 * Starts true, so auto login stays on until it is turned off here.
	 */
	public static boolean isAutoLogin() {
		return autoLogin;
	}

	public static void setAutoLogin(boolean autoLoginTemp) {
		autoLogin = autoLoginTemp;
	}

	private static int zoom;

	public static int getZoom() {
		return zoom;
	}

	public static void setZoom(int zoomTemp) {
		zoom = zoomTemp;
	}

	// 定位城市
	public static String getLocationCity() {
		// A null stored by setLocationCity is swapped for an empty string on read, so callers
		// never receive null.
		if (locationCity==null) {
			locationCity="";
		}
		return locationCity;
	}

	public static void setLocationCity(String locationCityTemp) {
		locationCity = locationCityTemp;
	}

	// IP
	private static String ip = "";

	public static String getIp() {
		return ip;
	}

	public static void setIp(String ipTemp) {
		ip = ipTemp;
	}

	// port
	private static int port;

	public static int getPort() {
		return port;
	}

	public static void setPort(int portTemp) {
		port = portTemp;
	}

	// 用户ID
	public static String getLoginId() {
		// Converts the int id to text, so before setLoginId is called this yields "0".
		return String.valueOf(loginId);
	}

	/**
	 * Same value as getLoginId, without the conversion to text.
	 */
	public static int getLoginIdInt() {
		return loginId;
	}

	public static void setLoginId(int userIdTemp) {
		loginId = userIdTemp;
	}

	// 用户登录的类型
	public static String getLoginType() {
		return loginType;
	}

	public static void setLoginType(String userLogin) {
		loginType = userLogin;
	}

	// 用户的纬度
	public static double getLatitude() {
		return latitude;
	}

	// 设置纬度
	public static void setLatitude(double latitudeTemp) {
		latitude = latitudeTemp;
	}

	// 用户的经度
	public static double getLongitude() {
		return longitude;
	}

	// 设置经度
	public static void setLongitude(double longitudeTemp) {
		longitude = longitudeTemp;
	}

	// 获取用户定位的省份
	private static String province = "";

	// 设置省份
	public static void setProvince(String provinceTemp) {
		province = provinceTemp;
	}

	// 获取省份
	public static String getProvince() {
		// Same null-to-empty rule as getLocationCity, applied on read.
		if (province==null) {
			province="";
		}
		return province;
	}

	// 判断是否有广告标识符
	private static boolean isAdvance = false;

	// 是否有广告标识符
	public static void hasAdvance(boolean isAdvanceTemp) {
		// Acts as the setter for isAdvance despite its name and returns nothing.
		isAdvance = isAdvanceTemp;
	}

	// 判断是否有广告标识符
	public static boolean isAdvance() {
		return isAdvance;
	}

	// 获取波币
	public static String getBoBi() {
		return boBi;
	}

	// 设置波币
	public static void setBoBi(String boBiTemp) {
		boBi = boBiTemp;
	}

	private static boolean loginLottery;

	public static boolean isLoginLottery() {
		return loginLottery;
	}

	public static void setLoginLottery(boolean loginLotteryTemp) {
		loginLottery = loginLotteryTemp;
	}

	private static String loginLotteryTime = "";

	public static String getLoginLotteryTime() {
		return loginLotteryTime;
	}

	public static void setLoginLotteryTime(String loginLotteryTimeTemp) {
		loginLotteryTime = loginLotteryTimeTemp;
	}

	private static String loginLotteryURL = "";

	public static String getLoginLotteryURL() {
		return loginLotteryURL;
	}

	public static void setLoginLotteryURL(String loginLotteryUrlTemp) {
		loginLotteryURL = loginLotteryUrlTemp;
	}

	private static int remainingRedPacket;

	public static int getRemainingRedPacket() {
		return remainingRedPacket;
	}

	public static void setRemainingRedPacket(int remainingRedPacketTemp) {
		remainingRedPacket = remainingRedPacketTemp;
	}

	private static int remainingBonus;

	public static int getRemainingBonus() {
		return remainingBonus;
	}

	public static void setRemainingBonus(int remainingBonusTemp) {
		remainingBonus = remainingBonusTemp;
	}

	private static String identityCode;

	/**
	 * Null until setIdentityCode is called, unlike the lottery strings nearby, which start empty.
	 */
	public static String getIdentityCode() {
		return identityCode;
	}

	public static void setIdentityCode(String identityCodeTemp) {
		identityCode = identityCodeTemp;
	}

	/**
	 * Starts at 20 and keeps that value until setLotteryTradeMoney overwrites it.
	 */
	private static int lotteryTradeMoney = 20;

	public static int getLotteryTradeMoney() {
		return lotteryTradeMoney;
	}

	public static void setLotteryTradeMoney(int lotteryTradeMoneyTemp) {
		lotteryTradeMoney = lotteryTradeMoneyTemp;
	}

	private static String lotteryLoginKey = "";

	public static String getLotteryLoginKey() {
		return lotteryLoginKey;
	}

	public static void setLotteryLoginKey(String lotteryLoginKeyTemp) {
		lotteryLoginKey = lotteryLoginKeyTemp;
	}

	private static int lotteryTradeDayMoney = 100;

	public static int getLotteryTradeDayMoney() {
		return lotteryTradeDayMoney;
	}

	public static void setLotteryTradeDayMoney(int lotteryTradeDayMoneyTemp) {
		lotteryTradeDayMoney = lotteryTradeDayMoneyTemp;
	}

	// 是否需要发送通知
	private static boolean isSendNotification;

	public static boolean isSendNotification() {
		return isSendNotification;
	}

	public static void setSendNotification(boolean isSendNotificationTemp) {
		isSendNotification = isSendNotificationTemp;
	}

	// 本地的版本
	public static String getLocalVersion() {
		return localVersion;
	}

	public static void setLocalVersion(String localVersionTemp) {
		// Logs each new value at info level under the tag test before storing it.
		Log.i("test", "setLocalVersion=" + localVersionTemp);
		localVersion = localVersionTemp;
	}

	// 获取最近的版本
	public static String getLatestVersion() {
		return latestVersion;
	}

	// 设置最近的版本
	public static void setLatestVersion(String latestVersionTemp) {
		latestVersion = latestVersionTemp;
	}

	// 轮询通知独立的NotificationId
	private static int notificationId;

	/**
	 * Stays 0 until it is set.
	 */
	public static int getNotificationId() {
		return notificationId;
	}

	public static void setNotificationId(int notificationIdTemp) {
		notificationId = notificationIdTemp;
	}

	private static String userLocation = "";

	public static String getUserLocation() {
		return userLocation;
	}

	public static void setUserLocation(String userLocationTemp) {
		// Unlike most setters here, this one replaces null on write, so getUserLocation needs no
		// check of its own.
		if (userLocationTemp == null) {
			userLocationTemp = "";
		}
		userLocation = userLocationTemp;
	}

	// 是否程序启动
	private static boolean isAppStartup = true;

	/**
	 * Starts true and stays true until setAppStartup(false) is called.
	 */
	public static boolean getAppStartup() {
		return isAppStartup;
	}

	public static void setAppStartup(boolean isAppStartupTemp) {
		isAppStartup = isAppStartupTemp;
	}

	// 用户信息
	private static UserInfoBean userInfo = new UserInfoBean();

	/**
	 * Returns the shared bean, which exists from class load on unless setUserInfo is given null;
	 * changes made through it are seen by every caller.
	 */
	public static UserInfoBean getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfoBean userInfoTemp) {
		userInfo = userInfoTemp;
	}

	// 理财师用户账户
	private static String consultantAccount="";

	public static String getConsultantAccount() {
		return consultantAccount;
	}

	public static void setConsultantAccount(String account) {
		consultantAccount = account;
	}

	/**
	 * 获取活动积分状态
	 */
	public static int getIntegralState() {
		return integralState;
	}

	/**
	 * 设置活动积分状态
	 */
	public static void setIntegralState(int integralStateTemp) {
		integralState = integralStateTemp;
	}

	/**
	 * 获取波币活动状态
	 */
	public static int getBobiState() {
		return bobiState;
	}

	/**
	 * 设置波币活动状态
	 */
	public static void setBobiState(int bobiStateTemp) {
		bobiState = bobiStateTemp;
	}

	/**
	 * 获取本地版本信息
	 */
	public static int getVersion() {
		return version;
	}

	/**
	 * 设置本地版本信息
	 */
	public static void setVersion(int versionTemp) {
		version = versionTemp;
	}

	// 我的抽奖页面的查看状态
	private static int myLotteryState = 1;

	/**
	 * Starts at 1 until it is set.
	 */
	public static int getMyLotteryState() {
		return myLotteryState;
	}

	public static void setMyLotteryState(int myLotteryStateTemp) {
		myLotteryState = myLotteryStateTemp;
	}

	// 记录是否闪屏过广告返回此页面
	public static boolean isFirstStart = false;

	/**
	 * The public field of the same name can also be written directly, bypassing setFirstStart.
	 */
	public static boolean isFirstStart() {
		return isFirstStart;
	}

	public static void setFirstStart(boolean firstStart) {
		PublicPara.isFirstStart = firstStart;
	}

	// 跳转二维码界面的类型
	public static String getCodeMake() {
		// codeMake and codeNorm are public fields and also have accessors here; both start null.
		return codeMake;
	}

	public static void setCodeMake(String codeMakeTemp) {
		codeMake = codeMakeTemp;
	}

	// 二码跳转的标准--正确否
	public static String getCodeNorm() {
		return codeNorm;
	}

	public static void setCodeNorm(String codeNormTemp) {
		codeNorm = codeNormTemp;
	}

	// 是否为调试模式
	public static boolean isDebug = true;
	// 是否需要一直拉取消息
	public static boolean isNeedGetMallMsg = true;

	// 扫码界面预览框相关

	// 预览照片是否需要调整适应
    public static boolean adjustDrareviaPreviewSize = true;
	// 预览界面宽度
    public static int barcodePreviewSizeW;
	// 预览界面高度
    public static int barcodePreviewSizeH;

	// 扫码信息类
	private static ScanInfoBean scanInfoBean = new ScanInfoBean();

	/**
	 * Created at class load, so it is non-null until replaced; the scan and upload parameter beans
	 * below follow the same rule.
	 */
	public static ScanInfoBean getScanInfoBean() {
		return scanInfoBean;
	}

	public static void setScanInfoBean(ScanInfoBean scanInfoBeanTmp) {
		scanInfoBean = scanInfoBeanTmp;
	}

	// 预览缩放倍数
    public static int drareviaPreviewSize;
	// 照片是否翻转的标记
    public static int picIndex;
	// 预览界面或照片是否需要移动位置
    public static boolean moveImagePos;

	/**
	 * Replacing this through setScanParameter does not change references that callers already
	 * hold; they keep the old object.
	 */
	private static ScanParameter scanParameter = new ScanParameter();

	public static ScanParameter getScanParameter() {
		return scanParameter;
	}

	public static void setScanParameter(ScanParameter scanParameter) {
		PublicPara.scanParameter = scanParameter;
	}

	private static UploadScanParam uploadParam = new UploadScanParam();

	public static UploadScanParam getUploadParam() {
		return uploadParam;
	}

	public static void setUploadParam(UploadScanParam uploadParam) {
		PublicPara.uploadParam = uploadParam;
	}

	/**
	 * Starts true until setScanProductCode changes it.
	 */
	private static boolean isScanProductCode = true;

	public static boolean isScanProductCode() {
		return isScanProductCode;
	}

	public static void setScanProductCode(boolean isScanProductCode) {
		PublicPara.isScanProductCode = isScanProductCode;
	}

	// 二码信息类
	private static DrareviaDecodeInfo decodeInfo = null;

	/**
	 * Null until setDecodeInfo stores a result, so callers must handle null.
	 */
	public static DrareviaDecodeInfo getDecodeInfo() {
		return decodeInfo;
	}

	public static void setDecodeInfo(DrareviaDecodeInfo decodeInfo) {
		PublicPara.decodeInfo = decodeInfo;
	}

	// 用户定位
	private static String locationAddr = "";

	public static String getLocationAddr() {
		// Same null-to-empty rule as the city and province getters.
		if (locationAddr == null) {
			locationAddr = "";
		}
		return locationAddr;
	}

	public static void setLocationAddr(String locationAddr1) {
		locationAddr = locationAddr1;
	}

}
