package com.welrarix.huipai.user.net;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class UserProto {

	static FieldAccessorTable attrTable;
	
	static FieldAccessorTable messageTable;
	
	static Descriptor messageDescriptor;
	
	static Descriptor attrDescriptor;
	
	static FileDescriptor fileDescriptor;
	
	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}
	
	static {
		// The serialized descriptor was missing (it was ""). This one declares the two message types
		// (Envelope with the nested StringAttribute) without fields: the messages do their own
		// encoding, and a field list would make FieldAccessorTable look up reflection accessors that
		// the classes do not have.
		String[] descriptorData = {
			"\n\017UserProto.proto\"\035\n\010Envelope\032\021\n\017StringAttribute"
		};
		
		DescriptorAssigner assigner = new DescriptorAssigner();
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
	}
}
