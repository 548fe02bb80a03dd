/*
 * Message with an int Code (field 1) that isInitialized requires and a repeated list of
 * StringAttribute entries (field 2), written field by field in writeTo. Instances come from
 * PacketBuilder: parseFrom streams bytes into a builder and buildParsed rejects results without
 * Code, while buildPartial fills a constructor-made instance with the builder's fields and
 * presence bit. writeTo and getSerializedSize handle the same fields in the same order.
 * isInitialized and getSerializedSize each cache their result in a field where -1 means not yet
 * computed.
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

public final class Envelope extends GeneratedMessage implements HeaderOrBuilder {

    /**
     * Shared empty instance: its bitField0_ stays 0, so hasCode is false and isInitialized on it
     * returns false; PacketBuilder.mergeFrom recognises it by identity and does nothing.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    
    static {
        DEFAULT_INSTANCE.code_ = 0;
        DEFAULT_INSTANCE.attrs_ = Collections.emptyList();
    }
    
    private Envelope() {
    	// The -1 sentinels must be set here: the byte and int fields would otherwise start at 0,
    	// which isInitialized would read as a cached false and getSerializedSize as a cached size
    	// of 0.
    	this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    Envelope(PacketBuilder builder) {
    	super(builder);
    	this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    /**
     * Malformed bytes fail inside mergeFrom, and well-formed bytes without field 1 fail in
     * buildParsed, both as InvalidProtocolBufferException; input holding only two tag-18 attribute
     * records still throws because Code is absent.
     */
    public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
    	PacketBuilder builder = new PacketBuilder();
    	PacketBuilder b = builder.mergeFrom(data);
    	return PacketBuilder.buildParsed(b);
    }
    
    public static final Descriptor getDescriptor() {
        return UserProto.messageDescriptor;
    }
    
    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PacketBuilder newBuilder() {
        return new PacketBuilder();
    }
    
    /** alwaysUseFieldBuilders is protected, so the top-level PacketBuilder reads it through here. */
    static boolean useFieldBuilders() {
        return alwaysUseFieldBuilders;
    }
    
    // The builder is top level, so it cannot name the protected BuilderParent: the parent is not kept.
    @Override
    protected final Message.Builder newBuilderForType(BuilderParent parent) {
        return new PacketBuilder();
    }
    
	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();		// computes and caches the serialized size first
		// Field 1 is written only when its presence bit is set, so a message built without setCode
		// emits no Code at all, not even 0.
		if((this.bitField0_ & 1) == 1) {
			output.writeInt32(1, this.code_);
		}
		for(int i = 0; i < this.attrs_.size(); ++i) {
			output.writeMessage(2, (Message)this.attrs_.get(i));
		}
		getUnknownFields().writeTo(output);
	}

	// bit 0: whether Code is set
	int bitField0_;

	// Code = 1 (required)
	int code_;			// indicates packet code
	public final boolean hasCode() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}
	public final int getCode() {
		return code_;
	}
	
	// repeated AttrString = 2
	List attrs_;
	public final List getAttrsList() {
		return attrs_;
	}

	@Override
	protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return UserProto.messageTable;
    }
	
	private byte memoizedIsInitialized;
	@Override
	public final boolean isInitialized() {
		byte i = memoizedIsInitialized;
		// 0 caches false and 1 caches true, so only the first call walks the attributes.
		if(i != -1) {
			if(i == 1) {
				return true;
			} else {
				return false;
			}
		}
		
		if(!hasCode()) {
			memoizedIsInitialized = 0;
			return false;
		}
		
		// Every attribute must itself be initialized; the first failing one caches false for this
		// message.
		for(int j = 0; j < attrs_.size(); ++j) {
			StringAttribute attr = (StringAttribute)attrs_.get(j);
			if(!attr.isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSize;
	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if(size != -1) {
			return size;
		}
		
		size = 0;
		if((bitField0_ & 1) == 1) {
			// Tag byte plus varint: code 5 takes 2 bytes, while a negative code such as -1 is
			// sign-extended to a 10-byte varint and takes 11.
			size += CodedOutputStream.computeInt32Size(1, code_);
		}
		
		for(int i = 0; i < attrs_.size(); ++i) {
			// Each entry costs its tag, a length prefix and the attribute's own serialized size.
			size += CodedOutputStream.computeMessageSize(2, (Message)attrs_.get(i));
		}
		
		size += getUnknownFields().getSerializedSize();
		// Later calls return this cached value without recounting.
		memoizedSize = size;
		return size;
	}

	@Override
	public final PacketBuilder newBuilderForType() {
		return new PacketBuilder();
	}
	
	@Override
	public final PacketBuilder toBuilder() {
		// The new builder starts from this message's fields; for the default instance it stays
		// empty because mergeFrom returns early.
		PacketBuilder builder = new PacketBuilder();
		return builder.mergeFrom(this);
	}
	
	@Override
	public final Envelope getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
