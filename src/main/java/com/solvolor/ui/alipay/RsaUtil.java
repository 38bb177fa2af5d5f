package com.solvolor.ui.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA 签名与验签 (SHA1withRSA over the UTF-8 bytes, keys and signatures in Base64).
 */
public final class RsaUtil {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	private static final String CHARSET = "UTF-8";

	/**
	 * Signs content with the merchant's PKCS#8 private key and returns the Base64 signature. Any
	 * failure (no key, a bad key) yields null.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decode(privateKey));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(CHARSET));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks a Base64 signature of content against the X.509 public key. Any failure yields
	 * false.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decode(publicKey));
			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes(CHARSET));
			return signature.verify(decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static byte[] decode(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}
}
