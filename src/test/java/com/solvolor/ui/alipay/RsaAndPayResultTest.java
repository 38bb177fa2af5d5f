/*
 * Tests order signing and the pay result's sign check against an RSA key pair made once for the
 * class. The pair is kept Base64-encoded in shared static fields. One test signs an order with
 * RsaUtil and checks the sign twice: once with the JDK's own verifier and once with
 * RsaUtil.doCheck. The other test builds answer strings with paidAnswer and feeds them to
 * PayResult.verifySign, after putting the public key into AlipayConfig. The config keys are
 * blanked after each test.
 */
package com.solvolor.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order signature, the pay result's parsing and sign check. */
@RunWith(RobolectricTestRunner.class)
public class RsaAndPayResultTest {

	/**
	 * Base64 of the private key's PKCS#8 encoding and of the public key's X.509 encoding, set by
	 * keys() before any test runs.
	 */
	static String privateKey, publicKey;

	@BeforeClass
	public static void keys() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
		publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
	}

	@After
	public void clearKeys() {
		// The second test writes AlipayConfig.PUBLIC_KEY. Blanking it here keeps that key from
		// reaching later tests in the same run.
		AlipayConfig.PRIVATE_KEY = "";
		AlipayConfig.PUBLIC_KEY = "";
	}

	/** A paid answer as the pay channel gives it: the order, success, then its sign. */
	static String paidAnswer(String status, String order, String key) {
		// Only the order and the success flag are signed; sign_type and sign come after them. For
		// example, partner="P"&out_trade_no="JD1" becomes
		// partner="P"&out_trade_no="JD1"&success="true".
		String content = order + "&success=\"true\"";
		String sign = RsaUtil.sign(content, key);
		return "resultStatus={" + status + "};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
	}

	@Test
	public void orderSignatureVerifiesWithThePublicKey() throws Exception {
		String order = "partner=\"2088000000000001\"&seller=\"pay@tourguide.example\"&out_trade_no=\"JD1\"&subject=\"鹭屿风景区\"&total_fee=\"200.0\"";
		String sign = RsaUtil.sign(order, privateKey);
		assertNotNull(sign);

		// The sign is also checked with the plain JDK SHA1withRSA verifier over the UTF-8 bytes.
		// This pins RsaUtil.sign to that algorithm and encoding rather than only to
		// RsaUtil.doCheck.
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
		verifier.update(order.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));

		assertTrue(RsaUtil.doCheck(order, sign, publicKey));
		// A single appended character changes the signed text, so the same sign is refused.
		assertFalse(RsaUtil.doCheck(order + "x", sign, publicKey));
	}

	@Test
	public void theResultStringPassesTheSignCheckOnlyAsSignedAndWithASign() {
		AlipayConfig.PUBLIC_KEY = publicKey;
		String ret = paidAnswer("9000", "partner=\"P\"&out_trade_no=\"JD1\"", privateKey);
		assertEquals(PayResult.RESULT_CHECK_SIGN_SUCCEED, new PayResult(ret).verifySign());
		// Swapping JD1 for JD2 changes the signed content but keeps the old sign, so the check
		// fails.
		assertEquals(PayResult.RESULT_CHECK_SIGN_FAILED, new PayResult(ret.replace("JD1", "JD2")).verifySign());
		// A cancelled answer (status 6001, empty result) and a string with no fields at all both
		// count as invalid input, not as a failed sign.
		assertEquals(PayResult.RESULT_INVALID_PARAM,
				new PayResult("resultStatus={6001};memo={用户中途取消};result={}").verifySign());
		assertEquals(PayResult.RESULT_INVALID_PARAM, new PayResult("garbage").verifySign());
		// A paid answer without a sign fails as a wrong sign does.
		assertEquals(PayResult.RESULT_CHECK_SIGN_FAILED, new PayResult("resultStatus={9000};memo={};result={}").verifySign());
		// The body is well formed and carries the success flag, but it has no sign_type or sign.
		assertEquals(PayResult.RESULT_CHECK_SIGN_FAILED,
				new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"JD1\"&success=\"true\"}").verifySign());
	}
}
