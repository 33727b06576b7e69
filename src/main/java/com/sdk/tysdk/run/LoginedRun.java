package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

public final class LoginedRun implements Runnable{

	private Activity mActivity;
	private LoginSucParam call;
	private OnLoginListener loginlistener;
	
	public LoginedRun(Activity mActivity, LoginSucParam call, OnLoginListener loginlistener){
		this.mActivity = mActivity;
		this.call = call;
		this.loginlistener = loginlistener;
	}
	@Override
	public void run() {
		Log.w("TYYSDK", "LoginedRun  : run()");
		RealNameInfo real = null;
		if(mActivity !=null){
			real = TYSDKManager.getInstance().getRealNameInfo();
		}
		if(loginlistener !=null){
			loginlistener.loginSuccess(call, real);
		}

	}

}
