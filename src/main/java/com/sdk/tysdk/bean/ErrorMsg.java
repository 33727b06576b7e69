/*
 * Plain holder of an error code and message, filled in by OnetError's constructor.
 */
package com.sdk.tysdk.bean;

public class ErrorMsg {
    public int code;
    public String msg;
}
