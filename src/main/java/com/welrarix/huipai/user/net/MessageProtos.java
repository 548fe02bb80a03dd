package com.welrarix.huipai.user.net;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Descriptor holder of the frame's second part (ExtendedPacket, BytesAttribute, ListRequest), like
 * UserProto for the first part. As there, the descriptor declares the message types without
 * fields: the messages do their own encoding, and a field list would make FieldAccessorTable look
 * up reflection accessors that the classes do not have.
 */
public final class MessageProtos {

	static Descriptor extendedPacketDescriptor;

	static FieldAccessorTable extendedPacketFieldAccessorTable;

	static Descriptor bytesAttributeDescriptor;

	static FieldAccessorTable bytesAttributeFieldAccessorTable;

	static Descriptor listRequestDescriptor;

	static FieldAccessorTable listRequestFieldAccessorTable;

	static FileDescriptor fileDescriptor;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	static {
		String[] descriptorData = {
			"\n\023MessageProtos.proto\"\020\n\016ExtendedPacket\"\020\n\016BytesAttribute\"\015\n\013ListRequest"
		};

		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				fileDescriptor = root;
				extendedPacketDescriptor = (Descriptor) root.getMessageTypes().get(0);
				extendedPacketFieldAccessorTable = new FieldAccessorTable(extendedPacketDescriptor,
						new String[] { "BytesAttrs", "ListAttrs" }, ExtendedPacket.class, ExtendedPacketBuilder.class);
				bytesAttributeDescriptor = (Descriptor) root.getMessageTypes().get(1);
				bytesAttributeFieldAccessorTable = new FieldAccessorTable(bytesAttributeDescriptor,
						new String[] { "Key", "Value" }, BytesAttribute.class, BytesAttributeBuilder.class);
				listRequestDescriptor = (Descriptor) root.getMessageTypes().get(2);
				listRequestFieldAccessorTable = new FieldAccessorTable(listRequestDescriptor,
						new String[] { "PageNumber", "Items" }, ListRequest.class, ListRequestBuilder.class);
				return null;
			}
		};
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
	}
}
