package com.cyririo.zyfish.aes;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-byte key, for the phone-book upload: the contact list goes out
 * encrypted and hex-encoded, and the server's answer comes back the same way.
 */
public class AES3 {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] encrypt(String content, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must number 16 (or 24 or 32), or init throws InvalidKeyException.
        // A non-ASCII character counts as more than one byte.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        // Output is padded to the next multiple of 16 bytes: 20 bytes of content become 32 bytes,
        // which toHex writes as 64 digits.
        return cipher.doFinal(content.getBytes(UTF_8));
    }

    /**
     * @param hex the cipher text as hex digits, as toHex writes it
     */
    public static byte[] decrypt(String hex, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        // A wrong key or altered text usually fails here with BadPaddingException.
        return cipher.doFinal(toByte(hex));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masked after the shift because bytes are signed: 0xA5 is -91, -91 >> 4 is -6, and -6
            // & 0xF is 10, which gives 'a'. Digits come out lowercase.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] toByte(String hex) {
        // Character.digit accepts both cases, so toByte reads uppercase and lowercase hex alike.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit");
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
