package com.solvolor.ui.alipay;

/**
 * 支付宝商户配置. The values are filled from the server's /aliKey answer when a booking's
 * confirm screen opens, and read when the order string is built and signed and when the pay
 * result's sign is checked.
 */
public final class AlipayConfig {

	/** 合作商户ID (partner). */
	public static String PARTNER_ID = "";

	/** 收款支付宝账号 (seller). */
	public static String SELLER_ID = "";

	/** 商户私钥, PKCS#8, Base64. Signs the order string. */
	public static String PRIVATE_KEY = "";

	/** 支付宝公钥, X.509, Base64. Checks the sign of the pay result. */
	public static String PUBLIC_KEY = "";
}
