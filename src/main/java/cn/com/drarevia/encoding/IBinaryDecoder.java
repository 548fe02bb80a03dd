/*
 * Contract for decoding a binary image. An implementation is tuned through the setters and given
 * an image, then asked for the code as a string, either from that image or from a binarizer
 * handle. Methods that depend on a live decoder declare DrareviaDecodingException. The two
 * searchCircle forms return a CircleInfo instead.
 */
package cn.com.drarevia.encoding;

public interface IBinaryDecoder {
	//释放解码器对象
	void release();
	
	//添加二值化图像原数组
	void setBinaryImage(byte[][] binary);
	
	//解码
	String decode() throws DrareviaDecodingException;
	
	//设置是否开启纠错解码
	boolean setErrorCorrect(boolean enable) throws DrareviaDecodingException;
	
	//设置是否开启降噪解码
	boolean setNoiseFilter(boolean enable) throws DrareviaDecodingException;
	
	//获取是否开启降噪解码
	boolean getNoiseFilter() throws DrareviaDecodingException;
	
	//设置偏移边沿大小（占图像的安全值）
	boolean setMarginValue(int left, int top, int right, int bottom) throws DrareviaDecodingException;
	
	//从二值化对象decode
	String decodeBinarizer(long binaryObj) throws DrareviaDecodingException;
		
	//寻找光环
	CircleInfo searchCircle();
	
	//寻找光环
	CircleInfo searchCircle(byte[][] imageData, int width, int height);
}
