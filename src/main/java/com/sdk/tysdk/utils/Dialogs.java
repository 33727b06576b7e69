/*
 * Builds and shows the SDK's modal dialogs. Three methods wrap a view in a CommonDialog: the
 * forgot-password form, whose ForgetHandler receives a listener that closes the dialog; an account
 * list backed by a caller's adapter; and a one-field input dialog whose button hands the trimmed
 * text to the caller through the clicked view's tag. Each is shown before the method returns, and
 * two of them return the dialog so callers can dismiss it later. Plain messages use the platform
 * AlertDialog instead of CommonDialog.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.handle.ForgetHandler;
import com.sdk.tysdk.ui.CommonDialog;

public class Dialogs {

    /** 忘记密码对话框, 找回成功或返回时关闭 */
    public static CommonDialog forgetPwd(Activity activity) {
        // Inflated with no parent, so the layout is attached only through setView.
        View view = activity.getLayoutInflater().inflate(Ry.layout.tysdkn_dialog_forget, null);
        final CommonDialog dialog = new CommonDialog.Builder(activity).setView(view).create();
        // The dialog is final and created before this point so the anonymous listener can dismiss
        // it. ForgetHandler decides when the listener fires.
        new ForgetHandler(view, activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public static CommonDialog showAccountList(Activity activity, AccountListAdapter adapter) {
        // The list is built in code with no layout file. Its rows and clicks come entirely from
        // the caller's adapter.
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        CommonDialog dialog = new CommonDialog.Builder(activity).setView(listView).create();
        dialog.show();
        return dialog;
    }

    /** 输入框对话框: 按钮把输入内容(去空格)设为被点 view 的 tag, 交给 listener, 然后关闭 */
    public static void showAddIdLayout(Context context, String title, String text, String hint, int n,
                                       String button, final View.OnClickListener listener) {
        // title, text, hint and button label go straight into the views, and text pre-fills the
        // input.
        View view = View.inflate(context, Ry.layout.tysdkn_dialog_addid, null);
        final CommonDialog dialog = new CommonDialog.Builder(context).setView(view).create();
        ((TextView) view.findViewById(Ry.id.tysdkn_dialog_addid_title)).setText(title);
        final EditText input = (EditText) view.findViewById(Ry.id.tysdkn_dialog_addid_input);
        input.setText(text);
        input.setHint(hint);
        TextView btn = (TextView) view.findViewById(Ry.id.tysdkn_dialog_addid_button);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set on the clicked button before listener runs, so the listener reads
                // the value from v.getTag(). Surrounding spaces are dropped, e.g. "  abc " becomes
                // "abc". listener must be non-null.
                v.setTag(input.getText().toString().trim());
                listener.onClick(v);
                // Dismissed only after listener returns, so the listener runs while the dialog is
                // still on screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A null button listener still closes the dialog on click, because AlertDialog buttons dismiss
     * it by default.
     */
    public static void showMessageDialog(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, null).show();
    }
}
