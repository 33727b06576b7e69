/*
 * Runs the password-recovery form inside a supplied root view: init wires the back button, the
 * send-code button and the submit button to the form's four text fields. Sending a code requires
 * only a phone number; on success it starts a 60-second countdown that keeps the send button
 * unclickable. Submitting checks the fields in a fixed order and hands phone, new password and SMS
 * code to NetHandler.bindNewPWD. A successful reset closes the form through the same closeListener
 * as the back button, called with a null view.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

public class ForgetHandler {
	View mRoot;
	Activity mActivity;
	private Button mSend;
	private OnClickListener closeListener;
	/**
	 * Counts down 60000 ms in 1000 ms steps. The one instance is shared by every successful send,
	 * and onTick and onFinish drive mSend's label and clickability.
	 */
	private TimeCount timecount = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象

	public ForgetHandler(View root, Activity mActivity, OnClickListener closeListener) {
		this.mRoot = root;
		this.mActivity = mActivity;
		this.closeListener = closeListener;
		init();

	}

	private void init() {
		mSend = (Button) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b1);
		mRoot.findViewById(Ry.id.tysdkn_dialog_forget_back)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (closeListener != null)
							closeListener.onClick(null);
					}
				});

		final EditText phone = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input1);
		final EditText newPwd = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input2);
		final EditText confirmPwd = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input3);
		final EditText smsCode = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input4);

		mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b2).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every field is trimmed first, so whitespace-only input counts as empty.
						String p = phone.getText().toString().trim();
						String n = newPwd.getText().toString().trim();
						String c = confirmPwd.getText().toString().trim();
						String s = smsCode.getText().toString().trim();
						if (TextUtils.isEmpty(p)) {
							show("请输入手机号码");
							return;
						}
						if (TextUtils.isEmpty(n)) {
							show("请输入新密码");
							return;
						}
						if (TextUtils.isEmpty(c)) {
							show("请再次输入新密码");
							return;
						}
						if (!TextUtils.equals(c, n)) {
							show("2次密码不一致");
							return;
						}
						// Only the confirmed copy is measured because it already equals the new
						// password. Lengths 6 through 20 pass; a 5-character "12345" is rejected.
						if (c.length() < 6 || c.length() > 20) {
							show("密码需大于6位小于20位");
							return;
						}
						if (TextUtils.isEmpty(s)) {
							show("请输入验证码");
							return;
						}
						// The third argument is the SMS code, even though bind names that
						// parameter c.
						bind(p, n, s);
					}
				});

		mSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String p = phone.getText().toString().trim();
				if (TextUtils.isEmpty(p)) {
					show("请输入手机号码");
					return;
				}

				// Only emptiness is checked here, so any non-empty text is sent as the phone
				// number.
				send(p);
			}
		});

	}

	void show(String msg) {
		AppUtils.show(mActivity, msg);
	}

	private void send(String phone) {
		NetHandler.SendMsg(phone, "SMS_25920210",
				new NewNetCallBack<String>() {

					@Override
					public void onSuccess(String result) {
						// The countdown starts only after a successful send, so a failed request
						// leaves the button clickable for a retry.
						timecount.start();
						show("验证码发送成功");
					}

					@Override
					public void onFail(OnetError error) {
						// A null error falls back to a generic failure message.
						if (error != null) {
							show(error.getMsg());
						} else {
							show("验证码发送失败");
						}
					}
				});
	}

	private void bind(String p, String n, String c) {
		NetHandler.bindNewPWD(p, n, c, new NetCallBack() {

			@Override
			public <T> void onInitSuccess(T result) {
				show("找回密码成功 ");
				if (closeListener != null)
					closeListener.onClick(null);
			}

			@Override
			public <T> void onInitFail(T error) {
				show("找回密码失败 " + ((OnetError) error).getMsg());
			}
		});
	}

	/**
	 * While running, it shows the remaining seconds on the send button. When it finishes, the
	 * label becomes a resend prompt and the button can be clicked again.
	 */
	private class TimeCount extends CountDownTimer {
		TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			mSend.setText("重新发送");
			mSend.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mSend.setClickable(false);
			// Integer division truncates, so 59400 ms remaining shows as "59秒".
			mSend.setText(millisUntilFinished / 1000 + "秒");
		}

	}
}
