/*
 * Runnable that reports a finished login: it reads the real-name info from the SDK manager
 * singleton and passes it, together with the login result given at construction, to the caller's
 * login listener.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

public final class LoginedRun implements Runnable{

	private Activity mActivity;
	private LoginSucParam param;
	private OnLoginListener loginlistener;
	
	public LoginedRun(Activity mActivity, LoginSucParam param, OnLoginListener loginlistener){
		this.mActivity = mActivity;
		this.param = param;
		this.loginlistener = loginlistener;
	}
	@Override
	public void run() {
		Log.w("TYYSDK", "LoginedRun  : run()");
		// Real-name info stays null when no activity was given, so the listener's second argument
		// can be null.
		RealNameInfo real = null;
		if(mActivity !=null){
			real = TYSDKManager.getInstance().getRealNameInfo();
		}
		// With no listener the run only logs and does nothing else.
		if(loginlistener !=null){
			loginlistener.loginSuccess(param, real);
		}

	}

}
