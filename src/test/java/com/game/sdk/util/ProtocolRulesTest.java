/*
 * Unit checks for wire rules: DataCodec's string and byte round trips, PayResultHelper.dispatch,
 * RsaSigner and WftPayParser. Each test builds its input in place and needs no server or activity.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.pay.alipay.RsaSigner;
import com.game.sdk.pay.wftpay.PayParamBean;
import com.game.sdk.pay.wftpay.WftPayParser;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	@Test
	public void codecRoundTripsAndRefusesTextWithoutItsWrapper() {
		// The text has non-ASCII characters and is long enough for its Base64 to span several
		// lines, so both must survive the round trip.
		String json = "{\"a\":\"账号 and a long enough text to span more than one base64 line......\"}";
		String encoded = DataCodec.encodeString(json);
		// Encoded text is wrapped between a leading z and a trailing m.
		assertTrue(encoded.startsWith("z") && encoded.endsWith("m"));
		assertEquals(json, DataCodec.decodeString(encoded));
		// The byte form is checked twice, once with gzip and once with encoding alone, and each
		// read uses the same flags as its write.
		assertEquals(json, DataCodec.readStreamDecoded(
				new ByteArrayInputStream(DataCodec.encodeToBytes(json, true, true)), true, true));
		assertEquals(json, DataCodec.readStreamDecoded(
				new ByteArrayInputStream(DataCodec.encodeToBytes(json, true, false)), true, false));
		// Removing either wrapper character makes decodeString return an empty string instead of
		// throwing.
		assertEquals("", DataCodec.decodeString(encoded.substring(1)));
		assertEquals("", DataCodec.decodeString(encoded.substring(0, encoded.length() - 1)));
	}

	@Test
	public void dispatchCallsBackByTheSuccessCode() {
		final List<String> heard = new ArrayList<String>();
		ResultListener listener = new ResultListener() {
			public void onSuccess(HttpResult result) {
				heard.add("ok " + result.data);
			}

			public void onFailure(HttpResult result) {
				heard.add("fail " + (result == null ? null : result.msg));
			}
		};
		// Six calls give four callbacks. A matching code gives ok, a mismatch gives fail no, and
		// empty and null give fail null. The <html> body is not JSON, and the body without a code
		// is heard nowhere either.
		PayResultHelper.dispatch(1, "{\"code\":1,\"msg\":\"\",\"data\":{\"a\":1}}", listener);
		PayResultHelper.dispatch(0, "{\"code\":1,\"msg\":\"no\"}", listener);
		PayResultHelper.dispatch(1, "", listener);
		PayResultHelper.dispatch(1, null, listener);
		PayResultHelper.dispatch(1, "<html>", listener);
		PayResultHelper.dispatch(1, "{\"msg\":\"no code\"}", listener);
		assertEquals("[ok {\"a\":1}, fail no, fail null, fail null]", heard.toString());
	}

	@Test
	public void rsaSignatureVerifiesWithThePublicKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		// sign takes the private key as Base64 of its PKCS#8 bytes and returns a Base64
		// SHA1withRSA signature over the UTF-8 text, which the public key verifies.
		String sign = RsaSigner.sign("orderid=1&amount=6",
				Base64.encodeBase64String(pair.getPrivate().getEncoded()));
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(pair.getPublic());
		check.update("orderid=1&amount=6".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decodeBase64(sign)));
		// A key that does not parse makes sign return null instead of throwing.
		assertNull(RsaSigner.sign("x", "bm90IGEga2V5"));
	}

	@Test
	public void wftParserReadsTheOrderAndDefaultsMissingValues() {
		WftPayParser parser = new WftPayParser();
		// Missing token and amount become empty strings. Empty text, an object without orderid and
		// a JSON array all give null.
		PayParamBean bean = (PayParamBean) parser.parseResponse(
				"{\"orderid\":\"YT1\",\"token\":\"t\",\"amount\":\"6\"}");
		assertEquals("PayParamBean [orderid=YT1, token=t, amount=6]", bean.toString());
		assertEquals("PayParamBean [orderid=YT1, token=, amount=]",
				parser.parseResponse("{\"orderid\":\"YT1\"}").toString());
		assertNull(parser.parseResponse(""));
		assertNull(parser.parseResponse("{}"));
		assertNull(parser.parseResponse("[1]"));
	}
}
