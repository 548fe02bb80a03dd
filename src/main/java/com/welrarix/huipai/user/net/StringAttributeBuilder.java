/*
 * Collects a key and a text value from setters, another StringAttribute or wire input, and builds
 * StringAttribute messages from them. Each set or parsed field raises its presence bit. build
 * refuses to return a message unless both bits are set, while buildPartial returns whatever is
 * there. Later values overwrite earlier ones, so the last key or value read wins.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder of StringAttribute.
 */
public final class StringAttributeBuilder extends GeneratedMessage.Builder<StringAttributeBuilder>
		implements StringAttributeOrBuilder {

	// bit 0: Key set, bit 1: Value set
	private int bitField0_;

	private int key_;

	/**
	 * Holds a String or a ByteString. Parsing stores the bytes undecoded, and buildPartial passes
	 * whichever form is held to the message, which decodes it on demand.
	 */
	private Object value_ = "";

	StringAttributeBuilder() {
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return UserProto.attrTable;
	}

	@Override
	public final Descriptor getDescriptorForType() {
		return StringAttribute.getDescriptor();
	}

	@Override
	public final StringAttribute getDefaultInstanceForType() {
		return StringAttribute.getDefaultInstance();
	}

	@Override
	public final StringAttributeBuilder clone() {
		return new StringAttributeBuilder().mergeFrom(buildPartial());
	}

	public final StringAttribute build() {
		StringAttribute attr = buildPartial();
		if (!attr.isInitialized()) {
			throw newUninitializedMessageException(attr);
		}
		return attr;
	}

	public final StringAttribute buildPartial() {
		StringAttribute attr = new StringAttribute(this);
		attr.key_ = key_;
		attr.value_ = value_;
		attr.bitField0_ = bitField0_ & 3;
		onBuilt();
		return attr;
	}

	@Override
	public final StringAttributeBuilder mergeFrom(Message other) {
		if (other instanceof StringAttribute) {
			return mergeFrom((StringAttribute) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final StringAttributeBuilder mergeFrom(StringAttribute other) {
		if (other == StringAttribute.getDefaultInstance()) {
			return this;
		}
		if (other.hasKey()) {
			setKey(other.getKey());
		}
		if (other.hasValue()) {
			// getValue decodes a byte-form value, so merging turns it into a String, with
			// replacement characters for invalid UTF-8.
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
	public final StringAttributeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
			throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			if (tag == 8) {
				bitField0_ |= 1;
				key_ = input.readInt32();
				continue;
			}
			// Tag 18 is field 2 with wire type 2 (2 << 3 | 2). The bytes are kept undecoded, so
			// invalid UTF-8 is not rejected here.
			if (tag == 18) {
				bitField0_ |= 2;
				value_ = input.readBytes();
				continue;
			}
			// Unrecognized tags are preserved in the unknown-field set, and a false return stops
			// at an end-group tag.
			if (!parseUnknownField(input, unknownFields, registry, tag)) {
				break;
			}
		}
		setUnknownFields(unknownFields.build());
		onChanged();
		return this;
	}

	public final StringAttributeBuilder setKey(int value) {
		bitField0_ |= 1;
		key_ = value;
		onChanged();
		return this;
	}

	public final StringAttributeBuilder setValue(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0_ |= 2;
		value_ = value;
		onChanged();
		return this;
	}
}
