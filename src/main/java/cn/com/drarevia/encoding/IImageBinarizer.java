/*
 * Contract for turning an int pixel array into gray and binary byte images. setImageData supplies
 * the pixels with their width and height, the setters pick the algorithms and thresholds, and the
 * getters return the images or the current settings. getBinaryPtr returns a long handle, the same
 * type IBinaryDecoder.decodeBinarizer accepts.
 */
package cn.com.drarevia.encoding;

public interface IImageBinarizer {

	void release();
		
	void setImageData(int[] pixel, int w, int h);
		
	byte[][] getGrayImage();
		
	/**
	 * Of the two getBinaryImage forms, only this one declares DrareviaDecodingException.
	 */
	byte[][] getBinaryImage() throws DrareviaDecodingException;
	
	byte[][] getBinaryImage(int index);
				
	void setGrayAlgorithm(byte algorithm);
			
	void setInverseColor(boolean enable);
		
	byte setAlgorithm(byte algorithm);
			
	void setBlockSize(int blockSize);
		
	void setThresholdPercent(int param);
			
	boolean setMarginValue(int left, int top, int bottom, int right);
				
	boolean findCircle();
		
	boolean setScaleRate(double rate);
	
	void setModifyPointEnable(boolean param);
		
	long getBinaryPtr();
	
	byte getAlgorithm();
	
	boolean getInverseColor();
}
