package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.db;
import com.a.a.de;
import com.a.a.dj;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;
import com.a.a.dy;
import com.a.a.ea;

import java.io.IOException;
import java.util.List;

public final class ListRequest extends
		db implements
			ListRequestOrBuilder {
    /**
     * Bit 0x1 records that pageNumber was set. items has no presence bit.
     */
    int bitField;
    int pageNumber;
    dw items;
    /**
     * -1 means not yet computed. 0 and 1 cache the result of g().
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until h() first computes the size. Later calls return the cached value, so fields must
     * not change once built.
     */
    private int memoizedSerializedSize;
    private static final ListRequest DEFAULT_INSTANCE =new ListRequest();

      static {
           ListRequest.DEFAULT_INSTANCE.pageNumber = 0;
           ListRequest.DEFAULT_INSTANCE.items = dv.a;
      }
    
      @Override
      protected final dy a(final de parent) {
           return new  ListRequestBuilder(parent, (byte)0);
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

    ListRequest(final ListRequestBuilder builder, byte unused) {
        this(builder);
    }
    
    public static final cd getDescriptor() {
        return MessageProtos.listRequestDescriptor;
    }
    
     @Override
     public final void a(final com.a.a.h output) throws IOException {
           // Computes and caches the size before any bytes are written.
           this.h();
          if ((0x1 & this.bitField) == 0x1) {
             output.a(1, this.pageNumber);
         }
        for (int i = 0; i < this.items.size(); ++i) {
           output.a(2, this.items.a(i));
        }
         (this.h_()).a(output);
      }
     
      @Override
      public final int h() {
           final int serialized_size = this.memoizedSerializedSize;
          if (serialized_size != -1) {
                return serialized_size;
            }
         int n = 0;
         if ((0x1 & this.bitField) == 0x1) {
              n += com.a.a.h.c(1, this.pageNumber);
          }
          int n2=0;
          for (int i = 0; i < this.items.size(); ++i) {
               n2 += com.a.a.h.b(this.items.a(i));
          }
          n+=n2;
          // One tag byte per item, since field 2's tag, 18, fits in a single byte.
          n+=1*(this.items.size());
          n += (this.h_()).h();
          return this.memoizedSerializedSize = n;
      }
    
    public static ListRequestBuilder newBuilder() {
        return new ListRequestBuilder();
    }
    
    public static ListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
     public final dy j() {
          return newBuilder();
     }
     
    @Override
    public final ea k() {
        return newBuilder().mergeFrom(this);
    }
    
    @Override
    public final boolean g() {
        final byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // pageNumber is required. Without it the message is not initialized and build() throws.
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
    
    public final List getItemsList() {
        return this.items;
    }
    
    @Override
    public final dx l() {
        return ListRequest.DEFAULT_INSTANCE;
    }
    
    @Override
     protected final dj e_() {
         return MessageProtos.listRequestFieldAccessorTable;
     }
}
