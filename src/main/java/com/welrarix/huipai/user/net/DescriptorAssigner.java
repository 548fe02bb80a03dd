/*
 * Callback that internalBuildGeneratedFileFrom invokes with the built file descriptor; it stores
 * that descriptor and fills UserProto's static descriptors and accessor tables: the first message
 * type for Envelope and PacketBuilder, and that type's first nested type for StringAttribute.
 */
package com.welrarix.huipai.user.net;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

final class DescriptorAssigner implements FileDescriptor.InternalDescriptorAssigner {

	@Override
	public final ExtensionRegistry assignDescriptors(FileDescriptor root) {
		UserProto.fileDescriptor = root;
		
		UserProto.messageDescriptor = (Descriptor) UserProto.getFileDescriptor().getMessageTypes().get(0);
		
		UserProto.messageTable = new FieldAccessorTable(
				UserProto.messageDescriptor, 
				new String[] {
					"Code", "AttrString"
				},
				Envelope.class,
				PacketBuilder.class
		);
		
		UserProto.attrDescriptor = (Descriptor) UserProto.messageDescriptor.getNestedTypes().get(0);
		
		UserProto.attrTable = new FieldAccessorTable(
				UserProto.attrDescriptor,
				new String[] {
					"Key", "Value"
				},
				StringAttribute.class,
				StringAttributeBuilder.class
		);
		
		// Returning null tells the library that no extension registry is needed for this file.
		return null;
	}
}
