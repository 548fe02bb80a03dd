package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.cn_2;
import com.a.a.co;
import com.a.a.cu;
import com.a.a.dj;

final class DescriptorAssigner implements co {

	@Override
	public final cu a(cn_2 root) {
		UserProto.fileDescriptor = root;
		
		UserProto.messageDescriptor = (cd) UserProto.getFileDescriptor().d().get(0);
		
		UserProto.messageTable = new dj(
				UserProto.messageDescriptor, 
				new String[] {
					"Code", "AttrString"
				},
				Envelope.class,
				PacketBuilder.class
		);
		
		UserProto.attrDescriptor = (cd) UserProto.messageDescriptor.f().get(0);
		
		UserProto.attrTable = new dj(
				UserProto.attrDescriptor,
				new String[] {
					"Key", "Value"
				},
				StringAttribute.class,
				StringAttributeBuilder.class
		);
		
		return null;
	}
}
