/*
 * Decrypts hex-encoded DES ciphertext with the class's fixed key. toHex converts bytes to
 * uppercase hex, and fromHex converts hex back to bytes.
 */
package com.ads.mediation;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    private static final String cipherAlgorithm = "DES";

    private static final String desKey = "CHANGEME";

    /**
     * DESKeySpec reads the first 8 key bytes and throws if fewer are given. Mode and padding are
     * the provider defaults for "DES".
     */
    public static byte[] decryptDes(byte[] src, byte[] key) throws Exception
    {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(cipherAlgorithm);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(src);
    }

    public static final String decryptHex(String data)
    {
        try
        {
            // Any failure, including a null input, odd-length or non-hex text, or bad padding,
            // returns null instead of throwing.
            return new String(decryptDes(fromHex(data.getBytes()), desKey.getBytes()));
        }
        catch (Exception localException){}
        return null;
    }

    public static String toHex(byte[] b)
    {
        String rst = "";
        for (int i=0; i<b.length; i++)
        {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff". Single digits
            // are padded, so 10 becomes "0a", which is output as "0A".
            String g = Integer.toHexString(b[i] & 0xFF);
            if (g.length() == 1)
                rst += "0" + g;
            else
                rst += g;
        }
        return rst.toUpperCase();
    }

    public static byte[] fromHex(byte[] b)
    {
        // Each byte needs two hex characters, so odd lengths are rejected. For example, "FF"
        // parses to 255 and is stored as (byte) -1.
        if (b.length % 2 != 0)
            throw new IllegalArgumentException("长度不是偶数");
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2)
        {
            String item = new String(b, n, 2);
            b2[(n / 2)] = ((byte)Integer.parseInt(item, 16));
        }
        return b2;
    }
}
