package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.db;
import com.a.a.de;
import com.a.a.dj;
import com.a.a.du;
import com.a.a.dx;
import com.a.a.dy;
import com.a.a.dz;
import com.a.a.ea;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Envelope extends db implements EnvelopeOrBuilder {

    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    
    static {
        DEFAULT_INSTANCE.code_ = 0;
        DEFAULT_INSTANCE.attrs_ = Collections.emptyList();
    }
    
    private Envelope() {
    	this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    Envelope(PacketBuilder builder) {
    	super(builder);
    	this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    public static Envelope parseFrom(byte[] data) throws du {
    	PacketBuilder builder = new PacketBuilder();
    	PacketBuilder b = (PacketBuilder)builder.a(data);
    	return PacketBuilder.buildParsed(b);
    }
    
    public static final cd getDescriptor() {
        return UserProto.messageDescriptor;
    }
    
    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PacketBuilder newBuilder() {
        return new PacketBuilder();
    }
    
    @Override
    protected final dy a(de parent) {
        return new PacketBuilder(parent);
    }
    
	@Override
	public final void a(com.a.a.h output) throws IOException {
		h();		// computes and caches the serialized size first
		if((this.bitField0_ & 1) == 1) {
			output.a(1, this.code_);
		}
		for(int i = 0; i < this.attrs_.size(); ++i) {
			output.b(2, (dz)this.attrs_.get(i));
		}
		h_().a(output);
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
	protected final dj e_() {
        return UserProto.messageTable;
    }
	
	private byte memoizedIsInitialized;
	@Override
	public final boolean g() {
		byte i = memoizedIsInitialized;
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
		
		for(int j = 0; j < attrs_.size(); ++j) {
			StringAttribute attr = (StringAttribute)attrs_.get(j);
			if(!attr.g()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSize;
	@Override
	public final int h() {
		int size = memoizedSize;
		if(size != -1) {
			return size;
		}
		
		size = 0;
		if((bitField0_ & 1) == 1) {
			size += com.a.a.h.c(1, code_);
		}
		
		for(int i = 0; i < attrs_.size(); ++i) {
			size += com.a.a.h.d(2, (dz)attrs_.get(i));
		}
		
		size += h_().h();
		memoizedSize = size;
		return size;
	}

	@Override
	public final dy j() {
		return new PacketBuilder();
	}
	
	@Override
	public final ea k() {
		PacketBuilder builder = new PacketBuilder();
		return builder.mergeFrom(this);
	}
	
	@Override
	public final dx l() {
		return DEFAULT_INSTANCE;
	}
}
