/*
 * Holds one immutable pair of an integer key and a text value, and encodes it in protocol buffer
 * wire format by hand. The value is stored either as a String or as the raw ByteString read from
 * input. The getters convert between the two lazily and cache the result in value_. A
 * StringAttributeBuilder fills the package-private fields through buildPartial. Presence bits
 * decide what is written and counted, and both fields must be present for isInitialized to hold.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * One string attribute of an Envelope (repeated field 2): Key = 1 (int32, required),
 * Value = 2 (string, required).
 */
public final class StringAttribute extends GeneratedMessage implements StringAttributeOrBuilder {

	/**
	 * Shared empty instance with no presence bits, so it is never initialized. Builders skip
	 * merging it by identity.
	 */
	private static final StringAttribute DEFAULT_INSTANCE = new StringAttribute();

	static {
		DEFAULT_INSTANCE.key_ = 0;
		DEFAULT_INSTANCE.value_ = "";
	}

	// bit 0: Key set, bit 1: Value set
	int bitField0_;

	// Key = 1 (required)
	int key_;

	// Value = 2 (required); a String, or the ByteString read from the wire until first decoded
	Object value_;

	/**
	 * -1 means unchecked, 0 means a required field is missing, and 1 means both fields are
	 * present.
	 */
	private byte memoizedIsInitialized;

	private int memoizedSize;

	private StringAttribute() {
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	StringAttribute(StringAttributeBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	public static final Descriptor getDescriptor() {
		return UserProto.attrDescriptor;
	}

	public static StringAttribute getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static StringAttributeBuilder newBuilder() {
		return new StringAttributeBuilder();
	}

	// The builder is top level, so it cannot name the protected BuilderParent: the parent is not kept.
	@Override
	protected final Message.Builder newBuilderForType(BuilderParent parent) {
		return new StringAttributeBuilder();
	}

	public final boolean hasKey() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	public final int getKey() {
		return key_;
	}

	public final boolean hasValue() {
		return (bitField0_ & 0x00000002) == 0x00000002;
	}

	public final String getValue() {
		Object ref = value_;
		if (ref instanceof String) {
			return (String) ref;
		}
		ByteString bs = (ByteString) ref;
		// Invalid UTF-8 still decodes, with replacement characters, but the ByteString is kept so
		// the original bytes are what gets written back.
		String s = bs.toStringUtf8();
		if (Internal.isValidUtf8(bs)) {
			value_ = s;
		}
		return s;
	}

	/**
	 * Encoding needs bytes, so a String value is converted once and the ByteString replaces it. A
	 * later getValue decodes it again and stores the String back if the bytes are valid UTF-8.
	 */
	private ByteString getValueBytes() {
		Object ref = value_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			value_ = b;
			return b;
		}
		return (ByteString) ref;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();		// computes and caches the serialized size first
		if ((bitField0_ & 1) == 1) {
			output.writeInt32(1, key_);
		}
		if ((bitField0_ & 2) == 2) {
			output.writeBytes(2, getValueBytes());
		}
		getUnknownFields().writeTo(output);
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((bitField0_ & 1) == 1) {
			size += CodedOutputStream.computeInt32Size(1, key_);
		}
		if ((bitField0_ & 2) == 2) {
			// Tag, length and UTF-8 bytes: the value "ab" costs 1 + 1 + 2 = 4. With key 7 (2
			// bytes), the message is 6 bytes plus any unknown fields.
			size += CodedOutputStream.computeBytesSize(2, getValueBytes());
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public final boolean isInitialized() {
		byte i = memoizedIsInitialized;
		if (i != -1) {
			return i == 1;
		}
		if (!hasKey() || !hasValue()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	protected final FieldAccessorTable internalGetFieldAccessorTable() {
		return UserProto.attrTable;
	}

	@Override
	public final StringAttributeBuilder newBuilderForType() {
		return new StringAttributeBuilder();
	}

	@Override
	public final StringAttributeBuilder toBuilder() {
		return new StringAttributeBuilder().mergeFrom(this);
	}

	@Override
	public final StringAttribute getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
