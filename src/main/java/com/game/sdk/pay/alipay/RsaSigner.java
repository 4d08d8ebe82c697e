package com.game.sdk.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

public class RsaSigner {

    public static String sign(String text, String priKey) {
        String signSring = null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decodeBase64(priKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey1 = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey1);
            signature.update(text.getBytes("UTF-8"));
            byte[] signed = signature.sign();

            signSring = Base64.encodeBase64String(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signSring;
    }
}
