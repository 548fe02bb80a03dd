/*
 * Accumulates byte attributes and list rows from add calls, merges or wire input, and produces
 * ExtendedPacket messages that may share its lists. The two bits of bitField0_ record whether each
 * list is a private ArrayList this builder may change. When a bit is clear, the list may be the
 * empty constant or a list already held by a message, so each add or append first goes through the
 * ensure methods to copy it. buildPartial hands the current lists to the message and clears the
 * bits, so building, then adding, leaves the earlier message unchanged.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ExtendedPacket.
 */
public final class ExtendedPacketBuilder extends GeneratedMessage.Builder<ExtendedPacketBuilder>
		implements ResponseOrBuilder {

	// bit 0: bytesAttrs is this builder's own copy, bit 1: the same for listAttrs
	private int bitField0_;

	/**
	 * Starts as the immutable empty list, so the first add must copy it into an ArrayList.
	 */
	private List bytesAttrs_ = Collections.emptyList();

	private List listAttrs_ = Collections.emptyList();

	ExtendedPacketBuilder() {
	}

	// builds a parsed message and rejects it when required fields are missing
	static ExtendedPacket buildParsed(ExtendedPacketBuilder builder) throws InvalidProtocolBufferException {
		// Nested messages were built with buildPartial during parsing, so this recursive check is
		// where a missing key or value is first detected.
		ExtendedPacket packet = builder.buildPartial();
		if (!packet.isInitialized()) {
			throw newUninitializedMessageException(packet).asInvalidProtocolBufferException();
		}
		return packet;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageProtos.extendedPacketFieldAccessorTable;
	}

	@Override
	public final Descriptor getDescriptorForType() {
		return ExtendedPacket.getDescriptor();
	}

	@Override
	public final ExtendedPacket getDefaultInstanceForType() {
		return ExtendedPacket.getDefaultInstance();
	}

	@Override
	public final ExtendedPacketBuilder clone() {
		return new ExtendedPacketBuilder().mergeFrom(buildPartial());
	}

	public final ExtendedPacket build() {
		ExtendedPacket packet = buildPartial();
		if (!packet.isInitialized()) {
			throw newUninitializedMessageException(packet);
		}
		return packet;
	}

	public final ExtendedPacket buildPartial() {
		ExtendedPacket packet = new ExtendedPacket(this);
		// The lists are handed to the message; the next change copies them first.
		if ((bitField0_ & 1) == 1) {
			// If bit 0 were left set, a later addBytesAttrs would append to the ArrayList behind
			// this view and alter the built packet.
			bytesAttrs_ = Collections.unmodifiableList(bytesAttrs_);
			bitField0_ &= ~1;
		}
		packet.bytesAttrs_ = bytesAttrs_;
		if ((bitField0_ & 2) == 2) {
			listAttrs_ = Collections.unmodifiableList(listAttrs_);
			bitField0_ &= ~2;
		}
		packet.listAttrs_ = listAttrs_;
		onBuilt();
		return packet;
	}

	@Override
	public final ExtendedPacketBuilder mergeFrom(Message other) {
		if (other instanceof ExtendedPacket) {
			return mergeFrom((ExtendedPacket) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final ExtendedPacketBuilder mergeFrom(ExtendedPacket other) {
		if (other == ExtendedPacket.getDefaultInstance()) {
			return this;
		}
		if (!other.bytesAttrs_.isEmpty()) {
			if (bytesAttrs_.isEmpty()) {
				// With nothing of its own, the builder adopts the other message's list without
				// copying and clears bit 0. A later add then copies the list rather than touching
				// the other message's.
				bytesAttrs_ = other.bytesAttrs_;
				bitField0_ &= ~1;
			} else {
				ensureBytesAttrsIsMutable();
				// Appends after the existing entries: merging a packet of 2 attributes into a
				// builder holding 3 leaves 5, in that order.
				bytesAttrs_.addAll(other.bytesAttrs_);
			}
			onChanged();
		}
		if (!other.listAttrs_.isEmpty()) {
			if (listAttrs_.isEmpty()) {
				listAttrs_ = other.listAttrs_;
				bitField0_ &= ~2;
			} else {
				ensureListAttrsIsMutable();
				listAttrs_.addAll(other.listAttrs_);
			}
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	@Override
	public final boolean isInitialized() {
		for (int i = 0; i < bytesAttrs_.size(); ++i) {
			if (!((BytesAttribute) bytesAttrs_.get(i)).isInitialized()) {
				return false;
			}
		}
		for (int i = 0; i < listAttrs_.size(); ++i) {
			if (!((ListRequest) listAttrs_.get(i)).isInitialized()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final ExtendedPacketBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
			throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			// Tag 10 is field 1 and tag 18 is field 2, both with wire type 2 (length-delimited).
			// Each body is read into a fresh nested builder.
			if (tag == 10) {
				BytesAttributeBuilder b = BytesAttribute.newBuilder();
				input.readMessage(b, registry);
				addBytesAttrs(b.buildPartial());
				continue;
			}
			if (tag == 18) {
				ListRequestBuilder b = ListRequest.newBuilder();
				input.readMessage(b, registry);
				addListAttrs(b.buildPartial());
				continue;
			}
			// Other tags go to the unknown-field set, and a false return ends parsing at an
			// end-group tag.
			if (!parseUnknownField(input, unknownFields, registry, tag)) {
				break;
			}
		}
		setUnknownFields(unknownFields.build());
		onChanged();
		return this;
	}

	/**
	 * Copies at most once per hand-off: after the copy, bit 0 stays set until buildPartial gives
	 * the list away.
	 */
	private void ensureBytesAttrsIsMutable() {
		if ((bitField0_ & 1) != 1) {
			bytesAttrs_ = new ArrayList(bytesAttrs_);
			bitField0_ |= 1;
		}
	}

	private void ensureListAttrsIsMutable() {
		if ((bitField0_ & 2) != 2) {
			listAttrs_ = new ArrayList(listAttrs_);
			bitField0_ |= 2;
		}
	}

	public final ExtendedPacketBuilder addBytesAttrs(BytesAttribute value) {
		if (value == null) {
			throw new NullPointerException();
		}
		ensureBytesAttrsIsMutable();
		bytesAttrs_.add(value);
		onChanged();
		return this;
	}

	public final ExtendedPacketBuilder addListAttrs(ListRequest value) {
		if (value == null) {
			throw new NullPointerException();
		}
		ensureListAttrsIsMutable();
		listAttrs_.add(value);
		onChanged();
		return this;
	}
}
