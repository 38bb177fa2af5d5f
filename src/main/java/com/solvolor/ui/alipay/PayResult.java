package com.solvolor.ui.alipay;

/**
 * 支付结果, as the pay call returns it:
 * resultStatus={9000};memo={...};result={partner="..."&...&success="true"&sign_type="RSA"&sign="..."}
 */
public class PayResult {

	/** An answer that reports no payment and holds no signed content: there is nothing to check. */
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String content;

	public PayResult(String content) {
		this.content = content;
	}

	/**
	 * Checks the sign of the result part with AlipayConfig.PUBLIC_KEY. The signed text is the
	 * result up to "&sign_type=", the sign is the quoted value after "sign=". An answer that reports
	 * a payment (resultStatus={9000}) without a sign fails as a wrong sign does.
	 */
	public int verifySign() {
		String result = getResult(content);
		int signContentEnd = result == null ? -1 : result.indexOf("&sign_type=");
		String sign = result == null ? null : getQuoted(result, "&sign=");
		if (signContentEnd < 0 || sign == null) {
			return content != null && content.contains("resultStatus={9000}") ? RESULT_CHECK_SIGN_FAILED
					: RESULT_INVALID_PARAM;
		}
		String signContent = result.substring(0, signContentEnd);
		if (!RsaUtil.doCheck(signContent, sign, AlipayConfig.PUBLIC_KEY)) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		return RESULT_CHECK_SIGN_SUCCEED;
	}

	/** The text inside result={...}, up to the last '}'. */
	private static String getResult(String src) {
		if (src == null) {
			return null;
		}
		int start = src.indexOf("result={");
		int end = src.lastIndexOf("}");
		if (start < 0 || end < start + "result={".length()) {
			return null;
		}
		return src.substring(start + "result={".length(), end);
	}

	private static String getQuoted(String src, String prefix) {
		int start = src.indexOf(prefix + "\"");
		if (start < 0) {
			return null;
		}
		start += prefix.length() + 1;
		int end = src.indexOf("\"", start);
		if (end < 0) {
			return null;
		}
		return src.substring(start, end);
	}
}
