/*
 * Empty type passed as the first argument of OnLoginListener.loginSuccess.
 */
package com.sdk.tysdk.bean;

public class LoginSucParam {
}
