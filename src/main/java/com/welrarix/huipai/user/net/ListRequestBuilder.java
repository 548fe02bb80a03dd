package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.cx;
import com.a.a.dc;
import com.a.a.de;
import com.a.a.dj;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;
import com.a.a.dy;
import com.a.a.dz;
import com.a.a.ea;
import com.a.a.ex;
import com.a.a.ey;
import com.a.a.fb;

public final class ListRequestBuilder extends dc implements ListRequestOrBuilder
{
    /**
     * 0x1: pageNumber set. 0x2: items is this builder's own copy and may be changed in place.
     */
    private int bitField;
    private int pageNumber;
    private dw items;
    
    ListRequestBuilder() {
        this.items = dv.a;
        boolean forceFieldBuilders = ListRequest.a;
    }
    
    private ListRequestBuilder(final de parent) {
        super(parent);
        this.items = dv.a;
        boolean forceFieldBuilders = ListRequest.a;
    }

    ListRequestBuilder(final de parent, byte unused) {
        this(parent);
    }
    
    @Override
       protected final dj g_() {
           return MessageProtos.listRequestFieldAccessorTable;
       }
    
    @Override
    public final cd f_() {
        return ListRequest.getDescriptor();
    }
    
    @Override
    public final dx l() {
        return ListRequest.getDefaultInstance();
    }
    
    public final ListRequest build() {
        final ListRequest buildPartial = this.buildPartial();
        // Fails when pageNumber was never set. buildPartial() skips this check.
        if (!buildPartial.g()) {
            throw c(buildPartial);
        }
        return buildPartial;
    }
    
    public final ListRequest buildPartial() {
        int bitField = 0;
        final ListRequest listRequest = new ListRequest(this, (byte)0);
        if ((0x1 & this.bitField) == 0x1) {
            bitField = 1;
        }
        listRequest.pageNumber = this.pageNumber;
        // The list is handed to the message. 0xFFFFFFFD keeps every bit but 0x2, so the next
        // change copies the list instead of altering the built message.
        if ((0x2 & this.bitField) == 0x2) {
            this.items = new fb(this.items);
            this.bitField &= 0xFFFFFFFD;
        }
        listRequest.items = this.items;
        listRequest.bitField = bitField;
        this.o();
        return listRequest;
    }

    private ListRequestBuilder copy() {
        return new ListRequestBuilder().mergeFrom(this.buildPartial());
    }

    @Override
    public final Object clone() {
        return copy();
    }
    
    @Override
     public final dc d() {
         return copy();
     }
     
     @Override
     public final com.a.a.c e() {
         return copy();
     }

     @Override
     public final dx f() {
         return this.buildPartial();
     }

     @Override
     public final boolean g() {
         return (0x1 & this.bitField) == 0x1;
     }
     
    private ListRequestBuilder mergeFrom(final dx other) {
        if (other instanceof ListRequest) {
            return this.mergeFrom((ListRequest)other);
        }
        super.a(other);
        return this;
    }
    
    public final ListRequestBuilder mergeFrom(final ListRequest listRequest) {
        // The default instance carries nothing, so merging it changes nothing.
        if (listRequest == ListRequest.getDefaultInstance()) {
            return this;
        }
        if (listRequest.hasPageNumber()) {
            this.setPageNumber(listRequest.getPageNumber());
        }
        if (!listRequest.items.isEmpty()) {
            // An empty builder list just shares the other message's list. Clearing 0x2 forces a
            // copy before the first change.
            if (this.items.isEmpty()) {
                this.items = listRequest.items;
                this.bitField &= 0xFFFFFFFD;
            }
            else {
                // Both lists non-empty: the other message's items are appended after the existing
                // ones.
                this.ensureItemsMutable();
                this.items.addAll(listRequest.items);
            }
            this.s();
        }
        this.d(listRequest.h_());
        return this;
    }
    
    @Override
    public final com.a.a.c a(final dx other) {
        return this.mergeFrom(other);
    }
    
    private ListRequestBuilder mergeFrom(final com.a.a.g input, final cx registry) {
        final ey unknownFields = ex.a(this.h_());
        while (true) {
            // A tag of 0 ends the loop. A tag is field number times 8 plus wire type: 8 is field 1
            // (1*8+0), and 18 is field 2 (2*8+2).
            final int tag = input.a();
            if (tag == 0) {
                break;
            }
            if (tag == 8) {
                this.bitField |= 0x1;
                this.pageNumber = input.e();
                continue;
            }
            if (tag == 18) {
                this.ensureItemsMutable();
                this.items.a(input.j());
                continue;
            }
            // Any other tag is passed to a(), and parsing stops when that returns false.
            if (!this.a(input, unknownFields, registry, tag)) {
                break;
            }
        }
        this.c(unknownFields.a());
        this.s();
        return this;
    }
    
    @Override
      public final com.a.a.c a(final com.a.a.g input, final cx registry) {
          return this.mergeFrom(input, registry);
      }
      
      @Override
      public final dy b(final dx other) {
          return this.mergeFrom(other);
      }
      
      @Override
      public final ea b(final com.a.a.g input, final cx registry) {
          return this.mergeFrom(input, registry);
      }

      @Override
   	public final com.a.a.e c(
   			final com.a.a.g input, final cx registry) {
   		return this.mergeFrom(input, registry);
   	}
      
      @Override
       public final dx h() {
           return this.build();
       }
       
       @Override
       public final dz i() {
           return this.build();
       }
       
       @Override
       public final com.a.a.e j() {
           return copy();
       }
     
     /**
      * Setting bit 0x1 makes even 0 count as present, so it is serialized.
      */
     public final ListRequestBuilder setPageNumber(final int pageNumber) {
         this.bitField |= 0x1;
         this.pageNumber = pageNumber;
         this.s();
         return this;
     }
     
     /**
      * Copies the shared list on the first change after creation, a merge or buildPartial. Setting
      * 0x2 lets later changes reuse that copy.
      */
     private void ensureItemsMutable() {
         if ((0x2 & this.bitField) != 0x2) {
             this.items = new dv(this.items);
             this.bitField |= 0x2;
         }
     }
     
     public final ListRequestBuilder addItems(final String s) {
         if (s == null) {
             throw new NullPointerException();
         }
         this.ensureItemsMutable();
         this.items.add(s);
         this.s();
         return this;
     }
}
