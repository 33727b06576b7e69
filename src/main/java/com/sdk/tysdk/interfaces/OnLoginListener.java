/*
 * Login callback receiving the empty LoginSucParam together with a RealNameInfo.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;

public interface OnLoginListener {
    void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo);
}
