/*
 * Maps each listed pay resultStatus to its prompt, filled once by the static block at class load;
 * an unlisted code such as "6003" gets null from get, so callers need a fallback.
 */
package com.solvolor.ui.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝返回的 resultStatus 与提示文字的对照表.
 */
public final class AlipayErrorCodes {

	/**
	 * final fixes only the reference; entries can still be put or removed at runtime.
	 */
	public static final Map<String, String> ERROR_CODE_MAP = new HashMap<String, String>();

	static {
		ERROR_CODE_MAP.put("9000", "操作成功");
		ERROR_CODE_MAP.put("8000", "正在处理中");
		ERROR_CODE_MAP.put("4000", "系统异常");
		ERROR_CODE_MAP.put("4001", "数据格式不正确");
		ERROR_CODE_MAP.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		ERROR_CODE_MAP.put("4004", "该用户已解除绑定");
		ERROR_CODE_MAP.put("4005", "绑定失败或没有绑定");
		ERROR_CODE_MAP.put("4006", "订单支付失败");
		ERROR_CODE_MAP.put("4010", "重新绑定账户");
		ERROR_CODE_MAP.put("5000", "重复请求");
		ERROR_CODE_MAP.put("6000", "支付服务正在进行升级操作");
		ERROR_CODE_MAP.put("6001", "用户中途取消支付操作");
		ERROR_CODE_MAP.put("6002", "网络连接出错");
		ERROR_CODE_MAP.put("6004", "支付结果未知");
		ERROR_CODE_MAP.put("7001", "网页支付失败");
	}
}
