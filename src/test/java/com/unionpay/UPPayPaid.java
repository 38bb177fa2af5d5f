package com.unionpay;

/** Test-only: makes the UnionPay stand-in answer "success" (false gives back its unpaid answer). */
public final class UPPayPaid {

	private UPPayPaid() {
	}

	public static void set(boolean paid) {
		UPPayAssistEx.paidForTests = paid;
	}
}
