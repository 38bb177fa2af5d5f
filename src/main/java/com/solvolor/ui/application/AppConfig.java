package com.solvolor.ui.application;

public final class AppConfig {
	/** Payment channels offered when an order is paid; index 0 is UnionPay, 1 is Alipay. */
	public static final String[] PAY_CHANNEL_NAMES = { "银联支付", "支付宝支付" };
}
