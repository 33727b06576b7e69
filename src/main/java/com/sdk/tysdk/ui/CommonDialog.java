/*
 * Dialog with a Builder that gathers layout, size, position, gravity, animation and flags in a
 * DialogParams object. create() builds a new dialog and calls apply(), which inflates or uses the
 * view, sets it as content and then adjusts the window. The view helpers only work after create(),
 * because they look views up in the content set by apply().
 */
package com.sdk.tysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

public class CommonDialog extends Dialog{
	private View mDialogView;

	public CommonDialog(Context context) {
		// Theme id 0 makes Android pick its default dialog theme.
		this(context, 0);
	}

	public CommonDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Dialog.findViewById searches the content view, so an id that is not in the layout makes this
	 * call throw NullPointerException.
	 */
	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		findViewById(viewId).setOnClickListener(listener);
	}

	public void setText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	/**
	 * Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
	 * result.
	 */
	public <T extends View> T getView(int viewId) {
		return (T)findViewById(viewId);
	}

	/**
	 * Precondition: one of setView(View) or setView(int) must have been called, otherwise this
	 * throws.
	 */
	private void apply(Builder.DialogParams P) {

		if(P.mView == null && P.mViewLayoutResId == 0){
			throw new NullPointerException("请设置布局!!! 请检查是否有拷贝布局文件到项目中");
		}

		mDialogView = P.mView;
		if(null == mDialogView) {
			mDialogView = View.inflate(P.context, P.mViewLayoutResId, null);
		}

		// The no-title feature has to be requested before setContentView; Android rejects feature
		// requests after content is added.
		if (P.mNoTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(mDialogView);

		setCancelable(P.mCancelable);

		Window window = getWindow();
		window.setLayout(P.mWidth, P.mHeight);
		window.setGravity(P.mGravity);
		// With gravity set, lp.x and lp.y act as pixel offsets from the gravity position instead
		// of absolute coordinates.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = P.xPosition;
		lp.y = P.yPosition;
		window.setAttributes(lp);

		// An animation of 0 keeps the theme's own window animations.
		if (0 != P.mAnimation) {
			window.setWindowAnimations(P.mAnimation);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onEvent(){

	}

	public static class Builder {

		private DialogParams P;

		public Builder(Context context) {
			this(context, Ry.style.tysdkn_dialog1);
		}

		public Builder(Context context, int style) {
			P = new DialogParams(context, style);
		}

		/**
		 * The two setView overloads clear each other's value, so the last one called decides what
		 * apply() uses.
		 */
		public Builder setView(int layoutResId) {
			P.mView = null;
			P.mViewLayoutResId = layoutResId;
			return this;
		}

		public Builder setView(View view) {
			P.mView = view;
			P.mViewLayoutResId = 0;
			return this;
		}

		public Builder setWidth(int w) {
			P.mWidth = w;
			return this;
		}

		public Builder setHeight(int h) {
			P.mHeight = h;
			return this;
		}

		public Builder setLayoutParams(int x, int y){
			P.xPosition = x;
			P.yPosition = y;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			P.mCancelable = cancelable;
			return this;
		}

		public Builder setNoTitle(boolean noTitle) {
			P.mNoTitle = noTitle;
			return this;
		}

		public Builder setGravity(int gravity) {
			P.mGravity = gravity;
			return this;
		}

		public Builder showAnimation(int animation) {
			P.mAnimation = animation;
			return this;
		}

		public CommonDialog create() {
			// Each create() makes a new dialog from the same params, so one Builder can produce
			// several dialogs with the same settings.
			final CommonDialog dialog = new CommonDialog(P.context, P.themeResId);
			dialog.apply(this.P);

			return dialog;
		}

		public static class DialogParams {
			public Context context;
			public int themeResId;
			/**
			 * Defaults are wrap-content size, centred, cancelable, with title and no offset.
			 */
			public int mHeight = LayoutParams.WRAP_CONTENT;
			public int mWidth = LayoutParams.WRAP_CONTENT;
			public int mAnimation = 0;
			public int mGravity = Gravity.CENTER;
			public boolean mCancelable = true;
			public boolean mNoTitle = false;
			public View mView;
			public int mViewLayoutResId;
			public int xPosition;
			public int yPosition;

			public DialogParams(Context context, int themeResId) {
				this.context = context;
				this.themeResId = themeResId;
			}

		}

	}

}
