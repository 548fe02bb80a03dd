/*
 * Builds the request messages this client sends over its socket protocol, one static factory per
 * request. Each factory creates a fresh CSIPMsg, sets a numeric request code, and usually stores a
 * new serial number from SerialNumberCreater under attribute 10001. Most factories then pack their
 * arguments into a list under 30002, whose order is the contract with the server. A few also
 * attach binary data under 20001 to 20003. The class keeps no state of its own, but some builders
 * read shared values at call time from PublicPara, HoidApplication and android.os.Build. Several
 * return null when a required argument is null, so callers must check the result before sending.
 */
package com.welrarix.huipai.user.socket;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.bean.FeedBackBean;
import com.welrarix.huipai.user.bean.LoginBean;
import com.welrarix.huipai.user.bean.PushSettingsBean;
import com.welrarix.huipai.user.bean.QueryFangweiInfoBean;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.tools.PublicFun;
import com.welrarix.huipai.user.tools.SerialNumberCreater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 协议构建工具类,用来创建消息体
 * 属性 10001: 序列号, 30002: 参数列表, 20001~20003: 二进制数据
 */
public final class MsgCreater {

	/**
	 * The private constructor blocks instantiation, since every member is a static factory.
	 */
	private MsgCreater() {

	}

	// 设备登录，携带IMEI
	public static CSIPMsg login(String imei) {
		// A null IMEI produces no message at all, and the null return must be handled by the
		// caller instead of being sent.
		if (imei == null) {
			return null;
		}
		CSIPMsg msg = new CSIPMsg();
		// Unlike most requests, this one puts its data in single string attributes (serial under
		// 10001, IMEI under 10002) and sends no 30002 list.
		msg.setCode(1);
		msg.putAttrStringValueSingle(10001,
				SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringValueSingle(10002, imei);
		return msg;
	}

	// md5(imei + md5(password + token))
	public static CSIPMsg loginPro(String imei, String md5Password,
			String token, String oldSn) {
		// Any of the three hashing inputs being null aborts with null. oldSn is not checked and is
		// written to 10001 as given.
		if (imei == null || md5Password == null || token == null) {
			return null;
		}
		// The digest is built in two rounds. For example, with password "p" and token "t" this
		// line makes "pt". The next line hashes "pt" to H1 and then hashes imei + H1. Only the
		// local variable is reassigned; the caller's string is untouched.
		md5Password = md5Password + token;
		md5Password = PublicFun.md5(imei + PublicFun.md5(md5Password));
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3);
		// The serial slot gets the caller-supplied oldSn rather than a new number from
		// SerialNumberCreater.
		msg.putAttrStringValueSingle(10001, oldSn);
		// Only the final digest is sent, under 10004; neither the raw password nor the token goes
		// into the message.
		msg.putAttrStringValueSingle(10004, md5Password);
		return msg;
	}

	// 查询方位商户信息
	public static CSIPMsg queryFangweiInfo(QueryFangweiInfoBean queryFangweiInfoBean) {
		// A null bean yields null; the fields inside the bean are read without their own null
		// checks except the three handled below.
		if (queryFangweiInfoBean == null) {
			return null;
		}
		// The server reads this list by position. It has 15 entries in this order: code, imei,
		// location, channel, userId, platform, history flag, image flag, isDrarevia, longitude,
		// latitude, address, model, manufacturer, drareviaText.
		List<String> contentList = new ArrayList<String>();
		/* 扫描二维码，获取二维码数据 */
		contentList.add(queryFangweiInfoBean.getCode()); 
		/*历史记录id*/
		String imei = queryFangweiInfoBean.getImei();
		// Null imei, location or channel are each replaced by "" so the following items keep their
		// indexes 1, 2 and 3. Without the placeholder every later field would shift one slot left.
		if (imei != null) {
			contentList.add(imei);
		} else {
			contentList.add("");
		}
		/*用户查看地点 如果没有查看填空值*/
		String location = queryFangweiInfoBean.getLocation();
		if (location != null) {
			contentList.add(location);
		} else {
			contentList.add("");
		}
		/*用户查看商户名称 如果没有查看填空值*/
		String channel = queryFangweiInfoBean.getChannel();
		if (channel != null) {
			contentList.add(channel);
		} else {
			contentList.add("");
		}
		/* 用户ID：由服务端为每个用户生成的唯一标识。当该值为0时，表示是未注册用户，服务端默认分配一个*/
		contentList.add(queryFangweiInfoBean.getUserId());
		contentList.add(queryFangweiInfoBean.getAndroid());/* Android/IOS */
		contentList.add(queryFangweiInfoBean.getHistory());/* 1:添3:查看*/
		contentList.add(queryFangweiInfoBean.getIsDownloadImage());/*是否下载图片 -1:不用下载 1:下载*/
		// Concatenating with "" turns whatever getIsDrarevia returns into its text form before it
		// is added at index 8.
		contentList.add("" + queryFangweiInfoBean.getIsDrarevia());/* 1:波码 0方位*/
		// Longitude, latitude and address come from the shared PublicPara state at the moment of
		// the call, not from the bean, so they reflect the last stored location.
		contentList.add(String.valueOf(PublicPara.getLongitude()));//经度
		contentList.add(String.valueOf(PublicPara.getLatitude()));//纬度
		contentList.add(String.valueOf(PublicPara.getLocationAddr()));//地址
		// Device model and manufacturer are read straight from android.os.Build at indexes 12 and
		// 13.
		contentList.add(android.os.Build.MODEL); // 手机型号
		contentList.add(android.os.Build.MANUFACTURER); // 手机厂商
		contentList.add(queryFangweiInfoBean.getDrareviaText());/*非方位号的二维码扫描*/
		CSIPMsg msg = new CSIPMsg();
		// Request code 9018. The list goes through putAttrStringListValue, not the ...Single
		// variant used by most other builders.
		msg.setCode(9018);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValue(30002,
				contentList);

		return msg;
	}

	/**
	 * 用户登录
	 */
	public static CSIPMsg userLogin(LoginBean loginBean) {
		// A null bean returns null. The bean's getters are not null-checked, so null fields go
		// into the list as they are.
		if (loginBean == null) {
			return null;
		}
		List<String> userLoginList = new ArrayList<String>();
		userLoginList.add(loginBean.getUserTel());/*电话号码*/
		// The password is hashed once with PublicFun.md5 before it is placed in the list, so the
		// plain text is not sent.
		userLoginList.add(PublicFun.md5(loginBean.getUserpas()));/*密码*/
		userLoginList.add(loginBean.getToken());/*token从令牌获得*/
		userLoginList.add(loginBean.getImei());/*imei:客户端用户登录imei码*/
		userLoginList.add(loginBean.getProvince());/*省ID   未使用*/
		userLoginList.add(loginBean.getCity());/*市ID*/
		// userLogin and userRegist build the same six leading fields; they differ only in this
		// trailing literal ("2" here, "1" in userRegist) and in the request code (9011 versus
		// 9010).
		userLoginList.add("2");
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9011);

		msg.putAttrStringValueSingle(10001,
				SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValue(30002,
				userLoginList);

		return msg;
	}

	/**
	 * 用户注册
	 */
	public static CSIPMsg userRegist(LoginBean loginBean) {
		// Same null rule and field layout as userLogin. The registration request is told apart by
		// the "1" at the end and code 9010.
		if (loginBean == null) {
			return null;
		}
		List<String> userRegistList = new ArrayList<String>();
		userRegistList.add(loginBean.getUserTel());/*电话号码*/
		userRegistList.add(PublicFun.md5(loginBean.getUserpas()));/*密码*/
		userRegistList.add(loginBean.getToken());/*token*/
		userRegistList.add(loginBean.getImei());/*imei*/
		userRegistList.add(loginBean.getProvince());/*省ID   未使用*/
		userRegistList.add(loginBean.getCity());/*市ID*/
		// The trailing literal "1" is the only list difference from userLogin's "2".
		userRegistList.add("1");
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9010);

		msg.putAttrStringValueSingle(10001,
				SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValue(30002,
				userRegistList);

		return msg;
	}

	/**
	 * 查询用户信息
	 */
	public static CSIPMsg queryUserInfo(String userId) {
		// A null userId returns null instead of a request with a null entry.
		if (userId == null) {
			return null;
		}
		List<String> queryUserInfoList = new ArrayList<String>();
		queryUserInfoList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9014);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		// The list holds the user id alone; code 9014 identifies the request.
		msg.putAttrStringListValueSingle(30002, queryUserInfoList);

		return msg;
	}

	/**
	 * 修改用户信息
	 */
	public static CSIPMsg modifyUserInfo(UserInfoBean userInfo) {
		// A null bean returns null. The seven profile fields below are sent in fixed order even
		// when some of them are null.
		if (userInfo == null) {
			return null;
		}
		List<String> modifyUserInfoList = new ArrayList<String>();

		modifyUserInfoList.add(userInfo.getId());/* 用户id */
		modifyUserInfoList.add(userInfo.getSex());/* 性别(男M、女F) */
		modifyUserInfoList.add(userInfo.getNickName());/* 昵称 */
		modifyUserInfoList.add(userInfo.getBirthday());/* 年月日(2013-11-10) */
		modifyUserInfoList.add(userInfo.getProvince());/* 省份 */
		modifyUserInfoList.add(userInfo.getCity());/* 城市 */
		modifyUserInfoList.add(userInfo.getArea());/* 地区 */

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9015);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, modifyUserInfoList);

		// The image attribute is optional. When getImgByte is null, no 20001 attribute is added
		// and only the text fields travel.
		if (userInfo.getImgByte() != null) {
			msg.putAttrBytesValueSingle(20001, userInfo.getImgByte());
		}

		return msg;
	}

	/*****************************************************************************************
	 * 查询积分
	 */
	public static CSIPMsg queryOfflineIntegral(String userId) {
		// Only userId is checked; a non-null id yields a one-entry list under code 3033.
		if (userId == null) {
			return null;
		}
		List<String> userIdList = new ArrayList<String>();
		userIdList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3033);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, userIdList);//用户id	
		return msg;
	}

	/**
	 * 累计积分
	 * 
	 * @param userId
	 * @param errNum
	 * @return
	 */
	public static CSIPMsg addOfflineIntegral(String userId, String errNum) {
		// userId guards the request, but errNum is not checked and may be added as a null second
		// entry.
		if (userId == null) {
			return null;
		}
		List<String> userIdList = new ArrayList<String>();
		userIdList.add(userId);
		userIdList.add(errNum);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3038);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, userIdList);//用户id	 可能错误个数

		return msg;
	}

	/**
	 * 验证手机号码是否已经被注册
	 */
	public static CSIPMsg checkTelPhone(String tel) {
		// A null phone number returns null. This builder writes the serial with putAttrStringValue
		// rather than the ...Single variant.
		if (tel == null) {
			return null;
		}
		List<String> userIdList = new ArrayList<String>();
		userIdList.add(tel);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9013);

		msg.putAttrStringValue(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, userIdList);//手机号码
		return msg;
	}

	/*****************************************************************************************
	 * 发送投诉信息
	 */
	public static CSIPMsg sendComplaints(String isRedblack, String receiverId,
			String content, String contact, String address, 
			String DrareviaText, String picturePath,
			String imageDescriptionsPath, String recordFilePath) {
		// A null flag aborts with null before any file or image work is done.
		if (isRedblack == null)
			return null;

		List<String> sendComplaintsList = new ArrayList<String>();
		// An empty flag and the literal "0" (compared case-insensitively) are both sent as "0".
		// For example "" becomes "0", while "3" is passed through unchanged.
		if ((isRedblack == null) || (isRedblack.length() <= 0) || isRedblack.equalsIgnoreCase("0")) {
			sendComplaintsList.add("0");
		} else {
			sendComplaintsList.add(isRedblack);
		}
		// The list order differs from the parameter order. After the flag come content, contact,
		// receiverId, address and DrareviaText, so receiverId sits at index 3 even though it is
		// the second parameter.
		sendComplaintsList.add(content);
		sendComplaintsList.add(contact);
		sendComplaintsList.add(receiverId);
		sendComplaintsList.add(address);
		sendComplaintsList.add(DrareviaText);

		CSIPMsg msg = new CSIPMsg();
		// Code 4297. Like checkTelPhone, the serial uses putAttrStringValue.
		msg.setCode(4297);

		msg.putAttrStringValue(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, sendComplaintsList);// 查询内容

		// image
		if (picturePath != null) {
			// The picture is decoded in two passes. The first pass only fills the width and height
			// into opts, without allocating pixels.
			android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			android.graphics.BitmapFactory.decodeFile(picturePath, opts);
			// 计算图片缩放比例
			PublicFun.calculateBitmap(opts);
			// Clearing inJustDecodeBounds makes the next decodeFile return a real Bitmap using the
			// options prepared above.
			opts.inJustDecodeBounds = false;
			Bitmap bmpUserImg = BitmapFactory.decodeFile(picturePath, opts);
			// decodeFile returns null for a missing or undecodable file; in that case no 20001
			// attribute is added and the message still goes out.
			if (bmpUserImg != null) {
				byte[] imageBytes = PublicFun.bitmap2Bytes(bmpUserImg);
				// The bitmap is recycled right after its bytes are taken, freeing pixel memory;
				// only the byte array is used after this point.
				bmpUserImg.recycle();
				//发票图片
				msg.putAttrBytesValueSingle(
						20001, imageBytes);
			}
		}

		// Both file attachments share one try block. An exception while reading the description
		// file skips the recording as well, and the message is still returned with whatever was
		// added before the failure.
		try {
			// 图片说明
			if (imageDescriptionsPath != null) {
				File file = new File(imageDescriptionsPath);
				if (file.exists()) {
					FileInputStream fileStream = new FileInputStream(file);
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					// The file is copied in 5 KB chunks into a ByteArrayOutputStream until read
					// returns -1, so files of any length are read whole into memory.
					byte[] bufferFile = new byte[5 * 1024];
					int len = 0;
					while ((len = fileStream.read(bufferFile)) != -1) {
						outStream.write(bufferFile, 0, len);
					}

					byte[] bytesFile = outStream.toByteArray();
					outStream.close();
					fileStream.close();

					// The payload is one marker byte followed by the file contents. For example, a
					// 100-byte file becomes a 101-byte array whose first byte is 1.
					ByteBuffer byteBuffer = ByteBuffer.allocate(bytesFile.length + 1);
					byteBuffer.put((byte) 1).put(bytesFile);
					byte[] temp = byteBuffer.array();
					// clear only resets the buffer's position and limit; the backing array already
					// taken into temp keeps its contents.
					byteBuffer.clear();
					msg.putAttrBytesValueSingle(20002, temp);
				}
			}

			// 语音
			if (recordFilePath != null) {
				File file = new File(recordFilePath);
				if (file.exists()) {
					FileInputStream fileStream = new FileInputStream(file);
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] bufferFile = new byte[5 * 1024];
					int len = 0;
					while ((len = fileStream.read(bufferFile)) != -1) {
						outStream.write(bufferFile, 0, len);
					}

					byte[] bytesFile = outStream.toByteArray();
					outStream.close();
					fileStream.close();

					ByteBuffer byteBuffer = ByteBuffer.allocate(bytesFile.length + 1);
					// The recording uses the same layout with marker byte 2 and is stored under
					// 20003, while the description uses 20002.
					byteBuffer.put((byte) 2).put(bytesFile);
					byte[] temp = byteBuffer.array();
					byteBuffer.clear();
					msg.putAttrBytesValueSingle(20003, temp);
				}
			}
		} catch (Exception e) {
			// Failures are only printed; the caller gets a message with no sign that an attachment
			// was dropped.
			e.printStackTrace();
		}

		return msg;
	}

	/***********************************************************************************************
	 * 修改密码
	 */
	public static CSIPMsg amendPWD(String userId, String newPWD) {
		// Both the user id and the new password are required; either being null yields null.
		if (userId == null || newPWD == null) {
			return null;
		}
		List<String> userIdList = new ArrayList<String>();
		userIdList.add(userId);
		// The new password is hashed with PublicFun.md5 before it is placed second in the list.
		userIdList.add(PublicFun.md5(newPWD));
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9012);
		msg.putAttrStringValue(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, userIdList);//用户ID,新密码
		return msg;
	}

	/**
	 * QQ转账
	 */
	public static CSIPMsg transferQQInfo(List<String> list) {
		// The caller's list is used as the 30002 payload with no entries added, so the caller
		// fixes both content and order.
		if (list == null) {
			return null;
		}
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9007);
		msg.putAttrStringValue(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 服务信息
	 */
	public static CSIPMsg receiverServiceMsg(String userID, String BAStatus, String serverphone, String mobile, String address, String backtime) {
		// There is no null check. userID, phone, mobile and address go in as given, at indexes 0,
		// 2, 3 and 4.
		List<String> ServerList = new ArrayList<String>();
		ServerList.add(userID);/*用户ID*/
		// TextUtils.isEmpty covers both null and "", and either case is sent as "0" at index 1.
		if (TextUtils.isEmpty(BAStatus)) {
			ServerList.add("0");
		} else {
			ServerList.add(BAStatus);
		}
		ServerList.add(serverphone);/* 电话*/
		ServerList.add(mobile);
		ServerList.add(address);/*联系地址*/
		// The placeholder date "0000-00-00" is sent as an empty string. Calling equals on the
		// constant also handles a null backtime without throwing.
		if("0000-00-00".equals(backtime)){
			backtime = "";
		}
		ServerList.add(backtime);/*回访时间 */
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7281);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, ServerList);
		return msg;
	}

	/**
	 * 修改密码
	 */
	public static CSIPMsg modifyPWD(String userID, String token, String oldPWD, String oldPWD2) {
		// Only userID is checked. oldPWD and oldPWD2 are passed to PublicFun.md5 as given.
		if (userID == null) {
			return null;
		}

		List<String> newPWDList = new ArrayList<String>(); // 新密码信息

		newPWDList.add(userID);

		newPWDList.add(token);//验证码

		// Both password arguments are hashed, giving the list userID, token, hash of oldPWD, hash
		// of oldPWD2.
		newPWDList.add(PublicFun.md5(oldPWD));

		newPWDList.add(PublicFun.md5(oldPWD2));

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9017);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, newPWDList);

		return msg;

	}

	/**
	 * 查询有偿、无偿商户数量
	 */
	public static CSIPMsg getEnterpriseCount(String userId, String DrareviaText) {
		CSIPMsg msg = new CSIPMsg();
		List<String> countList = new ArrayList<String>();
		// "".endsWith(x) is true only when x is empty, so this branch runs for null, "" or "0".
		// For example, DrareviaText "" sends userId with code 4249, while "123" sends "123" with
		// code 4250.
		if (DrareviaText == null || "".endsWith(DrareviaText) || DrareviaText.equalsIgnoreCase("0")) {
			countList.add(userId);
			msg.setCode(4249);
		} else {
			countList.add(DrareviaText);
			msg.setCode(4250);
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, countList);
		return msg;

	}

	/**
	 * 查询积分明细
	 */
	public static CSIPMsg integralDetail(String userId, String actual, String startTime, String endTime) {
		CSIPMsg msg = new CSIPMsg();
		List<String> infoList = new ArrayList<String>();
		// Same empty-or-"0" test as getEnterpriseCount. Without a real actual value the list is
		// userId, startTime, endTime under 4232. Otherwise actual is inserted at index 1 and the
		// code becomes 4235.
		if (actual == null || "".endsWith(actual) || actual.equalsIgnoreCase("0")) {
			infoList.add(userId);
			infoList.add(startTime);
			infoList.add(endTime);
			msg.setCode(4232);
		} else {
			infoList.add(userId);
			infoList.add(actual);
			infoList.add(startTime);
			infoList.add(endTime);
			msg.setCode(4235);
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, infoList);
		return msg;

	}

	/**
	 * 查询商品列表
	 */
	public static CSIPMsg obtainIntegralMall(String userId, int pageindex, int pregap) {
		// No null checks. The page index and page size are sent as decimal strings after the user
		// id, for example 2 and 10 become "2" and "10".
		CSIPMsg msg = new CSIPMsg();
		List<String> intList = new ArrayList<String>();
		intList.add(userId);
		intList.add(Integer.toString(pageindex));
		intList.add(Integer.toString(pregap));
		msg.setCode(4240);// 商品列表编号

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, intList);
		return msg;
	}

	/**
	 * 获取购买的商品
	 */
	public static CSIPMsg getBuyProduct(String userId, String productBaseId, String number) {
		// Only userId guards the request; productBaseId and number may go in as null.
		if (userId == null) {
			return null;
		}
		List<String> buyList = new ArrayList<String>();
		buyList.add(userId);
		buyList.add(productBaseId);
		buyList.add(number);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(4237);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, buyList);
		return msg;
	}

	/**
	 * 查询积分明细（区分方位商户）
	 */
	public static CSIPMsg getIntegralDetail(String userId, String type, String drareviaText, String startTime, String endTime) {
		CSIPMsg msg = new CSIPMsg();
		List<String> infoList = new ArrayList<String>();
		// "".equals(null) is false, so the null test that follows still runs before
		// equalsIgnoreCase is reached. A real drareviaText is inserted at index 2 with code 4236;
		// otherwise four fields are sent with code 4233.
		if (!"".equals(drareviaText) && drareviaText != null && !drareviaText.equalsIgnoreCase("0")) {
			infoList.add(userId);
			infoList.add(type);
			infoList.add(drareviaText);// 方位商户id
			infoList.add(startTime);
			infoList.add(endTime);
			msg.setCode(4236);
		} else {
			infoList.add(userId);
			infoList.add(type);
			infoList.add(startTime);
			infoList.add(endTime);
			msg.setCode(4233);
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, infoList);
		return msg;
	}

	/**
	 * 修改手机号码
	 */
	public static CSIPMsg modifyTEL(String userId, String tel) {
		// A null userId returns null; the new number is sent second without a check.
		if (userId == null) {
			return null;
		}
		List<String> telList = new ArrayList<String>();
		telList.add(userId);
		telList.add(tel);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9016);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, telList);
		return msg;
	}

	/**
	 * 查看积分商品详情
	 */
	public static CSIPMsg queryIntegralProductdetails(String userId, String productBaseId) {
		// There is no guard here; a null id or product id is added to the list unchanged.
		List<String> phoneList = new ArrayList<String>();
		phoneList.add(userId);
		phoneList.add(productBaseId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(4242);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, phoneList);
		return msg;
	}

	/**
	 * 查询企业信息 积分
	 */
	public static CSIPMsg obtainIntegral(String userId, String drareviaText) {
		List<String> intList = new ArrayList<String>();
		CSIPMsg msg = new CSIPMsg();
		// With a real merchant id the list holds only that id (code 4245). For null, "" or "0" it
		// holds only userId (code 4244); the two never appear together.
		if (drareviaText != null && !"".equals(drareviaText) && !drareviaText.equalsIgnoreCase("0")) {
			intList.add(drareviaText);// 方位商户id
			msg.setCode(4245);
		} else {
			intList.add(userId);
			msg.setCode(4244);// 非方位商户
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, intList);// 查询内容
		return msg;
	}

	/**
	 * 隐藏企业
	 */
	public static CSIPMsg hideEnterprise(String userId, String drareviaText, String type) {
		List<String> hideList = new ArrayList<String>();
		CSIPMsg msg = new CSIPMsg();
		// The user id is always first. The second slot holds either the merchant id (code 4238)
		// or, when that is empty or "0", the type (code 4251).
		hideList.add(userId);
		if (!"".equals(drareviaText) && drareviaText != null && !drareviaText.equalsIgnoreCase("0")) {
			hideList.add(drareviaText);// 方位商户id
			msg.setCode(4238);
		} else {
			hideList.add(type);// 非方位商户
			msg.setCode(4251);
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, hideList);
		return msg;
	}

	/**
	 * 删除商品
	 */
	public static CSIPMsg deleteProductBaseId(String userId, String cartId, String productBaseId) {
		// This builder checks productBaseId rather than userId; userId and cartId are added
		// without checks.
		if (productBaseId == null) {
			return null;
		}
		List<String> deleteList = new ArrayList<String>();
		deleteList.add(userId);
		deleteList.add(cartId);
		deleteList.add(productBaseId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(4239);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, deleteList);
		return msg;
	}

	/**
	 * 发送积分
	 */
	public static CSIPMsg sendcredits(String userId, String number) {
		// A null userId returns null; the amount is sent as the given string.
		if (userId == null) {
			return null;
		}
		List<String> creditsList = new ArrayList<String>();
		creditsList.add(userId);
		creditsList.add(number);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(4246);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, creditsList);
		return msg;
	}

	/**
	 * 波币转换
	 */
	public static CSIPMsg transBobi(String userId, String number) {
		// Same two-field layout as sendcredits, user id then amount, under code 9025.
		if (userId == null) {
			return null;
		}
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(userId);
		BoBiList.add(number);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9025);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiList);
		return msg;
	}

	/*******************************************************************************************************/
	// 获取商品
	public static CSIPMsg obtainBobilMall(int pageIndex, int pregap) {
		// There is no user id in this request; only page index and page size are sent, in that
		// order.
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(Integer.toString(pageIndex));
		BoBiList.add(Integer.toString(pregap));

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7402);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiList);
		return msg;
	}

	// 查看波币商品详情
	public static CSIPMsg queryBoBiProductDetails(String productBaseId) {
		// A null product id returns null. The list goes through putAttrStringListValue rather than
		// the ...Single variant.
		if (productBaseId == null) {
			return null;
		}
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(productBaseId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7404);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValue(30002, BoBiList);

		return msg;
	}

	// 提交波币兑换商品
	public static CSIPMsg conversionProduct(String userId, String productBaseId, int number) {
		// Besides the two null checks, a quantity of zero or less returns null, so only positive
		// amounts are ever requested.
		if (userId == null || productBaseId == null || number <= 0) {
			return null;
		}
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(userId);
		BoBiList.add(productBaseId);
		// Concatenation turns the int into text, for example 3 becomes "3".
		BoBiList.add(number + "");

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7407);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValue(30002, BoBiList);

		return msg;
	}

	// 清空购物车
	public static CSIPMsg clearShoppingCart(String userId) {
		// Builds a one-entry request under code 4247 when userId is not null.
		if (userId == null) {
			return null;
		}
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(4247);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiList);

		return msg;
	}

	// 查询企业信息波币
	public static CSIPMsg getEnterpriseInfo(String userId, String drareviaText, String type) {
		if (userId == null) {
			return null;
		}
		CSIPMsg msg = new CSIPMsg();
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(userId);
		// The user id is always first. The second slot holds the merchant id (code 4241), or the
		// type when the id is null, "" or "0" (code 4248).
		if (drareviaText != null && !"".equals(drareviaText) && !drareviaText.equalsIgnoreCase("0")) {
			BoBiList.add(drareviaText);// 方位商户id
			msg.setCode(4241);
		} else {
			BoBiList.add(type);// 非方位商户
			msg.setCode(4248);
		}

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiList);

		return msg;
	}

	// 积分商品购买
	public static CSIPMsg integralBuy(String userId, String productBaseId, String receiverId, String name, String mobile, String address, String orderinfo) {
		// Only receiverId is required. The other six fields are added as given, in parameter
		// order.
		if (receiverId == null) {
			return null;
		}
		CSIPMsg msg = new CSIPMsg();
		List<String> BoBiBuyList = new ArrayList<String>();
		BoBiBuyList.add(userId);
		BoBiBuyList.add(productBaseId);
		BoBiBuyList.add(receiverId);
		BoBiBuyList.add(name);
		BoBiBuyList.add(mobile);
		BoBiBuyList.add(address);
		BoBiBuyList.add(orderinfo);

		msg.setCode(4243);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiBuyList);

		return msg;

	}

	/*******************************************************************************************************/

	/**
	 * 波币明细列表
	 */
	public static CSIPMsg queryBoBiDetailsList(int pageIndex, int pagesize, String userId) {
		// Page index and page size come before the user id here, the reverse of most other
		// builders.
		List<String> pageIndexList = new ArrayList<String>();
		pageIndexList.add(Integer.toString(pageIndex));
		pageIndexList.add(Integer.toString(pagesize));
		pageIndexList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7408);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, pageIndexList);
		return msg;
	}

	/**
	 * 查询商品信息列表
	 */
	public static CSIPMsg queryBoBiProductList(int pageIndex, int pagesize, String userId) {
		// Same index, size, user id order as queryBoBiDetailsList, but under code 7405.
		List<String> QueryList = new ArrayList<String>();
		QueryList.add(Integer.toString(pageIndex));
		QueryList.add(Integer.toString(pagesize));
		QueryList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7405);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, QueryList);
		return msg;
	}

	/**
	 * 删除单条购物车商品
	 */
	public static CSIPMsg deleteBoBiProduct(String userId, String productBaseId) {
		// No guard: user id and product id are sent in that order under 7420.
		List<String> QueryList = new ArrayList<String>();
		QueryList.add(userId);
		QueryList.add(productBaseId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7420);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, QueryList);
		return msg;
	}

	/**
	 * 清空全部购物车商品
	 */
	public static CSIPMsg deleteAllBoBiProduct(String userId) {
		// A single user id under code 7421; a null id is added as is.
		List<String> QueryList = new ArrayList<String>();
		QueryList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7421);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, QueryList);
		return msg;
	}

	/**
	 * 波币购物车数量
	 */
	public static CSIPMsg getBoBiShoppingCount(String userId) {
		// A null userId returns null instead of sending an empty count request.
		if (userId == null) {
			return null;
		}
		List<String> QueryList = new ArrayList<String>();
		QueryList.add(userId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7406);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, QueryList);
		return msg;
	}

	/**
	 * 提交反馈意见
	 * 
	 * @param m
	 *            反馈内容
	 * @param imagebyte
	 *            图片数据
	 * @return
	 */
	public static CSIPMsg sendAppFeedBack(FeedBackBean m, byte[] imagebyte) {
		// The bean is dereferenced without a check, so a null bean throws NullPointerException
		// before any message is built.
		List<String> feedBackList = new ArrayList<String>();
		feedBackList.add(m.getAndroid());/* Android/IOS */
		feedBackList.add(m.getUserType());/* 用户类型0:未登录用户 1：登陆用户 */
		feedBackList.add(m.getUserId());/* 用户ID */
		feedBackList.add(m.getUserName());/* 用户名称 */
		// The IMEI comes from the static HoidApplication.phoneImei at call time, not from the
		// feedback bean.
		feedBackList.add(HoidApplication.phoneImei);/* IMEI */
		feedBackList.add(m.getTelephone());/* 电话号码 */
		feedBackList.add(m.getContent());
		
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7278);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, feedBackList);// 查询内容
		
        //图片
		if (imagebyte != null) {
			msg.putAttrBytesValueSingle(20001,imagebyte);
		}

		return msg;

	}

	/**
	 * 查询购物车数量
	 */
	public static CSIPMsg getCartCount(String userId) {
		// A null userId returns null; otherwise the list holds the id alone under 4252.
		if (userId == null) {
			return null;
		}
		CSIPMsg msg = new CSIPMsg();
		List<String> BoBiList = new ArrayList<String>();
		BoBiList.add(userId);

		msg.setCode(4252);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, BoBiList);

		return msg;
	}

	/**
	 * 查询方位商品详情
	 */
	public static CSIPMsg queryBoBiPurchaseProductdetails(String userId, String productBaseId) {
		// User id then product id under code 7419, with no null checks.
		List<String> QueryList = new ArrayList<String>();
		QueryList.add(userId);
		QueryList.add(productBaseId);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7419);

		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, QueryList);
		return msg;
	}

	/**
	 * 查询波币商城
	 */
	public static CSIPMsg getBoBiMallCount() {
		// This request has only a code and a serial; no 30002 list is attached.
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7403);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		return msg;
	}

	/**
	 * 查询波币明细数量
	 */
	public static CSIPMsg getBoBiDetailCount(String userId) {
		// The user id is added without a check, alone in the list under 7409.
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		list.add(userId);
		msg.setCode(7409);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 上传日志文件信息
	 * 
	 * @param info
	 *            日志信息，取前两项
	 * @return
	 */
	public static CSIPMsg recordLog(String[] info) {
		CSIPMsg msg = new CSIPMsg();
		List<String> logList = new ArrayList<String>();
		// Only the first two array entries are sent, and any extra entries are ignored. An array
		// shorter than two throws ArrayIndexOutOfBoundsException, and a null array throws
		// NullPointerException.
		logList.add(info[0]);
		logList.add(info[1]);
		msg.setCode(7431);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, logList);
		return msg;
	}

	/**
	 * 获取青评盒子信息
	 */
	public static CSIPMsg obtainNotify(boolean isMore, String complainId) {
		CSIPMsg msg = new CSIPMsg();
		List<String> notifyList = new ArrayList<String>();
		notifyList.add(complainId);
		// Both variants send the same one-entry payload. isMore only selects the code, false
		// giving 9021 and true giving 9022.
		if (!isMore) {
			msg.setCode(9021);
		} else {
			msg.setCode(9022);
		}
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, notifyList);
		return msg;
	}

	/**
	 * 波币商品使用
	 */
	public static CSIPMsg productUseStatusBoBi(String productid, String type) {
		CSIPMsg msg = new CSIPMsg();
		List<String> complaintschecklList = new ArrayList<String>();
		// The user id is not a parameter; it is read from PublicPara's stored login id and placed
		// first.
		complaintschecklList.add(PublicPara.getLoginId());// 用户ID
		complaintschecklList.add(productid);// 商品ID
		complaintschecklList.add(type);// 使用状态
		msg.setCode(7432);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, complaintschecklList);
		return msg;
	}

	/**
	 * 积分商品使用
	 */
	public static CSIPMsg productUseStatusIntegtal(String productid, String bocodetext, String type) {
		CSIPMsg msg = new CSIPMsg();
		List<String> complaintschecklList = new ArrayList<String>();
		complaintschecklList.add(productid);// 商品ID
		complaintschecklList.add(bocodetext);// 商户ID
		// Here the stored login id is third, after product id and merchant id, whereas
		// productUseStatusBoBi puts it first.
		complaintschecklList.add(PublicPara.getLoginId());// 操作人ID
		complaintschecklList.add(type);// 使用状态
		msg.setCode(4260);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, complaintschecklList);
		return msg;
	}

	/**
	 * 炫耀波币
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static CSIPMsg shareGainBoBi(Context context) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// The only payload is the static IMEI held by HoidApplication.
		list.add(HoidApplication.phoneImei);
		msg.setCode(9023);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 炫耀波币(已登录用户)
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static CSIPMsg shareGainBoBiLogin(Context context) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// The logged-in variant sends the stored login id and the device id that
		// PublicFun.getDeviceID derives from the context.
		list.add(PublicPara.getLoginId());
		list.add(PublicFun.getDeviceID(context));
		msg.setCode(9024);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 今天您已经得到过登录波币奖励了，请明天在来领取！(未登录用户)
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static CSIPMsg getOffBoBi(Context context) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// Only the device id is sent; no user id appears in this request.
		list.add(PublicFun.getDeviceID(context));
		msg.setCode(9026);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 查询当天企业卡片活动
	// 9027
	public static CSIPMsg getEnterprCulture(String bocodetxt) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// A single merchant text goes into the list under code 9027.
		list.add(bocodetxt);
		msg.setCode(9027);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 大抽奖参与
	// 9038
	public static CSIPMsg getBigLotto(String userId, String actionId, String answer) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// User id, activity id and answer are sent in that fixed order.
		list.add(userId);// 用户id
		list.add(actionId);// 活动id
		list.add(answer);// 问题答案
		msg.setCode(9038);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 大抽奖获奖用户列表
	// 9028
	public static CSIPMsg getBigLottoPriseUser(String actionId) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// The list holds only the activity id; the attendee list below uses the same shape with
		// code 9033.
		list.add(actionId);// 活动id
		msg.setCode(9028);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 大抽奖参与用户列表
	// 9033
	public static CSIPMsg getBigLottoAttendUser(String actionId) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		list.add(actionId);// 活动id
		msg.setCode(9033);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 大抽奖奖品信息
	// 9039
	public static CSIPMsg getBigLottoPriseInfo(String userId, String actionId, String luckyDrawId) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// Three ids in order: user, activity, draw.
		list.add(userId);// 用户id
		list.add(actionId);// 活动id
		list.add(luckyDrawId);// 抽奖ID
		msg.setCode(9039);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());// 序列号
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 方位互动历史纪录列表
	// 9032
	public static CSIPMsg queryOffLuckyDrawList(int pageindex, int pagesize, String drareviaTxt) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The merchant text comes first here, followed by page index and page size as decimal
		// strings.
		bobiDetailList.add(drareviaTxt);
		bobiDetailList.add(Integer.toString(pageindex)); // pindex
		bobiDetailList.add(Integer.toString(pagesize)); // pregap

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9032);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 方位互动历史纪录个数
	// 9031
	public static CSIPMsg queryOffLuckyDrawListSum(String drareviaTxt) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The count request carries only the merchant text and no paging.
		bobiDetailList.add(drareviaTxt);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9031);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 历史互动购物纪录列表
	// 9030
	public static CSIPMsg queryLuckyDrawList(int pageindex, int pagesize) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The user is taken from PublicPara's stored login id rather than from a parameter.
		bobiDetailList.add(PublicPara.getLoginId());
		bobiDetailList.add(Integer.toString(pageindex)); // pindex
		bobiDetailList.add(Integer.toString(pagesize)); // pregap

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9030);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 历史互动购物纪录个数
	// 9029
	public static CSIPMsg queryLuckyDrawListSum() {
		List<String> bobiDetailList = new ArrayList<String>();
		// A one-entry list with the stored login id under code 9029.
		bobiDetailList.add(PublicPara.getLoginId());
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9029);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 查询所有的活动列表
	// 9074
	public static CSIPMsg getAllActionList(int pindex, int pagesize) {
		List<String> bobiDetailList = new ArrayList<String>();
		// No user is sent, only the page index and page size as strings.
		bobiDetailList.add(String.valueOf(pindex)); // pindex
		bobiDetailList.add(String.valueOf(pagesize)); // pagesize

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9074);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 提交申请(参加活动)
	// 9076
	public static CSIPMsg getApply(String activityId, String userId, String name, String mobile, String email, String company, String post, String address, String online, String bocodetxt) {
		// Ten fields are sent in parameter order, none checked; a null argument becomes a null
		// entry at its index.
		List<String> list = new ArrayList<String>();
		list.add(activityId);
		list.add(userId);
		list.add(name);
		list.add(mobile);
		list.add(email);
		list.add(company);
		list.add(post);
		list.add(address);
		list.add(online);
		list.add(bocodetxt);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9076);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 获取4s店活动的商品详情
	// 9075
	public static CSIPMsg getProductParticulars(String acitivityId, String productId) {

		List<String> list = new ArrayList<String>();
		// String.valueOf takes the Object overload for a String argument, so a null id becomes the
		// text "null" rather than a null entry.
		list.add(String.valueOf(acitivityId));
		list.add(String.valueOf(productId));

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9075);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	// 获取我报名的活动列表
	// 9077
	public static CSIPMsg getMyActions(String userid, int pindex, int pagesize) {
		List<String> list = new ArrayList<String>();
		// The same String.valueOf conversion applies to userid; the page numbers follow as decimal
		// strings.
		list.add(String.valueOf(userid)); // userid
		list.add(String.valueOf(pindex)); // pindex
		list.add(String.valueOf(pagesize)); // pagesize

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9077);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 在线大抽奖统计
	 * @param pageindex 分页
	 * @param pagesize	分页
	 * @param type		类型
	 */
	// 9035
	public static CSIPMsg queryBigLottoActivityList(int pageindex, int pagesize, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The stored login id leads, followed by page index, page size and type.
		bobiDetailList.add(PublicPara.getLoginId());
		bobiDetailList.add(Integer.toString(pageindex));
		bobiDetailList.add(Integer.toString(pagesize));
		bobiDetailList.add(type);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9035);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 在线大抽奖统计个数
	 * @param type 类型
	 */
	// 9034
	public static CSIPMsg queryBigLottoActivityListSum(String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Login id and type only, with no paging, for the count request.
		bobiDetailList.add(PublicPara.getLoginId());
		bobiDetailList.add(type);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9034);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 在线大抽奖统计(方位)
	// 9037
	public static CSIPMsg queryOffBigLottoActivityList(int pageindex, int pagesize, String userid, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Unlike queryBigLottoActivityList, the user id is passed in by the caller rather than
		// read from PublicPara.
		bobiDetailList.add(userid);
		bobiDetailList.add(Integer.toString(pageindex));
		bobiDetailList.add(Integer.toString(pagesize));
		bobiDetailList.add(type);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9037);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 在线大抽奖统计个数(方位)
	// 9036
	public static CSIPMsg queryOffBigLottoActivityListSum(String userid, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Caller-supplied user id and type under code 9036.
		bobiDetailList.add(userid);
		bobiDetailList.add(type);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9036);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 在线大抽奖统计（奖品转赠）
	// 9040
	public static CSIPMsg luckyDrawInfoTransfer(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The stored login id leads, followed by the record id.
		bobiDetailList.add(PublicPara.getLoginId());
		bobiDetailList.add(id);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9040);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 在线大抽奖统计（奖品转赠次数）
	// 9041
	public static CSIPMsg luckyDrawRecordTransfer(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Same layout as luckyDrawInfoTransfer, with code 9041.
		bobiDetailList.add(PublicPara.getLoginId());
		bobiDetailList.add(id);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9041);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	// 查询赠送了多少份 9042
	public static CSIPMsg queryLuckyDrawNumber(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// A one-entry list holding just the record id.
		bobiDetailList.add(id);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9042);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * Reports a push notification event. The first four fields get "0" when empty, so the server
	 * always receives a value there, while the last three are passed as given.
	 */
	public static CSIPMsg pushInformReport(String id, String type, String kind, String device, String model, String badg) {
		List<String> bobiDetailList = new ArrayList<String>();
		String pm = PublicPara.getLoginId();
		// TextUtils.isEmpty treats null and "" alike. For example, a missing login id and an id of
		// "" are both sent as "0".
		bobiDetailList.add(TextUtils.isEmpty(pm) ? "0" : pm); /*用户id*/
		bobiDetailList.add(TextUtils.isEmpty(id) ? "0" : id); /*InformID */
		bobiDetailList.add(TextUtils.isEmpty(type) ? "0" : type); /*InformType */
		bobiDetailList.add(TextUtils.isEmpty(kind) ? "0" : kind); /* ClickFlag:是否点击  1 ：点击 0:没有  */
		bobiDetailList.add(device); /* IMEI*/ 
		bobiDetailList.add(model); /* PhoneFlag: 手机型号*/ 
		bobiDetailList.add(badg); /* VersionFlag: 徽章 */

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7473);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 向推送消息列表中添加数据
	 */
	public static CSIPMsg pushInformSum(String id, String oid, String cls, String type, String ty) {
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id); // 接收人的 ExternalID
		bobiDetailList.add(oid);
		bobiDetailList.add(cls);
		bobiDetailList.add(type);
		bobiDetailList.add(ty);
		// The read filter is fixed at "2", which the comment labels as all messages; callers
		// cannot change it.
		bobiDetailList.add("2");/* ReadFlag 0为未读, 1为已读, 2为全部 */

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7456);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取推送消息列表结构信息
	 * 
	 * @param externalID
	 * @param objectID
	 * @param messageTyp
	 * @param readFlag
	 * @param startDate
	 * @param pageNo
	 * @param pageSize
	 * @param datePara
	 * @return
	 */
	public static CSIPMsg pushInformList(String externalID, String objectID, String messageTyp, String readFlag, String startDate, String pageNo, String pageSize, String datePara) {
		// The placeholder date "0000-00-00" is sent as "". The check on the constant also
		// tolerates a null startDate.
		if ("0000-00-00".equals(startDate)) {
			startDate = "";
		}
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(externalID);
		bobiDetailList.add(objectID);
		bobiDetailList.add(messageTyp);
		bobiDetailList.add(readFlag);
		bobiDetailList.add(startDate);
		// A fixed "2" sits between startDate and pageNo, making nine entries; callers do not
		// supply this slot.
		bobiDetailList.add("2");
		bobiDetailList.add(pageNo);
		bobiDetailList.add(pageSize);
		bobiDetailList.add(datePara);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7457);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取推送通知设置信息
	 * 
	 * @param context
	 * @return
	 */
	public static CSIPMsg getPushSettings(Context context) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The user state is always "2", followed by the device id from PublicFun.getDeviceID.
		bobiDetailList.add("2"); /*UserState:用户登录状态 	0 未登录用户	1 已登录用户	2 查询手机设置*/
		bobiDetailList.add(PublicFun.getDeviceID(context));/* DeviceCode:设备标识码  即IMEI	0 已登录用户为"0"*/
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7484);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * Sends the push preferences. The bean is read without a null check and its six flags follow
	 * the fixed "2" and the device id, eight entries in all.
	 */
	public static CSIPMsg setPushSettings(Context context, PushSettingsBean pushSettingsBean) {
		List<String> resultList = new ArrayList<String>();
		resultList.add("2");/* * UserState:用户登录状态　0 未登录用户　1 已登录用户　2 查询手机设置  */
		resultList.add(PublicFun.getDeviceID(context)); /*设备IMEI */
		resultList.add(pushSettingsBean.getLoginGetBoBiSet());/*每日登陆波币获取设置		1 接收 0 不接收*/
		resultList.add(pushSettingsBean.getShareGetBoBiSet());/*炫耀获取波币提醒设置 	1 接收 0 不接收 */
		resultList.add(pushSettingsBean.getActionInfoPushSet());/* 定点商户活动资讯推送设置 	1 接收 0 不接收*/
		resultList.add(pushSettingsBean.getPinJianInfoPushSet());/*品鉴资讯推送设置 		1 接收 0 不接收 */
		resultList.add(pushSettingsBean.getAdInfoPushSet());/*广告推送设置 1 接收 0 不接收 */
		resultList.add(pushSettingsBean.getWenXinRemindSet());/*未登录设置 */
		
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7485);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, resultList);
		return msg;
	}

	/**
	 * 获取推送消息详情
	 * 
	 * @param messageType
	 *            MessageType 1为系统消息, 0为单人消息
	 * @param id
	 * @return
	 */
	public static CSIPMsg getPushInformDetail(String messageType, String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		// Only the exact text "1" selects code 7290 and appends "1" as a second entry. Any other
		// value, null included, sends the id alone with code 7458.
		if ("1".equals(messageType)) {
			bobiDetailList.add("1");
			msg.setCode(7290);
		} else {
			msg.setCode(7458);
		}
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * Reports an app start. It sends user id, device id and IMEI, the channel with "0" blanked, a
	 * fixed entry mode "2", then model, people and banbe as given.
	 */
	public static CSIPMsg getStartAppPushInform(String externalid, String ad, String imei, String channel, String model, String people, String banbe) {
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(externalid);/* ExternalID:用户ID 当未获取到用户信息时，填写为“0”*/
		bobiDetailList.add(ad); /* DeviceID:终端标识码 当未获取到用户信息时，该项为终端唯一标识*/
		bobiDetailList.add(imei);/* IMEI */
		// Only the literal "0" is blanked; a null channel stays null because "0".equals(null) is
		// false.
		bobiDetailList.add("0".equals(channel) ? "" : channel);/* ChannelCode:应用商城 */
		bobiDetailList.add("2"); /*  IntoType:进入模式 1 首次进入	2 每次进入*/
		bobiDetailList.add(model);
		bobiDetailList.add(people);
		bobiDetailList.add(banbe);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7481);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取商品评论列表
	 * 
	 * @param id
	 *            AgreeId
	 * @param cls
	 *            AgreeGroup:评论类型	1 定点商户评论	2 汇品 3 品鉴
	 * @param oid
	 *            PageIndex
	 * @param type
	 *            PageSize
	 * @return
	 */
	public static CSIPMsg getProductComments(String id, String cls, int oid, int type) {
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id); // 商户id
		bobiDetailList.add(cls); // AgreeGroup
		bobiDetailList.add(String.valueOf(oid));// PageIndex
		bobiDetailList.add(String.valueOf(type));// PageSize
		// The current user id is read at call time from PublicPara.getUserInfo and appended as the
		// fifth entry.
		bobiDetailList.add(PublicPara.getUserInfo().getId()); // 用户评论时使用。未登录时，此处为空或为0。

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9062);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取商品评论对数
	 * 
	 * @param id
	 *            AgreeId
	 * @param cls
	 *            AgreeGroup:评论类型	1 定点商户评论	2 汇品 3 品鉴
	 * @return
	 */
	public static CSIPMsg getProductCommentNum(String id, String cls) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Id and group only, without paging, for the comment count.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9061);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 评论点赞
	 * 
	 * @param id
	 * @param cls
	 * @param type
	 * @return
	 */
	public static CSIPMsg addCommentUsefulCount(String id, String cls, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Three entries, comment id, category id and the useful flag, sent as given.
		bobiDetailList.add(id); // 评论id
		bobiDetailList.add(cls); // 分类ID
		bobiDetailList.add(type);// 0无用1有用
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9100);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 添加评论
	 * 
	 * @param id
	 *            AgreeId
	 * @param cls
	 *            UserId
	 * @param type
	 *            Content
	 * @param bitmapDetail1
	 *            AgreeGroup:评论类型	1 定点商户评论	2 会品 3 品鉴
	 * @param bitmapDetail2
	 *            Copies
	 * @param bitmapDetail3
	 *            Money
	 * @param bitmapDetail4
	 * @param img1
	 *            评论图片
	 * @param img2
	 *            评论图片
	 * @param img3
	 *            评论图片
	 * @return
	 */
	public static CSIPMsg submitProductComment(String id, String cls, String type, String bitmapDetail1, String bitmapDetail2, String bitmapDetail3, String bitmapDetail4, byte[] img1, byte[] img2, byte[] img3) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The seven text fields follow parameter order; the inline notes name the server field for
		// each slot.
		bobiDetailList.add(id); // 商户id
		bobiDetailList.add(cls); // 用户ID
		bobiDetailList.add(type);// 类型 Content
		bobiDetailList.add(bitmapDetail1);// 评星 AgreeGroup
		bobiDetailList.add(bitmapDetail2);// 多少份  Copies
		bobiDetailList.add(bitmapDetail3);// 花了多少 Money
		bobiDetailList.add(bitmapDetail4);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9060);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		// 评论图片
		if (img1 != null) {
			if (img2 != null) {
				if (img3 != null) {
					msg.putAttrBytesValue(20001, img1, img2, img3);
				} else {
					msg.putAttrBytesValue(20001, img1, img2);
				}
			} else {
				msg.putAttrBytesValue(20001, img1);
			}
		}
		return msg;
	}

	/**
	 * 获取红黑榜的标题和红黑榜id
	 * 
	 * @param id
	 * @return
	 */
	public static CSIPMsg getRedBlackListNum(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// One id under code 9058.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9058);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取红黑榜列表
	 * 
	 * @param id
	 * @param cls
	 * @param oid
	 * @return
	 */
	public static CSIPMsg getRedBlackList(String id, int cls, int oid) {
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id); // id
		// cls and oid are the page index and page size, converted to decimal strings.
		bobiDetailList.add(String.valueOf(cls)); // pindex
		bobiDetailList.add(String.valueOf(oid));// pregap

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9059);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取红黑榜详情
	 * 
	 * @param id
	 * @return
	 */
	public static CSIPMsg getRedBlackListDetail(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Detail lookup by one id under 9057.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9057);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取临期药品商品数量
	 * 
	 * @param id
	 *            DrareviaText
	 * @return
	 */
	public static CSIPMsg getNearExpireGoodsCount(String id) {
		CSIPMsg msg = new CSIPMsg();
		List<String> bobiDetailList = new ArrayList<String>();
		// A single merchant text under code 4296.
		bobiDetailList.add(id);
		msg.setCode(4296);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取营业厅信息列表
	 * 
	 * @param startId
	 *            StartExternalID//用户ID 当未获取到用户信息时，填写为“0”
	 * @param provinceCode
	 *            ProvinceCode//当前定位到的省编码。当无法定位时，此处填写为“0”
	 * @param startCityCode
	 *            StartCityCode//当前定位到的地级市编码。当无法定位时，此处填写为“0”
	 * @param startAreaCode
	 *            StartAreaCode//当前定位到的县区编码。当无法定位时，此处填写为“0”
	 * @param date
	 *            Date//最后一条信息获取到的年月日，默认为空
	 * @param pageNo
	 *            PageNo	//分页页数
	 * @param pageSize
	 *            PageSize	//分页数量
	 * @param datePara
	 *            DrareviaText//方位商户编码，未绑定或未扫描为空
	 * @return
	 */
	public static CSIPMsg getYingYeAndCompaniesList(String startId, String provinceCode, String startCityCode, String startAreaCode, String date, String pageNo, String pageSize, String datePara) {
		// The placeholder date is blanked as in pushInformList, and a null date is tolerated.
		if ("0000-00-00".equals(date)) {
			date = "";
		}
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(startId);
		bobiDetailList.add(provinceCode);
		bobiDetailList.add(startCityCode);
		bobiDetailList.add(startAreaCode);
		bobiDetailList.add(date);// 年月日
		// The login-state slot is fixed at "2" between the date and the paging fields, making nine
		// entries.
		bobiDetailList.add("2");// 用户登录状态
		bobiDetailList.add(pageNo); // pindex
		bobiDetailList.add(pageSize); // pregap
		bobiDetailList.add(datePara);//方位商户编码
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7488);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取今天您已经关注的企业列表
	 * 
	 * @param id
	 *            用户ID
	 * @return
	 */
	public static CSIPMsg getCompaniesAlreadyList(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// One user id under code 9081.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9081);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 修改企业关注状态 (点击一个，传一个参数)
	 * 
	 * @param id
	 *            id/用户ID
	 * @param cls
	 *            CompanyID/企业ID
	 * @param type
	 *            AttentionStatus/关注状态 0取消 1关注（提交前先检查当前状态，如果是关注，传递0；如果是取消状态，传递1）
	 * @return
	 */
	public static CSIPMsg editedCompaniesAlreadyState(String id, String cls, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// User id, company id and the new status, in that order; the caller decides which status
		// to send.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(type);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9080);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查找企业
	 * 
	 * @param id
	 *            用户ID
	 * @param s
	 *            搜索关键字
	 * @param ints
	 *            PageIndex
	 * @param i
	 *            PageSize
	 * @return
	 */
	public static CSIPMsg getCompaniesFind(String id, String s, int ints, int i) {
		List<String> bobiDetailList = new ArrayList<String>();
		// User id, keyword, then page index and page size as strings.
		bobiDetailList.add(id);
		bobiDetailList.add(s);
		bobiDetailList.add(String.valueOf(ints)); // pindex
		bobiDetailList.add(String.valueOf(i)); // pregap
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9082);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查询普通消息列表
	 * 
	 * @param id
	 *            ExternalID //用户ID
	 * @param cls
	 *            DeviceID //IMEI
	 * @param oid
	 *            MessageType //消息类型 0 全部消息 1系统消息 2 单人消息 3 商户活动
	 * @param type
	 *            ReadFlag //读取状态 0 未读 1 已读 2 全部
	 * @param ty
	 *            Date //YYYY-MM-DD 格式，首次请求可为空
	 * @param elon
	 *            PageNo //分页页数
	 * @param lang
	 *            PageSize //分页数量
	 * @param externalID
	 * @return
	 */
	public static CSIPMsg getUserCenterNewMsgRemind(String id, String cls, String oid, String type, String ty, String elon, String lang, String externalID) {
		// Same date handling as the other message list requests: the all-zero placeholder date
		// becomes "".
		if ("0000-00-00".equals(ty)) {
			ty = "";
		}
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(oid);
		bobiDetailList.add(type);
		bobiDetailList.add(ty); // 年月日
		// A fixed "2" is inserted at index 5, so elon and lang land at 6 and 7 and externalID is
		// last at 8.
		bobiDetailList.add("2"); // 用户登录状态
		bobiDetailList.add(elon); // 分页页数
		bobiDetailList.add(lang); // 分页数量
		bobiDetailList.add(externalID);

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7487);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 品鉴反馈
	 * 
	 * @param id
	 *            DrareviaText
	 * @param cls
	 *            ActivityId
	 * @param oid
	 *            Content
	 * @param type
	 *            Contacts
	 * @return
	 */
	public static CSIPMsg getPinjianFeedback(String id, String cls, String oid, String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Four strings in parameter order under 9079.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(oid);
		bobiDetailList.add(type);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9079);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 取消参加品鉴活动
	 * 
	 * @param id
	 * @param cls
	 * @return
	 */
	public static CSIPMsg getPinJiancancelActivity(String id, String cls) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Two ids under code 9078.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9078);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取奖励
	 * 
	 * @param id
	 * @return
	 */

	public static CSIPMsg getRewards(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// One id under code 9087.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9087);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 彩票超级大赢家
	 * 
	 * @param id
	 *            ActivityId
	 * @param cls
	 *            UserId
	 * @param oid
	 *            PeriodId
	 * @return
	 */
	public static CSIPMsg getSuperWiner(String id, String cls, String oid) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Three ids in parameter order under 9089.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(oid);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9089);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 彩票购买
	 * 
	 * @param id
	 *            UserId
	 * @param cls
	 *            ActivityId
	 * @param oid
	 *            TurnCount
	 * @param type
	 *            Type
	 * @param bitmapDetail1
	 *            SerialNumber
	 * @param bitmapDetail2
	 *            SelectedNumbers
	 * @return
	 */
	public static CSIPMsg buyLotteryCaiPiao(String id, String cls, int oid, String type, int bitmapDetail1, List<List<String>> bitmapDetail2) {
		// The first five entries are the scalar fields, with the ints converted to text. The sixth
		// is the encoded selection string built below.
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(String.valueOf(oid));
		bobiDetailList.add(type);
		bobiDetailList.add(String.valueOf(bitmapDetail1));

		StringBuilder blueRed = new StringBuilder();

		// Each inner list must hold the number string at index 0 and a repeat count at index 1. A
		// count that is not an integer throws NumberFormatException.
		for (int i = 0; i < bitmapDetail2.size(); i++) {
			List<String> values = bitmapDetail2.get(i);
			// 获取同选次数
			int sameNum = Integer.parseInt(values.get(1));
			// 获取红蓝球选中数据
			String bTempStr = values.get(0);
			// The numbers are split on two spaces and indexes 0 to 6 are read, so fewer than seven
			// parts throws ArrayIndexOutOfBoundsException. Each part is passed through
			// PublicFun.andNumberZero.
			String[] sTempStr = bTempStr.split("  ");
			String r1s = PublicFun.andNumberZero(sTempStr[0]);
			String r1s1 = PublicFun.andNumberZero(sTempStr[1]);
			String r1s2 = PublicFun.andNumberZero(sTempStr[2]);
			String r1s3 = PublicFun.andNumberZero(sTempStr[3]);
			String r1s4 = PublicFun.andNumberZero(sTempStr[4]);
			String r2s = PublicFun.andNumberZero(sTempStr[5]);
			String r2s1 = PublicFun.andNumberZero(sTempStr[6]);

			// One ticket is written as five numbers joined by commas, then "|", then two numbers,
			// for example "a,b,c,d,e|f,g".
			blueRed.append(r1s);
			blueRed.append(",");
			blueRed.append(r1s1);
			blueRed.append(",");
			blueRed.append(r1s2);
			blueRed.append(",");
			blueRed.append(r1s3);
			blueRed.append(",");
			blueRed.append(r1s4);
			blueRed.append("|");
			blueRed.append(r2s);
			blueRed.append(",");
			blueRed.append(r2s1);

			// A count of n repeats the ticket n - 1 more times, each prefixed by "$". A count of 0
			// or less still writes the ticket once, because the loop body never runs.
			if (sameNum > 1) {
				// 如果选中了大于1注，添加重复次数的数据
				for (int j = 1; j < sameNum; j++) {
					blueRed.append("$");
					blueRed.append(r1s);
					blueRed.append(",");
					blueRed.append(r1s1);
					blueRed.append(",");
					blueRed.append(r1s2);
					blueRed.append(",");
					blueRed.append(r1s3);
					blueRed.append(",");
					blueRed.append(r1s4);
					blueRed.append("|");
					blueRed.append(r2s);
					blueRed.append(",");
					blueRed.append(r2s1);
				}
			}
			// "$" separates entries but is not added after the last one. For example, two entries
			// A (count 2) and B (count 1) give "A$A$B".
			if (i != (bitmapDetail2.size() - 1)) {
				blueRed.append("$");
			}
		}

		// The full selection string becomes the sixth list entry.
		bobiDetailList.add(blueRed.toString());

		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9084);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 登录彩票记录
	 * 
	 * @param id
	 *            UserId 用户ID
	 * @param cls
	 *            ActivityId 活动ID
	 * @param oid
	 *            PageIndex 记录页码（起始为第一页）
	 * @param type
	 *            PageSize 记录页长度（每页数量）
	 * @return
	 */
	public static CSIPMsg LoginLotteryRecod(String id, String cls, String oid, String type) {
		// Four strings in parameter order under code 9088.
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(oid);
		bobiDetailList.add(type);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9088);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查询彩票红包
	 * 
	 * @param id
	 *            UserId
	 * @param cls
	 *            PacketId
	 * @return
	 */
	public static CSIPMsg queryLotteryRedPacket(String id, String cls) {
		// User id and packet id under 9085.
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9085);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查询验证码
	 * 
	 * @param id
	 *            UserId
	 * @param cls
	 *            ActivityId
	 * @param oid
	 *            PeriodId
	 * @param type
	 *            SerialNumber
	 * @param bitmapDetail1
	 *            CardType 彩票卡类别
	 * @param bitmapDetail2
	 *            CardName 身份证姓名
	 * @param bitmapDetail3
	 *            BankID 卡类别
	 * @return
	 */
	public static CSIPMsg queryIdentifyCode(String id, String cls, String oid, String type, String bitmapDetail1, String bitmapDetail2, String bitmapDetail3) {
		// Seven strings in parameter order; none is checked.
		List<String> bobiDetailList = new ArrayList<String>();
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		bobiDetailList.add(oid);
		bobiDetailList.add(type);
		bobiDetailList.add(bitmapDetail1);
		bobiDetailList.add(bitmapDetail2);
		bobiDetailList.add(bitmapDetail3);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9090);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查询彩票基础数据
	 * 
	 * @return
	 */
	public static CSIPMsg queryLotteryTradeMoney() {
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9091);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		// null is passed as the 30002 list here, whereas getAdImage passes an empty list.
		msg.putAttrStringListValueSingle(30002, null);
		return msg;
	}

	/**
	 * 查询彩票红包详情
	 * 
	 * @param id
	 *            UserId String (用户ID)
	 * @param cls
	 *            PacketId String (记录ID)
	 * @return
	 */
	public static CSIPMsg queryLotteryRedPackteDetail(String id, String cls) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Same two-field layout as queryLotteryRedPacket but with code 9092.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9092);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查询彩票证件信息
	 * 
	 * @param id
	 *            UserId 彩票用户ID，没有传0
	 * @return
	 */
	public static CSIPMsg getCertificateInfo(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// A single user id under code 9093.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9093);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 法律申明
	 * @param type : 1.儿童2.彩票
	 * @return
	 */
	public static CSIPMsg getDisclaimer(String type) {
		List<String> bobiDetailList = new ArrayList<String>();
		// The declaration type alone is sent under 7490.
		bobiDetailList.add(type);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7490);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 启动页广告
	 * @return
	 */
	public static CSIPMsg getAdImage() {
		CSIPMsg msg = new CSIPMsg();
		// The list is created empty, so 30002 is present but has no entries.
		ArrayList<String> bobiDetailList = new ArrayList<String>();
		msg.setCode(7489);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取原图
	 * 
	 * @param id
	 *            PictureId 图片ID
	 * @return
	 */
	public static CSIPMsg getSourcePicture(String id) {
		List<String> bobiDetailList = new ArrayList<String>();
		// One picture id under code 9094.
		bobiDetailList.add(id);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9094);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 查看红黑榜详情
	 * 
	 * @param id
	 * @param cls
	 * @return
	 */
	public static CSIPMsg getRedBlackDetail(String id, String cls) {
		List<String> bobiDetailList = new ArrayList<String>();
		// Two ids under code 7491.
		bobiDetailList.add(id);
		bobiDetailList.add(cls);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7491);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, bobiDetailList);
		return msg;
	}

	/**
	 * 获取扫描波币商户
	 * 
	 * @return
	 */
	public static CSIPMsg getScannBocoNumber() {
		// Like getBoBiMallCount, this sends only the code and a serial, with no 30002 list.
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9095);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		return msg;
	}

	/**
	 * 错误信息提交
	 * 
	 * @param picture
	 *            截屏数据
	 * @param logcat
	 *            日志
	 * @param logPicture
	 *            日志截图数据
	 * @param errorMsg
	 *            错误信息
	 * @param context
	 *            上下文
	 * @return
	 */
	public static CSIPMsg sendErrorMsg(byte[] picture, String logcat, byte[] logPicture, String errorMsg, Context context) {
		List<String> list = new ArrayList<String>();
		// The list starts with the device model, then the app version, then the log text and the
		// error message.
		list.add(android.os.Build.MODEL);
		// 手机版本
		if (PublicPara.getLocalVersion().length() < 3) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				if (pi != null) {
					list.add(pi.versionName);
					PublicPara.setLocalVersion(pi.versionName);
				}
			} catch (Exception e) {
				// If the package lookup throws, a fixed version string is sent in place of the
				// real one.
				list.add("1.7.3");
			}
		} else {
			list.add(PublicPara.getLocalVersion());
		}
		list.add(logcat);
		// A null error message is sent as "" so the list always has a value in that slot.
		if (errorMsg == null) {
			list.add("");
		} else {
			list.add(errorMsg);
		}
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7492);
		msg.putAttrStringValue(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		// If only the screenshot is given it is attached alone. When logPicture is present, both
		// values are attached under 20001 in the order picture, logPicture. With neither, no 20001
		// attribute is added.
		if (picture != null && logPicture == null) {
			msg.putAttrBytesValueSingle(20001, picture);
		}
		if (logPicture != null) {
			msg.putAttrBytesValue(20001, picture, logPicture);
		}

		return msg;
	}

	/**
	 * 获取扫描参数
	 * @param id  用户id
	 * @param cls bocode码
	 * @return
	 */
	public static CSIPMsg getScanParameter(String id, String cls) {
		CSIPMsg msg = new CSIPMsg();
		List<String> list = new ArrayList<String>();
		// User id then code text under 7527.
		list.add(id);
		list.add(cls);
		msg.setCode(7527);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

	/**
	 * 上传扫描参数
	 * 
	 * @param uploadScanParam
	 *            扫描参数
	 * @param imgByte
	 *            图片数据
	 * @return
	 */
	public static CSIPMsg sendScanParameter(UploadScanParam uploadScanParam, byte[] imgByte) {
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(7528);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		// The image is attached under 20001 only when bytes are supplied.
		if (imgByte != null) {
			msg.putAttrBytesValueSingle(20001, imgByte);
		}
		// The bean is not null-checked. Its list is taken before clearTime is called on it.
		msg.putAttrStringListValueSingle(30002, uploadScanParam.toArrayList());
		uploadScanParam.clearTime();
		return msg;
	}
	
	/**
	 * 获取新闻
	 * @return
	 */
	public static CSIPMsg queryNews() {
		// A code and serial only; there is no 30002 list.
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(9101);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		return msg;
	}
	

	/**
	 * 收藏
	 */
	public static CSIPMsg addCollect(String drarevia, String address,String mobile) {
		//参数
		List<String> list = new ArrayList<String>();
		// The stored login id leads, then merchant, address, the current PublicPara coordinates as
		// text, and mobile, six entries in all.
		list.add(PublicPara.getLoginId());
		list.add(drarevia);
		list.add(address);
		list.add(String.valueOf(PublicPara.getLongitude()));
		list.add(String.valueOf(PublicPara.getLatitude()));
		list.add(mobile);
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3049);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}
	
	/**
	 * 获取商户收藏个数
	 */
	public static CSIPMsg showCollectSum() {
		//参数
		List<String> list = new ArrayList<String>();
		// The stored login id is the only entry.
		list.add(PublicPara.getLoginId());
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3050);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}
	
	/**
	 * 获取商户收藏列表
	 */
	public static CSIPMsg showCollectList(int pageIndex,int pageSize) {
		//参数
		List<String> list = new ArrayList<String>();
		// The stored login id, then page index and page size as strings.
		list.add(PublicPara.getLoginId());
		list.add(String.valueOf(pageIndex));
		list.add(String.valueOf(pageSize));
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3051);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}
	
	/**
	 * 删除收藏
	 */
	public static CSIPMsg deleteOneCollect(String collectid) {
		//参数
		List<String> list = new ArrayList<String>();
		// The collect id, followed by the current longitude and latitude read from PublicPara at
		// call time.
		list.add(collectid);
		list.add(String.valueOf(PublicPara.getLongitude()));
		list.add(String.valueOf(PublicPara.getLatitude()));
		
		CSIPMsg msg = new CSIPMsg();
		msg.setCode(3052);
		msg.putAttrStringValueSingle(10001, SerialNumberCreater.getSerialNumberString());
		msg.putAttrStringListValueSingle(30002, list);
		return msg;
	}

}
