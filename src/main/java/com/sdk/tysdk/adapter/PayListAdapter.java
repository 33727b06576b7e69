/*
 * Shows the available payment methods as selectable rows, one per code string in the given list,
 * and reports the chosen method to a listener. Each row's label and icon depend on which keyword
 * its code contains. pos holds the single selected index, which is drawn with a highlighted border
 * and a check mark. A click stores the new index and, if a listener is set, passes it a channel
 * name, a numeric type and the raw code. It then redraws the list so the highlight moves.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {
    protected  LayoutInflater inflater;
    protected Context context;
    protected List<String> list;

    private String payWay;
    private String payChannel;
    private int type;

    /**
     * Index of the selected row. It starts at 0, so the first method is highlighted before any
     * click.
     */
    private int pos = 0;

    private IPayType payType;

    public PayListAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // A null list becomes an empty one, which gives zero rows.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void setOnclickListener(IPayType payType) {
        this.payType = payType;
    }

    /**
     * Receives the chosen method as a display channel name, a numeric type and the raw code string
     * from the list.
     */
    public interface IPayType {
        void payType(String channel, int type, String way);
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
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(Ry.layout.tysdkn_pay_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tysdkn_pay_type_img = (ImageView) view.findViewById(Ry.id.tysdkn_pay_type_img);
            viewHolder.tysdkn_pay_type_tv = (TextView) view.findViewById(Ry.id.tysdkn_pay_type_tv);
            viewHolder.tysdkn_pay_type_rl = (RelativeLayout) view.findViewById(Ry.id.tysdkn_pay_type_rl);
            viewHolder.tysdkn_pay_type_sel_img = (ImageView) view.findViewById(Ry.id.tysdkn_pay_type_sel_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The keywords are checked in this order and the first match wins, so a code containing
        // both "wei" and "ali" gets the "wei" label. Codes containing "small" get the same label
        // and icon as "wei" codes.
        if (list.get(position).contains("wei")) {
            viewHolder.tysdkn_pay_type_tv.setText("微信支付");
            viewHolder.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_wechat);
        } else if (list.get(position).contains("ali")) {
            viewHolder.tysdkn_pay_type_tv.setText("支付宝支付");
            viewHolder.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_zhifubao_img);
        } else if (list.get(position).contains("gamepay")) {
            viewHolder.tysdkn_pay_type_tv.setText("宇币支付");
            viewHolder.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_yubi);
        } else if (list.get(position).contains("ptb")) {
            viewHolder.tysdkn_pay_type_tv.setText("余额支付");
            viewHolder.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_yue);
        } else if (list.get(position).contains("small")) {
            viewHolder.tysdkn_pay_type_tv.setText("微信支付");
            viewHolder.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_wechat);
        }


        // The highlight depends only on pos, so redrawing after a click moves the border and check
        // mark to the clicked row.
        if (pos == position) {
            viewHolder.tysdkn_pay_type_rl.setBackgroundResource(Ry.drawable.tysdkn_recharge_choose_stroke);
            viewHolder.tysdkn_pay_type_sel_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tysdkn_pay_type_rl.setBackgroundResource(Ry.drawable.tysdkn_recharge_choose_stroke_nor);
            viewHolder.tysdkn_pay_type_sel_img.setVisibility(View.GONE);
        }

        viewHolder.tysdkn_pay_type_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("TYYSDK","payType : " + list.get(position));

                // The selection is stored before the redraw below, so that redraw already sees the
                // new index. This happens even when no listener is set.
                pos = position;
                if (payType != null) {
                    // The type follows the keyword: "wei" gives 2, "ali" gives 1 and "gamepay"
                    // gives 3. Codes with "ptb" or "small" set only the channel name, so type
                    // keeps its value from the previous click, or 0 if there was none. Channel and
                    // type are fields and persist between clicks.
                    if (list.get(position).contains("wei")) {
                        payChannel = "微信";
                        type = 2;
                    } else if (list.get(position).contains("ali")) {
                        payChannel = "支付宝";
                        type = 1;
                    } else if (list.get(position).contains("ptb")) {
                        payChannel = "余额";
                    } else if (list.get(position).contains("gamepay")) {
                        payChannel = "宇币支付";
                        type = 3;
                    } else if (list.get(position).contains("small")) {
                        payChannel = "未知";
                    }

                    payType.payType(payChannel, type, list.get(position));
                }

                notifyDataSetChanged();
            }
        });

        return view;
    }


    /**
     * Holder caching one row's icon, label, clickable frame and check mark.
     */
    public static class ViewHolder {
        ImageView tysdkn_pay_type_img;
        TextView tysdkn_pay_type_tv;
        RelativeLayout tysdkn_pay_type_rl;
        ImageView tysdkn_pay_type_sel_img;
    }
}
