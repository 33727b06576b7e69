/*
 * Lists a user's sub-accounts followed by one extra row for creating a new sub-account, and lets
 * the user rename or create sub-accounts through a dialog and a network request. The constructor
 * takes the sub-account list from the user info, or an empty list. getCount and getItemViewType
 * reserve the index just past that list for the add row, and getView binds either a sub-account
 * row or the add row. Both dialogs pass the entered name to NetHandler.addNewmmId. On success the
 * callbacks edit the sub-account list held by TYAppService.tyuserinfo and call
 * notifyDataSetChanged to rebuild the rows.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.Loginbean.Subaccount;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class IdManagerAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Read by getCount and getItemViewType; it is never null after construction because the
     * constructor falls back to an empty list.
     */
    List<Subaccount> subaccounts;

    TYUserInfo userInfo;
    private static final int DEFAULT_TYPE = 0;
    /**
     * There are two row kinds, and getViewTypeCount returns 2. The list therefore only recycles a
     * convertView into a row of the same kind, which getView relies on when it casts the tag to
     * ViewHolder or ViewHolderAdd.
     */
    private static final int ADD_ID_TYPE = 1;


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 sub-accounts, positions 0 to 2 are DEFAULT_TYPE and position 3 is ADD_ID_TYPE.
        // With none, the single row at position 0 is ADD_ID_TYPE.
        if (subaccounts != null && subaccounts.size() > 0) {
            if (position == subaccounts.size()) {
                return ADD_ID_TYPE;
            } else {
                return DEFAULT_TYPE;
            }
        } else {
            return ADD_ID_TYPE;
        }
    }

    public IdManagerAdapter(TYUserInfo userinfo, Context context) {
        this.userInfo = userinfo;
        // A null anywhere along the user info, login bean or sub-account chain leaves an empty
        // list, so only the add row is shown.
        if (userInfo != null
                && userInfo.getLoginbean() != null
                && userInfo.getLoginbean().getSubaccount() != null) {
            this.subaccounts = userInfo.getLoginbean().getSubaccount();
        } else {
            this.subaccounts = new ArrayList<>();
        }

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {

        // Gives one row per sub-account plus the add row. For an empty list this is 1, which is
        // the same as size + 1.
        return subaccounts.size() == 0 ? 1 : subaccounts.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Rows are bound in getView straight from the sub-account list, so no item object or
        // distinct id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        int type = getItemViewType(position);
        ViewHolderAdd vhAdd = null;
        // A new row is inflated with the layout for its type, and its child views are cached in a
        // holder stored as the view's tag. A recycled row just reads that holder back.
        if (convertView == null) {
            switch (type) {
                case DEFAULT_TYPE:
                    convertView = mInflater.inflate(Ry.layout.tysdkn_id_adapter_item, null, false);
                    vh = new ViewHolder();
                    vh.nick = (TextView) convertView.findViewById(Ry.id.tysdkn_id_nick);
                    vh.current = (TextView) convertView.findViewById(Ry.id.tysdkn_id_current);
                    vh.currentIcon = (CheckBox) convertView.findViewById(Ry.id.tysdkn_cb_current_user);
                    vh.edit = (RelativeLayout) convertView.findViewById(Ry.id.tysdkn_id_edit);
                    convertView.setTag(vh);
                    break;
                case ADD_ID_TYPE:
                    convertView = mInflater.inflate(Ry.layout.tysdkn_id_adapter_add_item, null, false);
                    vhAdd = new ViewHolderAdd();
                    vhAdd.addid = (TextView) convertView.findViewById(Ry.id.tysdkn_add_id_add);
                    convertView.setTag(vhAdd);
                    break;
            }
        } else {
            switch (type) {
                case DEFAULT_TYPE:
                    vh = (ViewHolder) convertView.getTag();
                    break;
                case ADD_ID_TYPE:
                    vhAdd = (ViewHolderAdd) convertView.getTag();
                    break;
            }
        }


        switch (type) {
            case DEFAULT_TYPE:
                // Reads the entry at the row's index from the user info's login bean, which is the
                // list the constructor stored when it was non-null. DEFAULT_TYPE is only returned
                // for positions below the list size.
                final Subaccount subaccount = userInfo.getLoginbean().getSubaccount().get(position);
                vh.nick.setText(subaccount.getNickname());
                // Both markers are hidden first because a recycled row may earlier have been the
                // first row. Only position 0 shows them, marking the first sub-account as the
                // current one.
                vh.current.setVisibility(View.GONE);
                vh.currentIcon.setVisibility(View.GONE);
                if (position == 0) {
                    vh.current.setVisibility(View.VISIBLE);
                    vh.currentIcon.setVisibility(View.VISIBLE);
                }
                // A new listener is attached on every bind so that it captures this row's
                // sub-account rather than the one the recycled view showed before.
                vh.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The old name and member id are captured when the edit area is clicked,
                        // and the dialog callback below compares against and sends these values.
                        final String oldname = subaccount.getNickname();
                        final String cpid = subaccount.getMem_id();
                        Dialogs.showAddIdLayout(mContext, "修改小号名称", oldname, "", 3, "修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The new name is read from the tag of the view that the dialog
                                // hands to this listener.
                                String newname = v.getTag().toString();
                                // An empty name shows a prompt and sends nothing. An unchanged
                                // name returns silently without a request.
                                if (newname.equals("")) {
                                    AppUtils.show(mContext, "输入正确的名称");
                                } else if (newname.equals(oldname)) {
                                    return;
                                } else {
                                    // Renaming sends the sub-account's member id with the new
                                    // name. Creating, further down, uses the same call with an
                                    // empty id.
                                    NetHandler.addNewmmId(newname, cpid, new NewNetCallBack<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            AppUtils.show(mContext, "修改成功");
                                            // If the shared user info or its login bean is null,
                                            // the success message still shows but nothing is
                                            // updated or redrawn.
                                            if (TYAppService.tyuserinfo == null) return;
                                            if (TYAppService.tyuserinfo.getLoginbean() == null) return;
                                            List<Subaccount> alllist = TYAppService.tyuserinfo.getLoginbean().getSubaccount();

                                            // Finds the entry in the shared user info by member
                                            // id, renames it in place, and stops at the first
                                            // match. The redraw then shows the new nickname.
                                            for (Subaccount item : alllist) {
                                                if (item.getMem_id().equals(subaccount.getMem_id())) {
                                                    item.setNickname(newname);
                                                    break;
                                                }
                                            }
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(OnetError error) {
                                            AppUtils.show(mContext, "修改失败" + error.getMsg());
                                        }
                                    });
                                }
                            }
                        });

                    }
                });


                break;
            case ADD_ID_TYPE:
                vhAdd.addid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialogs.showAddIdLayout(mContext, "添加新小号", "", "名称不能大于10个字符", 3, "添加", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String s = v.getTag().toString();
                                if (s.equals("")) {
                                    AppUtils.show(mContext, "输入正确的名称");
                                } else {
                                    // An empty id here asks for a new sub-account with this name.
                                    NetHandler.addNewmmId(s, "", new NewNetCallBack<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // Parses the response's "subaccount" field into a
                                            // Subaccount, appends it to the end of the shared user
                                            // info's sub-account list, and then redraws the rows.
                                            Subaccount sb = JsonUtil.parseJsonToBean(JsonUtil.getFieldValue(data, "subaccount"), Subaccount.class);
                                            TYAppService.tyuserinfo.getLoginbean().getSubaccount().add(sb);
                                            notifyDataSetChanged();
                                            AppUtils.show(mContext, "创建成功");

                                        }

                                        @Override
                                        public void onFail(OnetError error) {
                                            AppUtils.show(mContext, "创建失败" + error.getMsg());
                                        }
                                    });
                                }
                            }
                        });
                    }
                });

                break;
        }
        return convertView;
    }

    /**
     * Holder for the add row, caching the text view whose click opens the create dialog.
     */
    class ViewHolderAdd {
        TextView addid;
    }

    /**
     * Holder for a sub-account row: the nickname, the label and check box shown only on the first
     * row, and the edit area that opens the rename dialog.
     */
    class ViewHolder {
        TextView nick, current;
        RelativeLayout edit;
        CheckBox currentIcon;
    }
}
