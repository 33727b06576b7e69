/*
 * Lists saved accounts by username, one tysdkn_account_item row each, and reports taps on a row's
 * name or delete control to the Onclick set by the caller. The adapter keeps the caller's list
 * itself, so changes to it appear after notifyDataSetChanged.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private List<UserInfo> list;
    private Activity activity;
    private Onclick onclick;

    public AccountListAdapter(List<UserInfo> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * May stay null; taps are then ignored.
     */
    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        void onDelete(UserInfo item);

        void onClick(UserInfo item);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; inflating with the parent but attachToRoot false gives the row
        // its layout params without adding it.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(Ry.layout.tysdkn_account_item, parent, false);
        }
        final UserInfo item = list.get(position);
        TextView name = (TextView) convertView.findViewById(Ry.id.tysdkn_account_item_name);
        name.setText(item.username);
        // Listeners are set again on every bind so a recycled row reports its current item, not
        // the one it first showed.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onClick(item);
                }
            }
        });
        convertView.findViewById(Ry.id.tysdkn_account_item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onDelete(item);
                }
            }
        });
        return convertView;
    }
}
