package com.solvolor.model;

/**
 * Payment account settings from the server (Gson; the keys are the field names).
 */
public class PaymentConfig {

	public String partner;

	public String seller;

	public String rsaPrivateKey;

	public String rsaPublicKey;
}
