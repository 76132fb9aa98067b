/*
 * Computes the HMAC-SHA1 of data under macKey, both taken as bytes in the platform's default
 * charset. The result is returned as 40 lowercase hex digits, or as an empty string if any step
 * throws.
 */
package com.wl.zhihu.column.main.link;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {
    
    public static String hmacSha1Hex(String data, String macKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(macKey.getBytes(), "HmacSHA1");
            
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] rawHmac = mac.doFinal(data.getBytes());

            StringBuilder result = new StringBuilder();
            for (byte b : rawHmac) {
                // Each byte becomes two digits, and a negative byte such as -1 prints as "ff".
                result.append(String.format("%02x", b));
            }
            return result.toString();

        } catch (Exception e) {
        }
        
        return "";
    }
}
