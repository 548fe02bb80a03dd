/*
 * Holds two ordered lists of nested messages, byte attributes and list rows, and encodes them in
 * protocol buffer wire format. parseFrom feeds bytes to an ExtendedPacketBuilder, which reads each
 * nested message. The packet is then rejected unless every nested message has its required fields.
 * Encoding writes all byte attributes before all list rows, each as a length-prefixed field,
 * followed by any unknown fields kept from parsing. Size and validity are computed once and
 * cached, so the lists must not change after either is first requested.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The second part of a frame: repeated BytesAttribute bytesAttrs = 1 (binary attributes, keys
 * 20xxx) and repeated ListRequest listAttrs = 2 (list attribute rows, key 30002).
 */
public final class ExtendedPacket extends GeneratedMessage implements ResponseOrBuilder {

	/**
	 * Shared instance with immutable empty lists. It counts as initialized because it has no
	 * elements to check.
	 */
	private static final ExtendedPacket DEFAULT_INSTANCE = new ExtendedPacket();

	static {
		DEFAULT_INSTANCE.bytesAttrs_ = Collections.emptyList();
		DEFAULT_INSTANCE.listAttrs_ = Collections.emptyList();
	}

	// repeated BytesAttrs = 1
	List bytesAttrs_;

	// repeated ListAttrs = 2
	List listAttrs_;

	private byte memoizedIsInitialized;

	private int memoizedSize;

	private ExtendedPacket() {
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	ExtendedPacket(ExtendedPacketBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
	}

	/**
	 * Throws InvalidProtocolBufferException both for malformed bytes and for any nested attribute
	 * or row missing a required field. An empty array reads tag 0 at once and yields a packet with
	 * two empty lists.
	 */
	public static ExtendedPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
		ExtendedPacketBuilder builder = new ExtendedPacketBuilder();
		return ExtendedPacketBuilder.buildParsed(builder.mergeFrom(data));
	}

	public static final Descriptor getDescriptor() {
		return MessageProtos.extendedPacketDescriptor;
	}

	public static ExtendedPacket getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static ExtendedPacketBuilder newBuilder() {
		return new ExtendedPacketBuilder();
	}

	// The builder is top level, so it cannot name the protected BuilderParent: the parent is not kept.
	@Override
	protected final Message.Builder newBuilderForType(BuilderParent parent) {
		return new ExtendedPacketBuilder();
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public final List getBytesAttrsList() {
		return bytesAttrs_;
	}

	public final List getListAttrsList() {
		return listAttrs_;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();		// computes and caches the serialized size first
		for (int i = 0; i < bytesAttrs_.size(); ++i) {
			output.writeMessage(1, (Message) bytesAttrs_.get(i));
		}
		for (int i = 0; i < listAttrs_.size(); ++i) {
			output.writeMessage(2, (Message) listAttrs_.get(i));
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
		for (int i = 0; i < bytesAttrs_.size(); ++i) {
			// Each element costs a tag, a length varint and its body: a nested message of 7 bytes
			// adds 1 + 1 + 7 = 9.
			size += CodedOutputStream.computeMessageSize(1, (Message) bytesAttrs_.get(i));
		}
		for (int i = 0; i < listAttrs_.size(); ++i) {
			size += CodedOutputStream.computeMessageSize(2, (Message) listAttrs_.get(i));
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
		// Validity holds only if every nested message passes its own check. The first failure
		// stops the scan and is cached as 0.
		for (int j = 0; j < bytesAttrs_.size(); ++j) {
			if (!((BytesAttribute) bytesAttrs_.get(j)).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		for (int j = 0; j < listAttrs_.size(); ++j) {
			if (!((ListRequest) listAttrs_.get(j)).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	protected final FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageProtos.extendedPacketFieldAccessorTable;
	}

	@Override
	public final ExtendedPacketBuilder newBuilderForType() {
		return new ExtendedPacketBuilder();
	}

	@Override
	public final ExtendedPacketBuilder toBuilder() {
		return new ExtendedPacketBuilder().mergeFrom(this);
	}

	@Override
	public final ExtendedPacket getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
