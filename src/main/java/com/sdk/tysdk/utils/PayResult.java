/*
 * Reads only the resultStatus field from a semicolon-separated string of key={value} fields, e.g.
 * "resultStatus={9000};memo={}" gives "9000".
 */
package com.sdk.tysdk.utils;

/** 支付宝返回: resultStatus={9000};result={…};memo={…} */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // A null input leaves the status null.
        if (rawResult == null) {
            return;
        }
        for (String field : rawResult.split(";")) {
            int i = field.indexOf("={");
            // Fields without "={" or a closing "}" are skipped. A repeated resultStatus keeps the
            // last value.
            if (i < 0 || !field.endsWith("}")) {
                continue;
            }
            String key = field.substring(0, i).trim();
            String value = field.substring(i + 2, field.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
