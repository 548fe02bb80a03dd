/*
 * Checked exception that carries a DrareviaDecodingError together with its message. When no reason
 * is given, the message is the error's toString.
 */
package cn.com.drarevia.encoding;

public class DrareviaDecodingException extends Exception {
	private static final long serialVersionUID = -7886464428098959146L;

	/**
	 * Lets callers branch on getErrorCode instead of parsing the message text.
	 */
	private DrareviaDecodingError _errorCode;

	public DrareviaDecodingException(DrareviaDecodingError errorCode) {
		super(errorCode.toString());
		_errorCode = errorCode;
	}

	public DrareviaDecodingException(DrareviaDecodingError errorCode, String reason) {
		super(reason);
		_errorCode = errorCode;
	}

	public DrareviaDecodingError getErrorCode() {
		return _errorCode;
	}

}
