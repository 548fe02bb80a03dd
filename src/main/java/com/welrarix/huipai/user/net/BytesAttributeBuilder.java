/*
 * Collects a key and a byte value, either through setters or by reading wire-format input, and
 * turns them into BytesAttribute messages. Each setter call or parsed field raises its bit in
 * bitField0_. buildPartial copies the fields and bits into a new message, and build does the same
 * but throws when either required field is missing. Setters, merges and parsed input overwrite
 * earlier values, so the last occurrence of a field wins.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder of BytesAttribute.
 */
public final class BytesAttributeBuilder extends GeneratedMessage.Builder<BytesAttributeBuilder>
		implements BytesAttributeOrBuilder {

	// bit 0: Key set, bit 1: Value set
	private int bitField0_;

	private int key_;

	/**
	 * Starts as the empty ByteString rather than null, so buildPartial never hands a null value to
	 * the message.
	 */
	private ByteString value_ = ByteString.EMPTY;

	BytesAttributeBuilder() {
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageProtos.bytesAttributeFieldAccessorTable;
	}

	@Override
	public final Descriptor getDescriptorForType() {
		return BytesAttribute.getDescriptor();
	}

	@Override
	public final BytesAttribute getDefaultInstanceForType() {
		return BytesAttribute.getDefaultInstance();
	}

	@Override
	public final BytesAttributeBuilder clone() {
		return new BytesAttributeBuilder().mergeFrom(buildPartial());
	}

	public final BytesAttribute build() {
		BytesAttribute attr = buildPartial();
		if (!attr.isInitialized()) {
			throw newUninitializedMessageException(attr);
		}
		return attr;
	}

	public final BytesAttribute buildPartial() {
		BytesAttribute attr = new BytesAttribute(this);
		attr.key_ = key_;
		attr.value_ = value_;
		// Only bits 0 and 1 carry meaning, and masking keeps any other bit out of the message.
		attr.bitField0_ = bitField0_ & 3;
		onBuilt();
		return attr;
	}

	@Override
	public final BytesAttributeBuilder mergeFrom(Message other) {
		if (other instanceof BytesAttribute) {
			return mergeFrom((BytesAttribute) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final BytesAttributeBuilder mergeFrom(BytesAttribute other) {
		// Identity check: the default instance has no fields set, so merging it would change
		// nothing.
		if (other == BytesAttribute.getDefaultInstance()) {
			return this;
		}
		if (other.hasKey()) {
			setKey(other.getKey());
		}
		if (other.hasValue()) {
			setValue(other.getValue());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	@Override
	public final boolean isInitialized() {
		return (bitField0_ & 3) == 3;
	}

	@Override
	public final BytesAttributeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
			throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			// Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint key. Tag 18 is field 2
			// with wire type 2 (2 << 3 | 2), the length-delimited value.
			if (tag == 8) {
				bitField0_ |= 1;
				key_ = input.readInt32();
				continue;
			}
			if (tag == 18) {
				bitField0_ |= 2;
				value_ = input.readBytes();
				continue;
			}
			// Other tags are kept in the unknown-field set and written back out by writeTo. A
			// false return ends the loop at an end-group tag.
			if (!parseUnknownField(input, unknownFields, registry, tag)) {
				break;
			}
		}
		setUnknownFields(unknownFields.build());
		onChanged();
		return this;
	}

	public final BytesAttributeBuilder setKey(int value) {
		bitField0_ |= 1;
		key_ = value;
		onChanged();
		return this;
	}

	public final BytesAttributeBuilder setValue(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 2;
		value_ = value;
		onChanged();
		return this;
	}
}
