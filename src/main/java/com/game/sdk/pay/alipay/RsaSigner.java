/*
 * Signs UTF-8 text with an RSA private key supplied as Base64-encoded PKCS#8 bytes, using
 * SHA1withRSA, and returns the signature Base64-encoded.
 */
package com.game.sdk.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

public class RsaSigner {

    public static String sign(String text, String priKey) {
        String signString = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decodeBase64(priKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(text.getBytes("UTF-8"));
            byte[] signed = signature.sign();

            signString = Base64.encodeBase64String(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signString;
    }
}
