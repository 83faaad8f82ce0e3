/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding through the "BC" provider and carries
 * ciphertext as Base64 text. The one-argument overloads use Constants.ENCRYPTO_KEY as the seed,
 * and every call shares one IV built from Constants.VECTOR. Decryption therefore succeeds only
 * with the same seed and IV. Hex helpers convert between bytes and uppercase hex.
 */
package com.zenvomex.mooker.simplecrypto;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto{
    /**
     * Built once at class load; AES/CBC needs a 16-byte IV or init throws
     * InvalidAlgorithmParameterException.
     */
    private static byte[] vectorBytes = Constants.VECTOR.getBytes();
	private static IvParameterSpec ivSpec = new IvParameterSpec(vectorBytes);

    public static String encrypt(String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt(Constants.ENCRYPTO_KEY, plainText);
    }

    public static String decrypt(String cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt(Constants.ENCRYPTO_KEY, cipherText);
    }
    
	public static String encrypt(String seed, String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = seed.getBytes();  
		byte[] plainTextBytes = plainText.getBytes();  
		// Uses exactly the first 32 seed bytes as a 256-bit key; a shorter seed makes this
		// constructor throw IllegalArgumentException, and bytes past 32 are ignored.
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, 0, 32, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
		byte[] encrypted = cipher.doFinal(plainTextBytes);
        // DEFAULT inserts line breaks, and decrypt decodes with the same flag, which accepts them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);  
    }
	
	public static String decrypt(String seed, String cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = seed.getBytes();  
		byte[] encrypted = Base64.decode(cipherText, Base64.DEFAULT);  
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, 0, 32, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
		byte[] decrypted = cipher.doFinal(encrypted);
        // Decodes with the platform default charset to match getBytes in encrypt; a wrong key
        // typically fails earlier in doFinal with BadPaddingException.
        return new String(decrypted);  
    }

    /**
     * Seeds a SHA1PRNG generator with the bytes and lets KeyGenerator draw a 128-bit AES key from
     * it, returning 16 encoded bytes.
     */
    public static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }
    
    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Parses two characters per byte, so an odd trailing character is dropped; "FF" parses to 255
     * and byteValue wraps it to -1. A non-hex pair throws NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        if(hexString == null) return "".getBytes();
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }
    private static final String HEX = "0123456789ABCDEF";
    /**
     * The mask undoes sign extension: for b = -1, b>>4 is -1 and &0x0f gives 15, so the byte
     * appends "FF".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }
}
