/*
 * Mutable builder for Envelope that is filled field by field or from the protobuf wire format.
 * bitField0_ bit 0 records that Code was set, and bit 1 records that attrs_ is this builder's own
 * ArrayList rather than a list shared with an Envelope or the empty list; whenever bit 1 is clear,
 * adding copies first. Once a RepeatedFieldBuilder exists it replaces attrs_ entirely, so every
 * attribute path checks attrsBuilder_ first. buildPartial hands the current list to a new Envelope
 * and freezes it, while build and buildParsed also require Code and initialized attributes.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketBuilder 
	extends GeneratedMessage.Builder<PacketBuilder> 
	implements HeaderOrBuilder {

    
    // Construct using Envelope.newBuilder()
    PacketBuilder() { 
        maybeForceBuilderInitialization();
    }
    
    // builds a parsed message and rejects it when required fields are missing
    static Envelope buildParsed(PacketBuilder builder) throws InvalidProtocolBufferException {
    	Envelope envelope = builder.buildPartial();
    	if(!envelope.isInitialized()) {
    		// The missing-field error is turned into the checked InvalidProtocolBufferException of
    		// the parse path, whereas build throws the unchecked UninitializedMessageException.
    		throw newUninitializedMessageException(envelope).asInvalidProtocolBufferException();
    	}
    	return envelope;
    }
    
    /**
     * Only when the library's always-use-field-builders flag is on is the repeated field builder
     * created up front; otherwise attrs_ stays a plain list until getAttrsFieldBuilder is called.
     */
    private void maybeForceBuilderInitialization() {
        if (Envelope.useFieldBuilders()) {
           getAttrsFieldBuilder();
        }
    }
    
    private PacketBuilder cloneBuilder() {
        // buildPartial also freezes this builder's list, so after cloning, the original's next
        // addAttrs copies before writing and the two builders never share a mutable list.
        return new PacketBuilder().mergeFrom(buildPartial());
    }

    
    public final Envelope build() {
    	Envelope envelope = buildPartial();
    	if(!envelope.isInitialized()) {
    		throw newUninitializedMessageException(envelope);
    	}
    	return envelope;
    }
    
    public final Envelope buildPartial() {
    	Envelope envelope = new Envelope(this);
    	// Only bit 0 carries over: a builder with bitField0_ 3 (Code set, own list) gives the
    	// Envelope 1.
    	int from_bitField0_ = bitField0_;
    	int to_bitField0_ = 0;
    	if((from_bitField0_ & 0x00000001) == 1) {
    		to_bitField0_ |= 0x00000001;
    	}
    	envelope.code_ = code_;
    	if(attrsBuilder_ == null) {
    		if((bitField0_ & 0x00000002) == 2) {
    			// Wrapping the list and clearing bit 1 lets the Envelope share it; a later
    			// addAttrs sees bit 1 clear and copies first, so the built message's attributes
    			// stay as they were.
    			attrs_ = Collections.unmodifiableList(attrs_);
    			bitField0_ = (bitField0_ & ~0x00000002);
    		}
    		envelope.attrs_ = attrs_;
    	} else {
    		envelope.attrs_ = attrsBuilder_.build();
    	}
    	envelope.bitField0_ = to_bitField0_;
    	onBuilt();
    	return envelope;
    }
    
    public final PacketBuilder mergeFrom(Envelope envelope) {
    	// Identity check: the default instance has nothing set, so merging it would change
    	// nothing.
    	if(envelope == Envelope.getDefaultInstance()) {
    		return this;
    	}
    	
    	if(envelope.hasCode()) {
    		// A Code set in the source overwrites any Code already in this builder.
    		setCode(envelope.getCode());
    	}
    	
    	if(attrsBuilder_ == null) {
    		if(!envelope.attrs_.isEmpty()) {
    			// With no entries of its own, the builder adopts the source list without copying
    			// and clears bit 1 so the next add copies it; otherwise the source entries are
    			// appended after a copy-on-write.
    			if(attrs_.isEmpty()) {
    				attrs_ = envelope.attrs_;
    				bitField0_ = (bitField0_ & ~0x00000002);
    			} else {
    				ensureAttrsIsMutable();
    				attrs_.addAll(envelope.attrs_);
    			}
    			onChanged();
    		}
    	} else {
    		if (!envelope.attrs_.isEmpty()) {
    			// An empty field builder is dropped and, only when field builders are forced,
    			// recreated around the adopted list; a non-empty one appends the source messages.
    			if(attrsBuilder_.isEmpty()) {
    				attrsBuilder_.dispose();
    				attrsBuilder_ = null;
    				attrs_ = envelope.attrs_;
    				bitField0_ = (bitField0_ & ~0x00000002);
    				attrsBuilder_ = 
    					Envelope.useFieldBuilders() ? getAttrsFieldBuilder() : null;
    			} else {
    				attrsBuilder_.addAllMessages(envelope.attrs_);
    			}
    		}
    	}
    	// merge the unknown fields
    	mergeUnknownFields(envelope.getUnknownFields());
    	return this;
    }
    
    private PacketBuilder mergeFromOther(Message message) {
    	// An Envelope takes the field-by-field path; any other message type falls back to the
    	// library's generic merge.
    	if(message instanceof Envelope) {
    		return mergeFrom((Envelope) message);
    	}
    	super.mergeFrom(message);
    	return this;
    }

    private PacketBuilder mergeFromStream(CodedInputStream reqStream, ExtensionRegistryLite registry) throws IOException {
    	UnknownFieldSet.Builder 
	    	unknownFieldsBuilder = UnknownFieldSet
	    							.newBuilder(getUnknownFields());
		int tag = 0;
		while(true) {
			tag = reqStream.readTag();
			
			switch(tag) {
			// Tag 0 means the input is exhausted.
			case 0:
				this.setUnknownFields(unknownFieldsBuilder.build());
		    	onChanged();
		    	return this;
			// Tag 8 is field 1 with varint wire type (1 << 3 | 0); when Code appears twice, the
			// last value wins.
			case 8:
				this.bitField0_ |= 1;
				this.code_ = reqStream.readInt32();
				break;
			// Tag 18 is field 2, length-delimited (2 << 3 | 2); buildPartial keeps an attribute
			// with missing required fields, so isInitialized rather than parsing reports it.
			case 18:
				StringAttributeBuilder b = StringAttribute.newBuilder();
				reqStream.readMessage(b, registry);
				addAttrs(b.buildPartial());
				break;
			default:
				// parseUnknownField stores the field in unknownFieldsBuilder and returns true;
				// false means an end-group tag, which ends this message.
				if(parseUnknownField(reqStream, unknownFieldsBuilder, registry, tag)) {
					continue;
				}
		    	this.setUnknownFields(unknownFieldsBuilder.build());
		    	onChanged();
		    	return this;
			}
		}
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    	return UserProto.messageTable;
    }
    
    private int bitField0_;
    
    // Code = 1
    private int code_ ;
    public final PacketBuilder setCode(int value) {
    	// Setting bit 0 is what makes hasCode true on the built Envelope, even for a value of 0.
    	bitField0_ |= 1;
    	code_ = value;
    	onChanged();
    	return this;
    }
    
    // repeated AttrString = 2
    private List attrs_ = Collections.emptyList();
    private void ensureAttrsIsMutable() {
    	// Copy-on-write: the first add after construction, a build or an adoption copies into a
    	// fresh ArrayList that this builder owns.
    	if((bitField0_ & 0x00000002) != 2) {
    		attrs_ = new ArrayList(attrs_);
    		bitField0_ |= 0x00000002;
    	}
    }
    private RepeatedFieldBuilder attrsBuilder_;
    private RepeatedFieldBuilder getAttrsFieldBuilder() {
    	if(attrsBuilder_ == null) {
    		// The field builder is told whether attrs_ is already private (bit 1) and takes it
    		// over; attrs_ becomes null, so all later access must go through attrsBuilder_.
    		attrsBuilder_ = 
	    		new RepeatedFieldBuilder(
		    		attrs_, 
		    		(bitField0_ & 0x00000002) == 2, 
		    		getParentForChildren(), 
		    		isClean()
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
    		onChanged();
    	} else {
    		attrsBuilder_.addMessage(value);
    	}
    	return this;
    }

	@Override
	public final boolean isInitialized() {
		// Unlike Envelope, nothing is cached here because the builder can still change.
		if((this.bitField0_ & 1) != 1) {
			return false;
		}
		
		// Both the count and each element come from whichever storage is active.
		for(int i = 0; i < (attrsBuilder_ == null ? 
							attrs_.size() : attrsBuilder_.getCount()); ++i) {
			StringAttribute attr = null;
			if(attrsBuilder_ == null) {
				attr = (StringAttribute)attrs_.get(i);
			} else {
				attr = (StringAttribute)attrsBuilder_.getMessage(i);
			}
			if(!attr.isInitialized()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final PacketBuilder mergeFrom(CodedInputStream reqStream, ExtensionRegistryLite registry) throws IOException {
		return mergeFromStream(reqStream, registry);
	}
	
	@Override
	public final PacketBuilder mergeFrom(Message message) {
		return mergeFromOther(message);
	}

	@Override
    public final PacketBuilder clone() {
        PacketBuilder builder = cloneBuilder();
		return builder;
    }

	@Override
	public final Envelope getDefaultInstanceForType() {
		return Envelope.getDefaultInstance();
	}
	
	@Override
	public final Descriptor getDescriptorForType() {
		return Envelope.getDescriptor();
	}
}
