/*
 * Supplies the default AES key and IV strings that SimpleCrypto reads.
 */
package com.zenvomex.mooker.simplecrypto;

public class Constants {
    public static String ENCRYPTO_KEY = "ENCRYPTION_KEY_PLACEHOLDER_32BYT";
    public static String VECTOR = "qweasdzxc2010111";
}
