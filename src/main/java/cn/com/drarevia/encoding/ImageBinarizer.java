package cn.com.drarevia.encoding;

/**
 * Stand-in for the native image binarizer of the Drarevia library (the JNI side of this class
 * cannot load here). It does the plain work in Java: ARGB pixels to a gray image, then a threshold
 * at thresholdPercent percent of the mean gray of each block (the whole image when the block size
 * is 0). Binary pixels are 1 for dark and 0 for light, swapped when inverse colour is on.
 * Circle search is not re-created and reports false.
 */
public class ImageBinarizer implements IImageBinarizer {
	private static long nextHandle = 1;

	private long binaryPtr;
	private int[] pixels;
	private int width, height;
	private byte grayAlgorithm;
	private byte algorithm;
	private boolean inverseColor;
	private int blockSize;
	private int thresholdPercent = 100;
	private int marginLeft, marginTop, marginBottom, marginRight;
	private double scaleRate = 1.0;
	private boolean modifyPointEnable;

	public ImageBinarizer() throws DrareviaDecodingException {
		synchronized (ImageBinarizer.class) {
			binaryPtr = nextHandle++;
		}
	}

	@Override
	public void release() {
		pixels = null;
		binaryPtr = 0;
	}

	@Override
	public void setImageData(int[] pixel, int w, int h) {
		if (pixel == null || w <= 0 || h <= 0 || pixel.length < w * h) {
			throw new IllegalArgumentException("invalid image data");
		}
		pixels = pixel;
		width = w;
		height = h;
	}

	/** Gray rows of the image: algorithm 0 weighs R, G and B as luma, any other takes their mean. */
	@Override
	public byte[][] getGrayImage() {
		if (pixels == null) {
			return null;
		}
		byte[][] gray = new byte[height][width];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				gray[y][x] = (byte) grayOf(pixels[y * width + x]);
			}
		}
		return gray;
	}

	private int grayOf(int argb) {
		int r = (argb >> 16) & 0xFF;
		int g = (argb >> 8) & 0xFF;
		int b = argb & 0xFF;
		return grayAlgorithm == 0 ? (r * 299 + g * 587 + b * 114) / 1000 : (r + g + b) / 3;
	}

	@Override
	public byte[][] getBinaryImage() throws DrareviaDecodingException {
		if (pixels == null) {
			throw new DrareviaDecodingException(DrareviaDecodingError.BDE_NULL_PARAMETER);
		}
		return binarize();
	}

	/** The binary image; there is one threshold method, so every index gives the same image. */
	@Override
	public byte[][] getBinaryImage(int index) {
		return pixels == null ? null : binarize();
	}

	private byte[][] binarize() {
		byte[][] gray = getGrayImage();
		byte[][] binary = new byte[height][width];
		int block = blockSize > 0 ? blockSize : Math.max(width, height);
		for (int by = 0; by < height; by += block) {
			for (int bx = 0; bx < width; bx += block) {
				int yEnd = Math.min(by + block, height);
				int xEnd = Math.min(bx + block, width);
				long sum = 0;
				for (int y = by; y < yEnd; y++) {
					for (int x = bx; x < xEnd; x++) {
						sum += gray[y][x] & 0xFF;
					}
				}
				long threshold = sum * thresholdPercent / (100L * (yEnd - by) * (xEnd - bx));
				for (int y = by; y < yEnd; y++) {
					for (int x = bx; x < xEnd; x++) {
						boolean dark = (gray[y][x] & 0xFF) < threshold;
						// the margins stay light
						if (x < marginLeft || y < marginTop || x >= width - marginRight || y >= height - marginBottom) {
							dark = false;
						}
						binary[y][x] = (byte) (dark != inverseColor ? 1 : 0);
					}
				}
			}
		}
		return binary;
	}

	@Override
	public void setGrayAlgorithm(byte algorithm) {
		grayAlgorithm = algorithm;
	}

	@Override
	public void setInverseColor(boolean enable) {
		inverseColor = enable;
	}

	/** Returns the algorithm now in use. */
	@Override
	public byte setAlgorithm(byte algorithm) {
		this.algorithm = algorithm;
		return this.algorithm;
	}

	@Override
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	@Override
	public void setThresholdPercent(int param) {
		thresholdPercent = param;
	}

	/** False, and nothing changes, for a negative margin. */
	@Override
	public boolean setMarginValue(int left, int top, int bottom, int right) {
		if (left < 0 || top < 0 || bottom < 0 || right < 0) {
			return false;
		}
		marginLeft = left;
		marginTop = top;
		marginBottom = bottom;
		marginRight = right;
		return true;
	}

	@Override
	public boolean findCircle() {
		return false;
	}

	@Override
	public boolean setScaleRate(double rate) {
		if (rate <= 0) {
			return false;
		}
		scaleRate = rate;
		return true;
	}

	@Override
	public void setModifyPointEnable(boolean param) {
		modifyPointEnable = param;
	}

	/** A handle of this binarizer for the decoder; 0 after release. */
	@Override
	public long getBinaryPtr() {
		return binaryPtr;
	}

	@Override
	public byte getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean getInverseColor() {
		return inverseColor;
	}
}
