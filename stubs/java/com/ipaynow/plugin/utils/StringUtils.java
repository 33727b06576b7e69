// Stand-in for the iPayNow SDK's StringUtils, which is not served: only the member the SDK uses.
package com.ipaynow.plugin.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
