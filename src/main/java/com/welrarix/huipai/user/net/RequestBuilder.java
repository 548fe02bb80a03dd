/*
 * Static factory for outgoing NetMessage requests. Each method sets a Constants value or a literal
 * code on a new message, adds a fresh IdGenerator.next() id either under string key 10001 or as a
 * one-element identifier array, and attaches a positional list of strings, so the order of the add
 * calls decides which value sits at each index. A few methods also attach byte arrays under keys
 * 20001 to 20003, and several return null instead of a message when a checked argument is null.
 */
package com.welrarix.huipai.user.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class RequestBuilder {

	public static NetMessage buildUserInfoRequest(UserInfoBean bufInfo) {

		NetMessage msg = null;

		// A null bean gives null; otherwise seven strings in fixed order from account to address,
		// with no null checks on the individual getters.
		if (bufInfo == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(bufInfo.getAccount());
			list.add(bufInfo.getNickName());
			list.add(bufInfo.getSex());
			list.add(bufInfo.getBirthday());
			list.add(bufInfo.getPhone());
			list.add(bufInfo.getEmail());
			list.add(bufInfo.getAddress());
			msg = new NetMessage();

			msg.setCode(Constants.MODIFY_USER);
			msg.putString(10001, IdGenerator.next());
			msg.setListAttribute(list);
			// The portrait is attached under 20001 only when present, so a bean without one yields
			// just the list and the id.
			if (bufInfo.getPortrait() != null)
				msg.putBytes(20001, bufInfo.getPortrait());
		}
		return msg;
	}

	public static NetMessage buildAccountRequest(UserProfileBean profileBean) {

		// There is no null check, so a null profileBean fails with NullPointerException at the
		// first getter; the seven entries match buildRegisterRequest except for the trailing
		// literal, "2" here and "1" there, and the code.
		List<String> list = new ArrayList<String>();
		list.add(profileBean.getNickname());
		list.add(AppUtils.encode(profileBean.getAvatarUrl()));
		list.add(profileBean.getCity());
		list.add(profileBean.getProvince());
		list.add(profileBean.getCountry());
		list.add(profileBean.getZipCode());
		list.add("2");

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.USERLOGIN);
		msg.putString(10001, IdGenerator.next());
		msg.addListAttribute(list);
		return msg;
	}

	public static NetMessage buildInitRequest() {

		List<String> list = new ArrayList<String>();
		// imeiKey is a static field read at call time, so the list holds whatever value it has
		// when this runs, null included.
		list.add(HoidApplication.imeiKey);
		NetMessage msg = new NetMessage();
		msg.setCode(Constants.WX_SHARE);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		return msg;
	}

	public static NetMessage buildRegisterRequest(UserProfileBean profileBean) {

		List<String> list = new ArrayList<String>();
		list.add(profileBean.getNickname());
		list.add(AppUtils.encode(profileBean.getAvatarUrl()));
		list.add(profileBean.getCity());
		list.add(profileBean.getProvince());
		list.add(profileBean.getCountry());
		list.add(profileBean.getZipCode());
		list.add("1");

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.REGISTER);
		msg.putString(10001, IdGenerator.next());
		msg.addListAttribute(list);
		return msg;
	}

	public static NetMessage buildQueryRequest(String name) {

		NetMessage msg = null;

		if (name == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(name);
			msg = new NetMessage();
			msg.setCode(Constants.QUERY_USER);
			msg.putString(10001, IdGenerator.next());
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildLoginRequest(String device, String ts) {

		NetMessage msg = null;
		// Both arguments are required; only ts goes through AppUtils.encode.
		if (device == null || ts == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(device);
			list.add(AppUtils.encode(ts));
			msg = new NetMessage();
			msg.setCode(Constants.FIND_PWD);
			// The id travels as a one-element identifier array rather than under key 10001, as in
			// buildDeleteRequest and buildUploadRequest.
			msg.setIdentifier(new String[] { IdGenerator.next() });
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildDeleteRequest(String password) {

		NetMessage msg = null;

		if (password == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(password);
			msg = new NetMessage();
			msg.setCode(Constants.CHECK_PHONE);
			msg.setIdentifier(new String[] { IdGenerator.next() });
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildModifyRequest(String oldPassword,
			String newPassword) {

		NetMessage msg = null;

		// Only oldPassword is checked, so a null newPassword still becomes the second entry.
		if (oldPassword == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(oldPassword);
			list.add(newPassword);
			msg = new NetMessage();
			msg.setCode(Constants.MODIFY_TEL);
			msg.putString(10001, IdGenerator.next());
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildUpdateRequest(String account,
			String phoneNumber, String node) {

		// No null checks: account, phoneNumber and node enter the list as given.
		List<String> str = new ArrayList<String>();
		str.add(account);
		str.add(phoneNumber);
		str.add(node);

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.COMPANIES_ALREADY_OR_CANCEL);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(str);
		return msg;
	}

	public static NetMessage buildSelectRequest(String userType, String nodeId,
			String account) {

		NetMessage msg = null;

		if (userType == null) {
			return msg;
		} else {
			// Example: userType "1" with nodeId "0" gives ["1", account] under
			// UNLOGIN_ENTRIPRISE_INFO, while nodeId "42" gives ["1", "42"] under
			// LOGIN_ENTRIPRISE_INFO.
			msg = new NetMessage();
			List<String> list = new ArrayList<String>();
			list.add(userType);
			// nodeId 为空或为 "0" 时改用 account
			if (nodeId == null || "".equals(nodeId)
					|| nodeId.equalsIgnoreCase("0")) {
				list.add(account);
				msg.setCode(Constants.UNLOGIN_ENTRIPRISE_INFO);
			} else {
				list.add(nodeId);
				msg.setCode(Constants.LOGIN_ENTRIPRISE_INFO);
			}
			msg.putString(10001, IdGenerator.next());
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildUpdateAddressRequest( String name,
			String tel, String nodeName, String superId, String bossId,
			String location, String gps, String userTypes) {
		// Nine entries: name, tel, nodeName, superId, bossId, the literal "2", location, gps and
		// userTypes.
		List<String> list = new ArrayList<String>();
		list.add(name);
		list.add(tel);
		list.add(nodeName);
		list.add(superId);
		list.add("".equals(bossId) ? "" : bossId);
		list.add("2");
		list.add(location);
		list.add(gps);
		list.add(userTypes);

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.PUSH_INFORM_LIST);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		return msg;
	}

	public static NetMessage buildAddressRequest(String userId, String name,
			String tel, String nodeName, String superId, String bossId,
			String location, String gps) {

		// Same layout as buildEditAddressRequest but led by userId instead of nodeId; unlike
		// buildUpdateAddressRequest there is no userTypes entry, so gps is the ninth and last
		// value.
		List<String> list = new ArrayList<String>();
		list.add(userId);
		list.add(name);
		list.add(tel);
		list.add(nodeName);
		list.add(superId);
		list.add("".equals(bossId) ? "" : bossId);
		list.add("2");
		list.add(location);
		list.add(gps);

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.COMPANIES_YINGYE_MSG_PUSH_LIST);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		return msg;
	}

	public static NetMessage buildEditAddressRequest( String nodeId,
			String name, String tel, String nodeName, String superId,
			String bossId, String location, String gps) {

		List<String> list = new ArrayList<String>();
		list.add(nodeId);
		list.add(name);
		list.add(tel);
		list.add(nodeName);
		list.add(superId);
		list.add("".equals(bossId) ? "" : bossId);
		list.add("2");
		list.add(location);
		list.add(gps);
		NetMessage msg = new NetMessage();
		// This code is a literal rather than a Constants value.
		msg.setCode(7487);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		return msg;
	}

	public static NetMessage buildReplyRequest(String msgId, String forward,
			String content) {

		List<String> list = new ArrayList<String>();
		list.add(msgId);
		list.add(forward);
		list.add(content);

		NetMessage msg = new NetMessage();
		msg.setCode(Constants.SUPER_WINER_GAME);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		return msg;
	}

	public static NetMessage buildFollowRequest(String postId) {

		List<String> list = new ArrayList<String>();
		// Follow and unfollow send the same two entries, the level text from AppPrefs and then
		// postId, and differ only in their code.
		list.add(AppPrefs.getUserLevelText());
		list.add(postId);

		NetMessage msg = new NetMessage();

		msg.setCode(Constants.LUCKY_DRAW_INFO_TRANSFER);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildCommentRequest(String postId, String content) {

		List<String> list = new ArrayList<String>();
		list.add(postId);
		list.add(content);

		NetMessage msg = new NetMessage();

		// The comment, remove and cancel requests all use literal codes.
		msg.setCode(9078);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildUnfollowRequest(String postId) {

		List<String> list = new ArrayList<String>();
		list.add(AppPrefs.getUserLevelText());
		list.add(postId);

		NetMessage msg = new NetMessage();

		msg.setCode(Constants.LUCKY_DRAW_RECORD_TRANSFER);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildRateRequest(String postId, String sValue) {

		List<String> list = new ArrayList<String>();
		list.add(postId);
		list.add(sValue);

		NetMessage msg = new NetMessage();

		msg.setCode(Constants.USER_REDPACKET_REMAINING);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildRemoveRequest(String postId) {

		List<String> list = new ArrayList<String>();
		list.add(postId);

		NetMessage msg = new NetMessage();

		msg.setCode(9027);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildCheckRequest(String group, String msgId) {

		NetMessage msg = null;

		// Only group is checked; a null msgId becomes the second entry.
		if (group == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			list.add(group);
			list.add(msgId);

			msg = new NetMessage();

			msg.setCode(Constants.TRANS_OFF_BOBI);
			msg.putString(10001, IdGenerator.next());
			msg.setListAttribute(list);
		}
		return msg;
	}

	public static NetMessage buildCancelRequest(String postId) {

		List<String> list = new ArrayList<String>();
		list.add(postId);

		NetMessage msg = new NetMessage();

		msg.setCode(9094);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}

	public static NetMessage buildUploadRequest(String group, String msgId,
			String forward, String contact, String content, String address,
			String imgPath, String voicePath, String movingPath) {

		NetMessage msg = null;

		if (group == null) {
			return msg;
		} else {
			List<String> list = new ArrayList<String>();
			// group is non-null here, so the test maps "" or "0" to "0" and passes any other value
			// through; "" becomes "0".
			list.add((group == null || group.length() <= 0
					|| group.equalsIgnoreCase("0") ? "0" : group));
			list.add(forward);
			list.add(contact);
			// msgId goes fourth, after forward and contact, not in parameter order.
			list.add(msgId);
			list.add(content);
			list.add(address);

			msg = new NetMessage();

			msg.setCode(Constants.COMPLAIN_BACK);
			msg.setIdentifier(new String[] { IdGenerator.next() });
			msg.setListAttribute(list);

			if (imgPath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass decodes bounds only, so no pixels are allocated; limitSampleSize
				// then receives the options holding the image's width and height before the real
				// decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, options);

				AppUtils.limitSampleSize(options);
				options.inJustDecodeBounds = false;

				Bitmap bmp = BitmapFactory.decodeFile(imgPath, options);

				// A file that cannot be decoded yields null and no 20001 entry.
				if (bmp != null) {
					byte[] buffer = AppUtils.compressBitmapToBytes(bmp);
					// The bitmap's pixel memory is released once its compressed bytes are taken.
					bmp.recycle();
					msg.putBytes(20001, buffer);
				}
			}

			// Both files are read in one try, so an exception on voicePath also skips movingPath,
			// and the message is still returned with whatever was attached before the failure.
			try {
				if (voicePath != null) {
					File file = new File(voicePath);
					// A path that does not exist is skipped without error.
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(file);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[5 * 1024];
						int size = -1;
						// The whole file is read into memory in 5 KB chunks.
						while ((size = fis.read(buffer)) != -1) {
							baos.write(buffer, 0, size);
						}
						byte[] output = baos.toByteArray();
						baos.close();
						fis.close();

						// One extra byte for the leading marker: a 10,000-byte file gives a
						// 10,001-byte array starting with 1.
						ByteBuffer blob = ByteBuffer.allocate(output.length + 1);

						byte ext = 1;
						// array() returns the whole backing array, which has exactly the allocated
						// length, so the clear() below leaves fileBytes unchanged.
						byte[] fileBytes = blob.put(ext).put(output).array();
						((Buffer) blob).clear();

						msg.putBytes(20002, fileBytes);
					}
				}

				if (movingPath != null) {
					File file = new File(movingPath);
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(file);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[5 * 1024];
						int size = -1;
						while ((size = fis.read(buffer)) != -1) {
							baos.write(buffer, 0, size);
						}
						byte[] output = baos.toByteArray();
						baos.close();
						fis.close();

						ByteBuffer blob = ByteBuffer.allocate(1 + output.length);

						// Same framing as the voice file, with marker 2 and key 20003.
						byte ext = 2;
						byte[] fileBytes = blob.put(ext).put(output).array();
						((Buffer) blob).clear();

						msg.putBytes(20003, fileBytes);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	public static NetMessage buildLogoutRequest() {

		NetMessage msg = new NetMessage();

		List<String> list = new ArrayList<String>();
		// Two entries: the user level text and the device id from AppUtils.
		list.add(AppPrefs.getUserLevelText());
		list.add(AppUtils.getDeviceId());

		msg.setCode(Constants.WX_SHARE_LOGIN);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);

		return msg;
	}
}
