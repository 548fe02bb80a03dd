/*
 * Holds one protocol message: a numeric code plus three keyed maps, each key mapping to a list of
 * strings, byte arrays or string lists. Senders fill the maps with the put, add and set methods
 * and call toBytes. toBytes encodes the code and strings as a protobuf Envelope, and the byte and
 * list attributes as an ExtendedPacket, behind two length prefixes. Receivers construct it from
 * the two received byte arrays and call parse to rebuild the code and maps. Key 10001 holds the
 * identifier that SocketClient uses to match replies to listeners.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NetMessage {
	/**
	 * Set by setCode or parse; 0 until then.
	 */
	private int code;
	/**
	 * Copies of the received envelope and extended bytes; only parse reads them.
	 */
	private byte[] rawData;
	private byte[] rawPayload;
	/**
	 * Each map stays null until first written, so getter callers must handle null; keys are
	 * Integer attribute numbers and values are Lists.
	 */
	private Map stringAttributes;
	private Map binaryAttributes;
	/**
	 * Locally built lists go under key 30002, and each element is itself a List of strings.
	 */
	private Map listAttributes;

	public NetMessage() {
	}

	/**
	 * 构造器
	 * @param data 报文数据
	 * @param payload 扩展数据
	 */
	public NetMessage(byte[] data, byte[] payload) {
		super();
		// Cloning keeps later changes to the caller's arrays out of parse.
		if (data != null) {
			rawData = data.clone();
		}
		if (payload != null) {
			rawPayload = payload.clone();
		}
	}

	/**
	 * 获取报文代号
	 * @return 代号
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * 设置报文代号
	 * @param code 代号
	 */
	public final void setCode(int code) {
		this.code = code;
	}

	/**
	 * 添加String类型参数
	 * 
	 * @param code 代号
	 * @param str 参数
	 */
	public final void putString(int code, String str) {
		if (stringAttributes == null) {
			stringAttributes = new HashMap();
		}
		List list = null;
		// Replaces rather than appends: earlier values under the key are cleared, so the key then
		// holds exactly the given string, even if it is null.
		if ((list = (List) stringAttributes.get(code)) == null) {
			list = new ArrayList();
			stringAttributes.put(code, list);
		} else {
			list.clear();
		}
		list.add(str);
	}

	/**
	 * 添加byte[]类型参数
	 * 
	 * @param code 代号
	 * @param bytes 参数
	 */
	public final void putBytes(int code, byte[] bytes) {
		if (binaryAttributes == null) {
			binaryAttributes = new HashMap();
		}
		List list = null;
		// Same replace rule as putString, applied to the byte-array map.
		if ((list = (List) binaryAttributes.get(code)) == null) {
			list = new ArrayList();
			binaryAttributes.put(code, list);
		} else {
			list.clear();
		}
		list.add(bytes);
	}

	
	/**
	 * 添加List类型参数
	 * 
	 * @param list 参数
	 */
	public final void addListAttribute(List list) {
		if (listAttributes == null) {
			listAttributes = new HashMap();
		}
		List l = null;
		// Always files under key 30002 and appends, so two calls give two inner lists;
		// setListAttribute is the replacing form.
		if ((l = (List) listAttributes.get(30002)) == null) {
			l = new ArrayList();
			listAttributes.put(30002, l);
		}
		l.add(list);
	}

	/**
	 * 设置本次会话ID
	 * @param str 会话ID数组
	 */
	public final void setIdentifier(String... str) {
		if (stringAttributes == null) {
			this.stringAttributes = new HashMap();
		}
		List list = null;
		if ((list = (List) stringAttributes.get(10001)) == null) {
			list = new ArrayList();
			stringAttributes.put(10001, list);
		} else {
			list.clear();
		}
		// The loop runs once, so only str[0] is stored; extra arguments are ignored, and calling
		// with none throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i <= 0; i++) {
			list.add(str[0]);
		}
	}

	/**
	 * 添加byte[]类型参数
	 * 
	 * @param param 参数
	 */
	public final void addBytesAttributes(byte[]... param) {
		if (binaryAttributes == null) {
			this.binaryAttributes = new HashMap();
		}
		List list = null;
		// Appends every argument under key 20001 in order without clearing; zero arguments still
		// create the empty list.
		if ((list = (List) this.binaryAttributes.get(20001)) == null) {
			list = new ArrayList();
			this.binaryAttributes.put(20001, list);
		}
		for (int i=0; i < param.length; i++) {
			list.add(param[i]);
		}
	}

	/**
	 * 获取String类型参数
	 * 
	 * @return 集合图
	 */
	public final Map getStringAttributes() {
		// Returns the live map, so caller changes show up in toBytes; it is null when nothing was
		// put or parsed.
		return stringAttributes;
	}

	
	/**
	 * 设置List类型参数
	 * 
	 * @param list 参数
	 */
	public final void setListAttribute(List list) {
		if (listAttributes == null) {
			listAttributes = new HashMap();
		}
		
		List l = null;
		if ((l = (List) listAttributes.get(30002)) == null) {
			l = new ArrayList();
			listAttributes.put(30002, l);
		} else {
			// Clearing first leaves exactly one inner list under 30002.
			l.clear();
		}
		l.add(list);
	}

	/**
	 * 获取List类型参数
	 */
	public final Map getListAttributes() {
		return listAttributes;
	}

	/*
	 * Other names the response handlers use for the two maps (the head = the String attributes,
	 * the body = the List attributes).
	 */

	public final Map getHead() {
		return getStringAttributes();
	}

	public final Map getHeadMap() {
		return getStringAttributes();
	}

	public final Map getHeader() {
		return getStringAttributes();
	}

	public final Map getHeaderMap() {
		return getStringAttributes();
	}

	public final Map getResultMap() {
		return getStringAttributes();
	}

	public final Map getFields() {
		return getStringAttributes();
	}

	public final Map getBody() {
		return getListAttributes();
	}

	public final Map getBodyMap() {
		return getListAttributes();
	}

	public final Map getDataMap() {
		return getListAttributes();
	}

	/**
	 * 将报文转化为byte[]
	 * 
	 * @return byte[]报文
	 */
	public final byte[] toBytes() {
		PacketBuilder builder = Envelope.newBuilder();
		builder.setCode(code);
		
		// Each value in each list becomes its own StringAttribute, so a key parsed with three
		// values is written three times; a null value makes the protobuf setter throw
		// NullPointerException.
		if (stringAttributes != null && stringAttributes.size() > 0) {
			Set countrySet = stringAttributes.entrySet();
			for (Iterator it = countrySet.iterator(); it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				int countCode = ((Integer)(me.getKey())).intValue();
				List list = (List) me.getValue();
				if (list != null && list.size() > 0) {
					for (Iterator iterator = list.iterator(); 
					iterator.hasNext();) {
						String value = (String) iterator.next();
						builder.addAttrs(StringAttribute.newBuilder().setKey(countCode).setValue(value).build());
					}
				}
			}
		}
		ExtendedPacketBuilder extendedPacketb = null;
		byte[] attrBytes = null;
		byte[] attrListBytes = null;
		int len1 = 0;
		int len2 = 0;
		// The extended part is built only when a binary or list map has entries; otherwise len2
		// stays 0 and nothing follows the envelope.
		if ((binaryAttributes != null && binaryAttributes.size() > 0)
				|| (listAttributes != null && listAttributes.size() > 0)) {
			extendedPacketb = ExtendedPacket.newBuilder();
			if (binaryAttributes != null && binaryAttributes.size() > 0) {
				Set countrySet = binaryAttributes.entrySet();
				for (Iterator it = countrySet.iterator(); it.hasNext();) {
					Map.Entry me = (Map.Entry) it.next();
					int countCode = ((Integer)(me.getKey())).intValue();
					List list = (List) me.getValue();
					if (list != null && list.size() > 0) {
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							byte[] value = (byte[]) iterator.next();
							extendedPacketb.addBytesAttrs(BytesAttribute.newBuilder().setKey(countCode)
									.setValue(ByteString.copyFrom(value)).build());
						}
					}
				}
			}
			if (listAttributes != null && listAttributes.size() > 0) {
				Set countrySet = listAttributes.entrySet();
				for (Iterator it = countrySet.iterator(); it.hasNext();) {
					Map.Entry me = (Map.Entry) it.next();
					int countCode = ((Integer)(me.getKey())).intValue();
					List list = (List) me.getValue();
					if (list != null && list.size() > 0) {
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							List l = (List) iterator.next();
							// The map key travels in the page number field, and each inner list
							// becomes one ListRequest holding its strings; a null or empty inner
							// list still yields a ListRequest with no items.
							ListRequestBuilder listRequest = ListRequest
									.newBuilder().setPageNumber(countCode);
							if (l != null && l.size() > 0) {
								for (int i=0; i < l.size(); i++) {
									listRequest.addItems((String)(l.get(i)));
								}
							}
							extendedPacketb.addListAttrs(listRequest.build());
						}
					}
				}
			}
		}
		attrBytes = builder.build().toByteArray();
		len1 = attrBytes.length;
		if (extendedPacketb != null) {
			attrListBytes = extendedPacketb.build().toByteArray();
			len2 = attrListBytes.length;
		}
		ByteArrayOutputStream baos = null;
		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			// Output order: envelope length, extended length, envelope bytes, then extended bytes
			// if present. Example: a 40-byte envelope with no binary or list attributes gives
			// prefixes 40 and 0 followed by those 40 bytes. SendRunnable writes a short before
			// this, and ReceiveRunnable reads the same order back.
			baos.write(AppUtils.intToBytes(len1));
			baos.write(AppUtils.intToBytes(len2));
			baos.write(attrBytes);
			if (attrListBytes != null) {
				baos.write(attrListBytes);
			}
			data = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * 解析报文
	 */
	public final void parse() {
		try {
			Envelope tmp = Envelope.parseFrom(rawData);
			code = tmp.getCode();
			List tempList = tmp.getAttrsList();
			if (tempList != null && tempList.size() > 0) {
				// A map is reset only when the parsed data has entries of that kind, so it keeps
				// older contents when parse runs on data without them.
				if (stringAttributes == null) {
					stringAttributes = new HashMap();
				} else {
					stringAttributes.clear();
				}
				StringAttribute attr = null;
				List l = null;
				for (Iterator iterator = tempList.iterator(); iterator
						.hasNext();) {
					attr = (StringAttribute) iterator.next();
					// Repeated keys collect into one list in arrival order; two attributes with
					// key 10001 give a two-element list, and getIdentifier returns the first.
					if ((l = (List) stringAttributes.get(attr.getKey())) == null) {
						l = new ArrayList();
						stringAttributes.put(attr.getKey(), l);
					}
					l.add(attr.getValue());
				}
			}
			// A malformed payload throws after the code and string attributes are filled; the
			// exception is swallowed, leaving the message partly parsed.
			if (rawPayload != null && rawPayload.length > 0) {
				ExtendedPacket tmp2 = ExtendedPacket.parseFrom(rawPayload);
				List tempList2 = tmp2.getBytesAttrsList();
				if (tempList2 != null && tempList2.size() > 0) {
					if (binaryAttributes == null) {
						binaryAttributes = new HashMap();
					} else {
						binaryAttributes.clear();
					}
					BytesAttribute attrBytes = null;
					List l = null;
					for (Iterator iterator = tempList2.iterator(); iterator
							.hasNext();) {
						attrBytes = (BytesAttribute) iterator.next();
						if ((l = (List) binaryAttributes.get(attrBytes.getKey())) == null) {
							l = new ArrayList();
							binaryAttributes.put(attrBytes.getKey(), l);
						}
						l.add(attrBytes.getValue().toByteArray());
					}
				}
				List tempList3 = tmp2.getListAttrsList();
				if (tempList3 != null && tempList3.size() > 0) {
					if (listAttributes == null) {
						listAttributes = new HashMap();
					} else {
						listAttributes.clear();
					}
					ListRequest listRequest = null;
					List l = null;
					for (Iterator iterator = tempList3.iterator(); iterator
							.hasNext();) {
						listRequest = (ListRequest) iterator.next();
						// The page number becomes the map key again, reversing the encoding in
						// toBytes.
						if ((l = (List) listAttributes.get(listRequest.getPageNumber())) == null) {
							l = new ArrayList();
							listAttributes.put(listRequest.getPageNumber(), l);
						}
						l.add(listRequest.getItemsList());
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
		}
	}

	/**
	 * 写出报文内容
	 */
	public final void logDetails() {
		// Walks the code, identifier and all three maps in the same order as toBytes, with byte
		// arrays reduced to their length.
		new StringBuilder("code=").append(code);
		new StringBuilder("identifier=").append(getIdentifier());
		if (stringAttributes != null && stringAttributes.size() > 0) {
			Set countrySet = stringAttributes.entrySet();
			for (Iterator it = countrySet.iterator(); it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				int countCode = ((Integer)(me.getKey())).intValue();
				List list = (List) me.getValue();
				if (list != null && list.size() > 0) {
					for (Iterator iterator = list.iterator(); 
					iterator.hasNext();) {
						String value = (String) iterator.next();
						new StringBuilder("attrString=").append(countCode).append(":").append(value);
					}
				}
			}
		}
		if (binaryAttributes != null && binaryAttributes.size() > 0) {
			Set countrySet = binaryAttributes.entrySet();
			for (Iterator it = countrySet.iterator(); it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				int countCode = ((Integer)(me.getKey())).intValue();
				List list = (List) me.getValue();
				if (list != null && list.size() > 0) {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext();) {
						byte[] value = (byte[]) iterator.next();
						new StringBuilder("attrBytes=").append(countCode).append(":len-").append(value.length);
					}
				}
			}
		}
		if (listAttributes != null && listAttributes.size() > 0) {
			Set countrySet = listAttributes.entrySet();
			for (Iterator it = countrySet.iterator(); it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				int countCode = ((Integer)(me.getKey())).intValue();
				List list = (List) me.getValue();
				if (list != null && list.size() > 0) {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext();) {
						List l = (List) iterator.next();
						if (l != null && l.size() > 0) {
							for (int i=0; i < l.size(); i++) {
								new StringBuilder("attrList=").append(countCode).append(":").append(i).append("-")
									.append((String)(l.get(i)));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取本次会话ID
	 * @return 会话ID
	 */
	public final String getIdentifier() {
		// Returns null when there is no string map, no 10001 entry or an empty list; otherwise
		// returns the first value.
		if (stringAttributes == null) {
			return null;
		}
		List list = (List) stringAttributes.get(10001);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return (String) list.get(0);
	}
}
