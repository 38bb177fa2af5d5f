package com.alipay.sdk.app;

/** Test-only: sets the answer of the Alipay pay stand-in (null gives back its unpaid answer). */
public final class PayTaskAnswer {

	private PayTaskAnswer() {
	}

	public static void set(String answer) {
		PayTask.answerForTests = answer;
	}
}
