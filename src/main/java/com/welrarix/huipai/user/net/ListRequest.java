/*
 * Protocol-buffer message holding an int32 page number as field 1 and a repeated string list as
 * field 2, created through ListRequestBuilder. Bit 0x1 of bitField records whether the page number
 * was set. isInitialized() fails without that bit, so build() rejects a request that lacks a page
 * number. Serialized size and initialization state are computed once and cached, which relies on
 * the fields never changing after construction.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;

import java.io.IOException;
import java.util.List;

public final class ListRequest extends
		GeneratedMessage implements
			ListRequestOrBuilder {
    /**
     * Only bit 0x1 is used, and it is copied from the builder in buildPartial.
     */
    int bitField;
    int pageNumber;
    LazyStringList items;
    /**
     * -1 means not yet computed. 0 and 1 cache the result of isInitialized().
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize() first computes the size. Later calls return the cached value, so fields must
     * not change once built.
     */
    private int memoizedSerializedSize;
    /**
     * Its bitField is 0, so the default instance has no page number and reports itself
     * uninitialized.
     */
    private static final ListRequest DEFAULT_INSTANCE =new ListRequest();

      static {
           ListRequest.DEFAULT_INSTANCE.pageNumber = 0;
           // Runs after DEFAULT_INSTANCE is constructed, giving it an empty list in place of null.
           ListRequest.DEFAULT_INSTANCE.items = LazyStringArrayList.EMPTY;
      }
    
      /** alwaysUseFieldBuilders is protected, so the top-level ListRequestBuilder reads it through here. */
      static boolean useFieldBuilders() {
           return alwaysUseFieldBuilders;
      }
    
      // The builder is top level, so it cannot name the protected BuilderParent: the parent is not kept.
      @Override
      protected final Message.Builder newBuilderForType(final BuilderParent parent) {
           return new  ListRequestBuilder();
      }
    
    private ListRequest() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    
    private ListRequest(final ListRequestBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Package-visible route to the private constructor, so the builder in this package can create
     * instances.
     */
    ListRequest(final ListRequestBuilder builder, byte unused) {
        this(builder);
    }
    
    public static final Descriptor getDescriptor() {
        return MessageProtos.listRequestDescriptor;
    }
    
     @Override
     public final void writeTo(final CodedOutputStream output) throws IOException {
           // Fills the cached size before any bytes are written.
           this.getSerializedSize();
          if ((0x1 & this.bitField) == 0x1) {
             output.writeInt32(1, this.pageNumber);
         }
        for (int i = 0; i < this.items.size(); ++i) {
           // Each item is written as length-delimited bytes under field 2, one entry per element.
           output.writeBytes(2, this.items.getByteString(i));
        }
         (this.getUnknownFields()).writeTo(output);
      }
     
      @Override
      public final int getSerializedSize() {
           final int serialized_size = this.memoizedSerializedSize;
          if (serialized_size != -1) {
                return serialized_size;
            }
         int n = 0;
         if ((0x1 & this.bitField) == 0x1) {
              n += CodedOutputStream.computeInt32Size(1, this.pageNumber);
          }
          int n2=0;
          for (int i = 0; i < this.items.size(); ++i) {
               n2 += CodedOutputStream.computeBytesSizeNoTag(this.items.getByteString(i));
          }
          n+=n2;
          // Adds one byte per item for the field-2 tag. Example: page 5 with items ["ab"] gives 2
          // bytes for field 1 (tag and value), 3 for the item (length byte and two bytes) and 1
          // for its tag, 6 in all before unknown fields.
          n+=1*(this.items.size());
          n += (this.getUnknownFields()).getSerializedSize();
          return this.memoizedSerializedSize = n;
      }
    
    public static ListRequestBuilder newBuilder() {
        return new ListRequestBuilder();
    }
    
    public static ListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
     public final ListRequestBuilder newBuilderForType() {
          return newBuilder();
     }
     
    @Override
    public final ListRequestBuilder toBuilder() {
        // Copies this message into a fresh builder; the default instance yields an empty builder
        // because mergeFrom skips it.
        return newBuilder().mergeFrom(this);
    }
    
    @Override
    public final boolean isInitialized() {
        final byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // The page number is the only required field, and items may be empty.
        if (!this.hasPageNumber()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public final boolean hasPageNumber() {
        return (0x1 & this.bitField) == 0x1;
    }
    
    public final int getPageNumber() {
        return this.pageNumber;
    }
    
    /**
     * Returns the stored list itself, not a copy.
     */
    public final List getItemsList() {
        return this.items;
    }
    
    @Override
    public final ListRequest getDefaultInstanceForType() {
        return ListRequest.DEFAULT_INSTANCE;
    }
    
    @Override
     protected final FieldAccessorTable internalGetFieldAccessorTable() {
         return MessageProtos.listRequestFieldAccessorTable;
     }
}
