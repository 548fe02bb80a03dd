package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.cx;
import com.a.a.dc;
import com.a.a.de;
import com.a.a.dj;
import com.a.a.du;
import com.a.a.dx;
import com.a.a.dy;
import com.a.a.dz;
import com.a.a.ea;
import com.a.a.ee;
import com.a.a.ex;
import com.a.a.ey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketBuilder 
	extends dc 
	implements EnvelopeOrBuilder {

    
    // Construct using Envelope.newBuilder()
    PacketBuilder() { 
        maybeForceBuilderInitialization();
    }
    
    PacketBuilder(de parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    // builds a parsed message and rejects it when required fields are missing
    static Envelope buildParsed(PacketBuilder builder) throws du {
    	Envelope envelope = builder.buildPartial();
    	if(!envelope.g()) {
    		throw c(envelope).a();
    	}
    	return envelope;
    }
    
    private void maybeForceBuilderInitialization() {
        if (Envelope.a) {
           getAttrsFieldBuilder();
        }
    }
    
    private PacketBuilder cloneBuilder() {
        return new PacketBuilder().mergeFrom(buildPartial());
    }

    
    public final Envelope build() {
    	Envelope envelope = buildPartial();
    	if(!envelope.g()) {
    		throw c(envelope);
    	}
    	return envelope;
    }
    
    final Envelope buildPartial() {
    	Envelope envelope = new Envelope(this);
    	int from_bitField0_ = bitField0_;
    	int to_bitField0_ = 0;
    	if((from_bitField0_ & 0x00000001) == 1) {
    		to_bitField0_ |= 0x00000001;
    	}
    	envelope.code_ = code_;
    	if(attrsBuilder_ == null) {
    		if((bitField0_ & 0x00000002) == 2) {
    			attrs_ = Collections.unmodifiableList(attrs_);
    			bitField0_ = (bitField0_ & ~0x00000002);
    		}
    		envelope.attrs_ = attrs_;
    	} else {
    		envelope.attrs_ = attrsBuilder_.e();
    	}
    	envelope.bitField0_ = to_bitField0_;
    	o();
    	return envelope;
    }
    
    public final PacketBuilder mergeFrom(Envelope envelope) {
    	if(envelope == Envelope.getDefaultInstance()) {
    		return this;
    	}
    	
    	if(envelope.hasCode()) {
    		setCode(envelope.getCode());
    	}
    	
    	if(attrsBuilder_ == null) {
    		if(!envelope.attrs_.isEmpty()) {
    			if(attrs_.isEmpty()) {
    				attrs_ = envelope.attrs_;
    				bitField0_ = (bitField0_ & ~0x00000002);
    			} else {
    				ensureAttrsIsMutable();
    				attrs_.addAll(envelope.attrs_);
    			}
    			s();
    		}
    	} else {
    		if (!envelope.attrs_.isEmpty()) {
    			if(attrsBuilder_.d()) {
    				attrsBuilder_.b();
    				attrsBuilder_ = null;
    				attrs_ = envelope.attrs_;
    				bitField0_ = (bitField0_ & ~0x00000002);
    				attrsBuilder_ = 
    					Envelope.a ? getAttrsFieldBuilder() : null;
    			} else {
    				attrsBuilder_.a(envelope.attrs_);
    			}
    		}
    	}
    	// merge the unknown fields
    	d(envelope.h_());
    	return this;
    }
    
    private PacketBuilder mergeFromOther(dx message) {
    	if(message instanceof Envelope) {
    		return mergeFrom((Envelope) message);
    	}
    	super.a(message);
    	return this;
    }

    private PacketBuilder mergeFromStream(com.a.a.g reqStream, cx registry) {
    	ey 
	    	unknownFieldsBuilder = ex
	    							.a(h_());
		int tag = 0;
		while(true) {
			tag = reqStream.a();
			
			switch(tag) {
			case 0:
				this.c(unknownFieldsBuilder.a());
		    	s();
		    	return this;
			case 8:
				this.bitField0_ |= 1;
				this.code_ = reqStream.e();
				break;
			case 18:
				StringAttributeBuilder b = StringAttribute.newBuilder();
				reqStream.a(b, registry);
				addAttrs(b.buildPartial());
				break;
			default:
				if(a(reqStream, unknownFieldsBuilder, registry, tag)) {
					continue;
				}
		    	this.c(unknownFieldsBuilder.a());
		    	s();
		    	return this;
			}
		}
    }

    @Override
    protected final dj g_() {
    	return UserProto.messageTable;
    }
    
    private int bitField0_;
    
    // Code = 1
    private int code_ ;
    public final PacketBuilder setCode(int value) {
    	bitField0_ |= 1;
    	code_ = value;
    	s();
    	return this;
    }
    
    // repeated AttrString = 2
    private List attrs_ = Collections.emptyList();
    private void ensureAttrsIsMutable() {
    	if((bitField0_ & 0x00000002) != 2) {
    		attrs_ = new ArrayList(attrs_);
    		bitField0_ |= 0x00000002;
    	}
    }
    private ee attrsBuilder_;
    private ee getAttrsFieldBuilder() {
    	if(attrsBuilder_ == null) {
    		attrsBuilder_ = 
	    		new ee(
		    		attrs_, 
		    		(bitField0_ & 0x00000002) == 2, 
		    		r(), 
		    		q()
				);
    		attrs_ = null;
    	}
    	return attrsBuilder_;
    }
    public final PacketBuilder addAttrs(StringAttribute value) {
    	if(attrsBuilder_ == null) {
    		if(value == null) {
    			throw new NullPointerException();
    		}
    		ensureAttrsIsMutable();
    		attrs_.add(value);
    		s();
    	} else {
    		attrsBuilder_.a(value);
    	}
    	return this;
    }

	@Override
	public final boolean g() {
		if((this.bitField0_ & 1) != 1) {
			return false;
		}
		
		for(int i = 0; i < (attrsBuilder_ == null ? 
							attrs_.size() : attrsBuilder_.c()); ++i) {
			StringAttribute attr = null;
			if(attrsBuilder_ == null) {
				attr = (StringAttribute)attrs_.get(i);
			} else {
				attr = (StringAttribute)attrsBuilder_.a(i);
			}
			if(!attr.g()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final dx f() {
		return buildPartial();
	}

	@Override
	public final dx h() {
		return build();
	}

	@Override
	public final dz i() {
		return build();
	}

	@Override
	public final ea b(com.a.a.g reqStream, cx registry) {
		return mergeFromStream(reqStream, registry);
	}
	
	@Override
	public final dy b(dx message) {
		return mergeFromOther(message);
	}

	@Override
    public final Object clone() {
        PacketBuilder builder = cloneBuilder();
		return builder;
    }

	@Override
	public final com.a.a.e c(com.a.a.g reqStream, cx registry) {
		PacketBuilder builder = mergeFromStream(reqStream, registry);
		return builder;
	}
	
	@Override
	public final com.a.a.c a(dx message) {
		PacketBuilder builder = mergeFromOther(message);
		return builder;
	}
	
	@Override
	public final com.a.a.c a(com.a.a.g reqStream, cx registry) {
		PacketBuilder builder = mergeFromStream(reqStream, registry);
		return builder;
	}

	@Override
	public final com.a.a.c e() {
		PacketBuilder builder = cloneBuilder();
		return builder;
	}

	@Override
	public final com.a.a.e j() {
		PacketBuilder builder = cloneBuilder();
		return builder;
	}
	
	@Override
	public final dx l() {
		return Envelope.getDefaultInstance();
	}
	
	@Override
	public final dc d() {
		PacketBuilder builder = cloneBuilder();
		return builder;
	}
	
	@Override
	public final cd f_() {
		return Envelope.getDescriptor();
	}
}
