/*
 * Holds one immutable pair of an integer key and a binary value, and encodes it in the protocol
 * buffer wire format by hand. A BytesAttributeBuilder fills the package-private fields through
 * buildPartial. The message then answers size, encoding and required-field checks from those
 * fields, caching the first and last answers in memo fields. Presence of each field is tracked in
 * bitField0_, so an unset field is neither written nor counted, and a message missing either field
 * reports itself uninitialized.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * One binary attribute of an ExtendedPacket (repeated field 1): Key = 1 (int32, required),
 * Value = 2 (bytes, required).
 */
public final class BytesAttribute extends GeneratedMessage implements BytesAttributeOrBuilder {

	/**
	 * Shared empty instance whose bitField0_ stays 0, so hasKey and hasValue are false and
	 * isInitialized returns false. Builders compare against it by identity to skip merging.
	 */
	private static final BytesAttribute DEFAULT_INSTANCE = new BytesAttribute();

	static {
		DEFAULT_INSTANCE.key_ = 0;
		DEFAULT_INSTANCE.value_ = ByteString.EMPTY;
	}

	// bit 0: Key set, bit 1: Value set
	int bitField0_;

	// Key = 1 (required)
	int key_;

	// Value = 2 (required)
	ByteString value_;

	/**
	 * -1 means not yet checked, 0 means a required field is missing, and 1 means both fields are
	 * set.
	 */
	private byte memoizedIsInitialized;

	/**
	 * Stays -1 until getSerializedSize first runs, and the cached value assumes the fields no
	 * longer change after that.
	 */
	private int memoizedSize;

	private BytesAttribute() {
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	BytesAttribute(BytesAttributeBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	public static final Descriptor getDescriptor() {
		return MessageProtos.bytesAttributeDescriptor;
	}

	public static BytesAttribute getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static BytesAttributeBuilder newBuilder() {
		return new BytesAttributeBuilder();
	}

	// The builder is top level, so it cannot name the protected BuilderParent: the parent is not kept.
	@Override
	protected final Message.Builder newBuilderForType(BuilderParent parent) {
		return new BytesAttributeBuilder();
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

	public final ByteString getValue() {
		return value_;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();		// computes and caches the serialized size first
		if ((bitField0_ & 1) == 1) {
			output.writeInt32(1, key_);
		}
		if ((bitField0_ & 2) == 2) {
			output.writeBytes(2, value_);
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
			// Tag plus varint: key 5 costs 1 + 1 = 2 bytes. A negative key is sign-extended to a
			// 10-byte varint, so it costs 11.
			size += CodedOutputStream.computeInt32Size(1, key_);
		}
		if ((bitField0_ & 2) == 2) {
			// Tag, length prefix and payload: a 3-byte value costs 1 + 1 + 3 = 5 bytes.
			size += CodedOutputStream.computeBytesSize(2, value_);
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
		return MessageProtos.bytesAttributeFieldAccessorTable;
	}

	@Override
	public final BytesAttributeBuilder newBuilderForType() {
		return new BytesAttributeBuilder();
	}

	@Override
	public final BytesAttributeBuilder toBuilder() {
		return new BytesAttributeBuilder().mergeFrom(this);
	}

	@Override
	public final BytesAttribute getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
