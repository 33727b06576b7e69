/*
 * Drives the login form inside a supplied root view and validates what the user typed. The actual
 * login is left to OnLoginCallBack.onLogin. The form can be pre-filled in two ways: from
 * constructor arguments, which trigger an immediate login when both are present, or, failing that,
 * from the last SQLite user on a background task. The account picker and the automatic fill both
 * fall back to WriteToFileUtils when the database gives nothing. Deleting an account removes it
 * from both stores. Storage permission gates the SQLite lookup, the picker and deletion.
 */
package com.sdk.tysdk.handle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.WriteToFileUtils;

import java.util.List;

public class LoginHandler{
	private static final String TAG = "LoginHandler";
	private View mRoot;
	private Activity mActivity;
	private String account;
	private String pwd;
	private EditText mAccount,mPassword;
	private OnLoginCallBack mOnLoginCallBack;
	private LinearLayout tysdkn_login_back_right;
	/**
	 * Starts false, so the first tap on the eye icon reveals the password and the second hides it
	 * again.
	 */
	private boolean showpwd;
	private LayoutInflater inflater;
	private View tysdkn_login_pass_show;
	private CommonDialog mShowAccountList;
	private List<UserInfo> userLoginInfos;
	private View mInput_account_root;

	public LoginHandler(final View root, final Activity context,String account,String pwd,OnLoginCallBack call) {
		this.mRoot = root;
		this.mActivity=context;
		this.mOnLoginCallBack = call;
		this.account=account;
		this.pwd=pwd;
		init();
        // The background lookup runs only when a credential is missing and storage permission is
        // already granted. With both credentials supplied, init has already called doLogin.
        if ((TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) && PermissionUtil.canREAD_WRITE(mActivity)){
            getSqliteUser();
        }

	}

	private void init() {
		inflater=mActivity.getLayoutInflater();
		
		mAccount = (EditText) mRoot.findViewById(Ry.id.tysdkn_login_username);
		mPassword= (EditText) mRoot.findViewById(Ry.id.tysdkn_login_pass);
		tysdkn_login_back_right = (LinearLayout) mRoot.findViewById(Ry.id.tysdkn_login_back_right);
		final View accountSelect = mRoot.findViewById(Ry.id.tysdkn_login_username_s);
		mInput_account_root = mRoot.findViewById(Ry.id.tysdkn_input_account_root);
		accountSelect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View p1) {
					选择账号(accountSelect);
				}
			});

		tysdkn_login_back_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View p1) {
					Log.w("TYYSDK", "tysdkn_login_back_right"+"   onCancel" );
					mOnLoginCallBack.onCancel();
				}
			});

		tysdkn_login_pass_show = mRoot.findViewById(Ry.id.tysdkn_login_pass_show);
		tysdkn_login_pass_show.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View p1) {
					if (showpwd) {
						mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
						tysdkn_login_pass_show.setSelected(false);
						showpwd = false;
					} else {
						mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
						tysdkn_login_pass_show.setSelected(true);
						showpwd = true;
					}
				}
			});
		mRoot.findViewById(Ry.id.tysdkn_login_commit).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View p1) {
					doLogin();
				}
			});
		mRoot.findViewById(Ry.id.tysdkn_login_zc).setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View p1) {
					if (mOnLoginCallBack != null)
						mOnLoginCallBack.onRegiste();
				}
			});
		mRoot.findViewById(Ry.id.tysdkn_login_wj).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View p1) {
					Dialogs.forgetPwd(mActivity);
				}
			});

		// A password without an account is ignored here; only the account-plus-password pair logs
		// in straight away.
		if (!TextUtils.isEmpty(account)) {
			mAccount.setText(account);
			if (!TextUtils.isEmpty(pwd)) {
				mPassword.setText(pwd);
				doLogin();
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void getSqliteUser() {
		// Runs the database read off the UI thread. The fields are filled in onPostExecute, which
		// runs on the UI thread.
		new AsyncTask<Void, Void, UserInfo>() {
			@Override
			protected UserInfo doInBackground(Void[] p1) {
				try {
					// Any exception, including a null row reaching the log call, ends in the catch
					// and returns null, which sends onPostExecute to the file fallback.
					UserInfo row = UserLoginInfodao.getInstance(mActivity).getUserInfoLast();
					Log.w("TYYSDK", "userlogini : " + row.username);
					return row;
				} catch (Exception e) {
					String s = e.getMessage();
					Log.w("TYYSDK", "Exception : " + s);
					Log.e("getSqliteUser", "code " + s);
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				Log.w("TYYSDK", "result : " + (result != null ? result.username : null));
				// Falls back to the first entry from WriteToFileUtils when there is no row or it
				// lacks a username or password. That path never auto-logs in.
				if (result == null || TextUtils.isEmpty(result.username) || TextUtils.isEmpty(result.password)) {
					if (WriteToFileUtils.getUserInfo() != null && WriteToFileUtils.getUserInfo().size() > 0) {
						List<UserInfo> infos = WriteToFileUtils.getUserInfo();
						mAccount.setText(infos.get(0).username);
						mPassword.setText(infos.get(0).password);
					}
				} else {
					mAccount.setText(result.username);
					mPassword.setText(result.password);
					// Auto-login after filling from SQLite happens only when the quick-login
					// preference is enabled.
					if (PreferencesUtils.getisShowQuikLogin(mActivity))
						doLogin();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Reads and trims the current field values, so credentials chosen from the picker or filled
	 * automatically are the ones submitted.
	 */
	private void doLogin() {
		String username=mAccount.getText().toString().trim();
		String pwd=mPassword.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			  show("请输入账号");
			  return;
		}
		if (TextUtils.isEmpty(pwd)) {
			  show("请输入密码");
			  return;
		}
		PermissionUtil.canREAD_WRITE(mActivity);
		login(username, pwd);
	}

	/**
	 * Checks the network before the field checks, so with no connection the network error is shown
	 * even when fields are empty.
	 */
	private void login(String username, String psw) {
		if (!HttpUtils.isNetWorkConneted(mActivity)) {
			show("网络错误");
			return;
		}
		if (TextUtils.isEmpty(username)) {
			show("请输入账号");
			return;
		}
		if (TextUtils.isEmpty(psw)) {
			show("请输入密码");
			return;
		}
		if (mOnLoginCallBack != null)
			mOnLoginCallBack.onLogin(username,psw);
	}

	private void show(String msg) {
		AppUtils.show(mActivity, msg);
	}

	/**
	 * Without storage permission it shows a toast and requests permission with request code 456,
	 * then returns. A second tap therefore works only after the grant.
	 */
	private void 选择账号(View view) {
		//获取SD卡读写权限
		if (!PermissionUtil.canREAD_WRITE(mActivity)){
			Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
			PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
			return;
		}
		// Acts as a toggle: tapping while the list is open just closes it.
		if (mShowAccountList != null && mShowAccountList.isShowing()) {
			mShowAccountList.dismiss();
		} else {
			if (userLoginInfos != null)
				userLoginInfos.clear();
			// The database list wins. The file list is used only when the database returns null,
			// and an empty result of either kind shows nothing.
			userLoginInfos = UserLoginInfodao.getInstance(mActivity).getUserLoginInfo();
			if (userLoginInfos == null) {
				userLoginInfos = WriteToFileUtils.getUserInfo();
				if (userLoginInfos == null)
					return;
			}
			if (userLoginInfos.size() == 0) {
				return;
			}
			for (int i = 0;i < userLoginInfos.size();i++) {
				Log.w("xuhuan", "name : " + userLoginInfos.get(i).username);
			}

			final AccountListAdapter adapter = new AccountListAdapter(userLoginInfos, mActivity);
			adapter.setOnclick(new AccountListAdapter.Onclick() {

					@Override
					public void onDelete(final UserInfo item) {
						if (!PermissionUtil.canREAD_WRITE(mActivity)){
							Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
							PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
							return;
						}
						// If the deleted account is the one in the form, both fields are cleared
						// so it cannot be submitted afterwards.
						if (mAccount.getText().toString().trim().equals(item.username)) {
							mAccount.setText("");
							mPassword.setText("");
						}
						Log.w("TYYSDK", "item : " + item.username);
						WriteToFileUtils.delUserName(item.username);
						UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(item.username);

						// The account is removed from the file store, the database and the
						// adapter's list, and the dialog closes once none are left.
						userLoginInfos.remove(item);
						adapter.notifyDataSetChanged();
						if (userLoginInfos.size() == 0) {
							mShowAccountList.dismiss();
						}
					}

					@Override
					public void onClick(UserInfo item) {
						mAccount.setText(item.username);
						mPassword.setText(item.password);
						mShowAccountList.dismiss();
					}
		});
			// The adapter callbacks read this field only when clicked, by which time it holds the
			// dialog just shown.
			mShowAccountList = Dialogs.showAccountList(mActivity, adapter);
		}
	}

	public interface OnLoginCallBack {
		void onRegiste();
		void onCancel();
		void onLogin(String username, String password);
	}
}
