/*
 * Singleton implementing ITYApi that builds the logged-in user's real-name details from
 * TYAppService.tyuserinfo.
 */
package com.sdk.tysdk;

import android.text.TextUtils;

import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.ui.TYAppService;

public class TYSDKManager implements ITYApi {
    private static final TYSDKManager INSTANCE = new TYSDKManager();

    public static TYSDKManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's real name, null when there is none. */
    public RealNameInfo getRealNameInfo() {
        if (TYAppService.tyuserinfo == null) {
            return null;
        }
        Loginbean login = TYAppService.tyuserinfo.getLoginbean();
        // Null user info, a null Loginbean, or a real_name that is null or empty all give null; an
        // id_card on its own never makes a result.
        if (login == null || TextUtils.isEmpty(login.real_name)) {
            return null;
        }
        return new RealNameInfo(login.real_name, login.id_card);
    }
}
