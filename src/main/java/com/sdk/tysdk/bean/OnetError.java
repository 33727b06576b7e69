/*
 * Error with a code and message; getMsg and toString both return the message, which may be null.
 */
package com.sdk.tysdk.bean;

public class OnetError extends ErrorMsg {

    public OnetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
