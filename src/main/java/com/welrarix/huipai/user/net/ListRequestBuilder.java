/*
 * Builder for ListRequest that collects the page number and item strings, then fixes them into a
 * message through buildPartial(), or through build() when the page number must be present. Bit 0x1
 * of bitField marks a set page number, and bit 0x2 marks that the builder owns a private mutable
 * copy of the item list. Building, or adopting another message's list, clears 0x2, and
 * ensureItemsMutable copies the list before the next change. As a result, a built message never
 * sees later additions.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;

public final class ListRequestBuilder extends GeneratedMessage.Builder<ListRequestBuilder> implements ListRequestOrBuilder
{
    private int bitField;
    private int pageNumber;
    private LazyStringList items;
    
    ListRequestBuilder() {
        // Starts on the shared empty list with 0x2 clear, so the first addition copies it.
        this.items = LazyStringArrayList.EMPTY;
        boolean forceFieldBuilders = ListRequest.useFieldBuilders();
    }
    
    @Override
       protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
           return MessageProtos.listRequestFieldAccessorTable;
       }
    
    @Override
    public final Descriptor getDescriptorForType() {
        return ListRequest.getDescriptor();
    }
    
    @Override
    public final ListRequest getDefaultInstanceForType() {
        return ListRequest.getDefaultInstance();
    }
    
    public final ListRequest build() {
        final ListRequest buildPartial = this.buildPartial();
        if (!buildPartial.isInitialized()) {
            // Thrown when setPageNumber was never called and no merged input supplied a page
            // number.
            throw newUninitializedMessageException(buildPartial);
        }
        return buildPartial;
    }
    
    public final ListRequest buildPartial() {
        int bitField = 0;
        final ListRequest listRequest = new ListRequest(this, (byte)0);
        // Only the page-number bit carries into the message; 0x2 belongs to the builder alone.
        if ((0x1 & this.bitField) == 0x1) {
            bitField = 1;
        }
        listRequest.pageNumber = this.pageNumber;
        if ((0x2 & this.bitField) == 0x2) {
            // Wrapped read-only and handed to the message. Clearing 0x2 makes this builder copy
            // the list before its next change.
            this.items = new UnmodifiableLazyStringList(this.items);
            this.bitField &= 0xFFFFFFFD;
        }
        listRequest.items = this.items;
        listRequest.bitField = bitField;
        this.onBuilt();
        return listRequest;
    }

    private ListRequestBuilder copy() {
        // buildPartial also freezes this builder's own list, so its next addition will copy.
        return new ListRequestBuilder().mergeFrom(this.buildPartial());
    }

    @Override
    public final ListRequestBuilder clone() {
        return copy();
    }

     @Override
     public final boolean isInitialized() {
         return (0x1 & this.bitField) == 0x1;
     }
     
    @Override
    public final ListRequestBuilder mergeFrom(final Message other) {
        if (other instanceof ListRequest) {
            return this.mergeFrom((ListRequest)other);
        }
        super.mergeFrom(other);
        return this;
    }
    
    public final ListRequestBuilder mergeFrom(final ListRequest listRequest) {
        // Merging the default instance changes nothing, unknown fields included.
        if (listRequest == ListRequest.getDefaultInstance()) {
            return this;
        }
        if (listRequest.hasPageNumber()) {
            this.setPageNumber(listRequest.getPageNumber());
        }
        if (!listRequest.items.isEmpty()) {
            // An empty builder adopts the other list without copying. 0x2 is cleared so that list
            // is never modified in place.
            if (this.items.isEmpty()) {
                this.items = listRequest.items;
                this.bitField &= 0xFFFFFFFD;
            }
            else {
                // Otherwise the current list is made private first and the other items are
                // appended, e.g. ["a"] merged with ["b","c"] gives ["a","b","c"].
                this.ensureItemsMutable();
                this.items.addAll(listRequest.items);
            }
            this.onChanged();
        }
        this.mergeUnknownFields(listRequest.getUnknownFields());
        return this;
    }
    
    @Override
    public final ListRequestBuilder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite registry) throws IOException {
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            final int tag = input.readTag();
            // Tag 0 means end of input.
            if (tag == 0) {
                break;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); if field 1 repeats, the last
            // value wins.
            if (tag == 8) {
                this.bitField |= 0x1;
                this.pageNumber = input.readInt32();
                continue;
            }
            // Tag 18 is field 2, length-delimited (2 << 3 | 2), and each occurrence appends one
            // item.
            if (tag == 18) {
                this.ensureItemsMutable();
                this.items.add(input.readBytes());
                continue;
            }
            // Any other tag is passed to parseUnknownField(), and parsing stops when that returns false.
            if (!this.parseUnknownField(input, unknownFields, registry, tag)) {
                break;
            }
        }
        this.setUnknownFields(unknownFields.build());
        this.onChanged();
        return this;
    }
    
     public final ListRequestBuilder setPageNumber(final int pageNumber) {
         this.bitField |= 0x1;
         this.pageNumber = pageNumber;
         this.onChanged();
         return this;
     }
     
     private void ensureItemsMutable() {
         if ((0x2 & this.bitField) != 0x2) {
             this.items = new LazyStringArrayList(this.items);
             this.bitField |= 0x2;
         }
     }
     
     public final ListRequestBuilder addItems(final String s) {
         // A null is rejected before the list is touched.
         if (s == null) {
             throw new NullPointerException();
         }
         this.ensureItemsMutable();
         this.items.add(s);
         this.onChanged();
         return this;
     }
}
