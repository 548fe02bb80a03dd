package com.welrarix.huipai.user.net;

import com.a.a.cd;
import com.a.a.cn_2;
import com.a.a.dj;

public final class UserProto {

	static dj attrTable;
	
	static dj messageTable;
	
	static cd messageDescriptor;
	
	static cd attrDescriptor;
	
	static cn_2 fileDescriptor;
	
	public static cn_2 getFileDescriptor() {
		return fileDescriptor;
	}
	
	static {
		String[] descriptorData = {
			""
		};
		
		DescriptorAssigner assigner = new DescriptorAssigner();
		cn_2.a(descriptorData, new cn_2[0], assigner);
	}
}
