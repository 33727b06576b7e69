/*
 * Renders the main menu entries configured in TYAppService.sNewInitSdkBean.mainitem as
 * icon-and-label cells, with one entry marked selected and red dots on entries that have news.
 * setSelect clears every selection flag, sets the flag on the entry whose label matches, and
 * refreshes the list. setRedMsgNotify supplies the positions that get a dot and also refreshes.
 * getView reads those flags, the shared TYAppService.hasnewnotice flag and the user's avatar to
 * choose colors and images, and it runs a short scale pulse on the selected cell.
 */
package com.sdk.tysdk.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRL;

import java.util.ArrayList;
import java.util.List;

public class MainactAdapter extends BaseAdapter {
    /**
     * Returns the adapter's own list object, so changes a caller makes to it appear on the next
     * redraw.
     */
    public List<MainItemBean> getItems() {
        return items;
    }

    List<MainItemBean> items;
    Context mContext;
    LayoutInflater mInflater;

    private void clearSelect() {
        for (MainItemBean myAdapterItem : items) {
            myAdapterItem.setSelected(false);
        }
    }

    /**
     * Does nothing when there are no items, and a null item just clears every selection. Matching
     * is by label text, so the first entry with equal content is selected. Selecting the "消息"
     * entry also clears TYAppService.hasnewnotice, which removes the red dot forced onto that
     * entry.
     */
    public void setSelect(MainItemBean item) {
        if (items == null || items.size() < 1) return;
        clearSelect();
        notifyDataSetChanged();
        if (item == null) return;
        if (item.getContent().equals("消息")) TYAppService.hasnewnotice = false;
        for (MainItemBean myAdapterItem : items) {
            if (myAdapterItem.getContent().equals(item.getContent())) {
                myAdapterItem.setSelected(true);
                notifyDataSetChanged();
                break;
            }
        }

    }

    public MainactAdapter(Context mContext) {
        // The configured entries are used only if there is at least one; otherwise the empty list
        // gives zero rows.
        if (TYAppService.sNewInitSdkBean != null
                && TYAppService.sNewInitSdkBean.mainitem != null
                && TYAppService.sNewInitSdkBean.mainitem.size() >= 1) {

            // Keeps the configured list itself, so the selection flags set by this adapter are
            // written onto those shared MainItemBean objects.
            this.items = TYAppService.sNewInitSdkBean.mainitem;
        } else {
            this.items = new ArrayList<>();
        }
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);


    }

    /**
     * Holds the positions that should show a red dot, stored as strings. getView tests membership
     * with position + "", so position 2 matches the element "2".
     */
    private ArrayList newMsgRed = null;

    public void setRedMsgNotify(ArrayList newMsgRed) {
        this.newMsgRed = newMsgRed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(Ry.layout.tysdkn_main_f_adapter_item_2, null, false);
            holder = new ViewHolder();
            holder.itemimg = (ImageView) convertView.findViewById(Ry.id.tysdkn_main_f_item_iv);
            holder.headbg = (ImageView) convertView.findViewById(Ry.id.tysdkn_title_img_heard_gb);
            holder.itemred = (ImageView) convertView.findViewById(Ry.id.tysdkn_main_f_item_red);
            holder.itemcontent = (TextView) convertView.findViewById(Ry.id.tysdkn_main_f_item_tv);
            holder.tag = convertView.findViewById(Ry.id.tysdkn_main_f_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag, red dot and avatar background are reset on every bind because rows are
        // recycled. Only position 0 shows the tag.
        holder.tag.setVisibility(View.INVISIBLE);
        holder.itemred.setVisibility(View.INVISIBLE);
        holder.headbg.setVisibility(View.GONE);
        if (position == 0) holder.tag.setVisibility(View.VISIBLE);

        MainItemBean item = items.get(position);
        holder.itemcontent.setText(item.getContent());
        // Red dot rules, applied in order: the dot shows if the position's string is in newMsgRed,
        // and it is forced on for the "消息" entry while hasnewnotice is set. It is always hidden
        // for position 0, because that check runs last.
        if (newMsgRed != null && newMsgRed.contains(position + "")) {
            holder.itemred.setVisibility(View.VISIBLE);
        } else {
            holder.itemred.setVisibility(View.GONE);
        }
        if (TYAppService.hasnewnotice && item.getContent().equals("消息")) {
            holder.itemred.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.itemred.setVisibility(View.GONE);
        }
        // Resets the icon to 58 by 56 dp on each bind, converted to pixels, before the "我的1" entry
        // shrinks it to 33 by 33 dp.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.itemimg.getLayoutParams();
        ll.width = DimensionUtil.dip2px(mContext, 58);
        ll.height = DimensionUtil.dip2px(mContext, 56);
        holder.itemimg.setLayoutParams(ll);
        if (item.getContent().equals("我的1")) {
            RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) holder.itemimg.getLayoutParams();
            ll.width = DimensionUtil.dip2px(mContext, 33);
            ll.height = DimensionUtil.dip2px(mContext, 33);
            holder.itemimg.setLayoutParams(ll1);
        }

        // A bad color string makes Color.parseColor throw. Any exception here is logged, and the
        // row is returned only partly bound.
        try {
            if (item.isSelected()) {
                float translationY = holder.itemimg.getTranslationY();

                // This animator runs from the current translation to the same value, so it moves
                // nothing. It only gives the two scale pairs a step to follow through after().
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(holder.itemimg, "translationY", translationY, translationY);
                // The icon and label each grow to 1.5 times their size and shrink back, with each
                // animator lasting 50 ms as set below.
                ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(holder.itemimg, "scaleY", 1.0F, 1.50F, 1.0F);
                ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(holder.itemimg, "scaleX", 1.0F, 1.50F, 1.0F);
                ObjectAnimator textHeightAnimator = ObjectAnimator.ofFloat(holder.itemcontent, "scaleY", 1.0F, 1.50F, 1.0F);
                ObjectAnimator textWidthAnimator = ObjectAnimator.ofFloat(holder.itemcontent, "scaleX", 1.0F, 1.50F, 1.0F);
                AnimatorSet set = new AnimatorSet();
                set.play(heightAnimator).with(widthAnimator).after(translationYAnimator);   // 两动画同时开始
                set.play(textHeightAnimator).with(textWidthAnimator).after(translationYAnimator);
                set.setDuration(50);
                set.start();
                holder.itemcontent.setTextColor(Color.parseColor(item.getSeltextcolor()));
                // The "我的1" entry shows the user's avatar instead of a configured image. Its
                // avatar background appears only when the entry is selected and an avatar URL
                // exists. Other entries load their configured selected or normal image when one is
                // set.
                if (item.getContent().equals("我的1")) {
                    String url = TYAppService.tyuserinfo.getAvatar();
                    if (!TextUtils.isEmpty(url)) {
                        HttpUtils.onNetAcition(holder.itemimg, url, 1);
                        holder.headbg.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getSelectbg())) {
                        HttpUtils.onNetAcition(holder.itemimg, item.getSelectbg(), 1);
                    }
                }

            } else {
                holder.itemcontent.setTextColor(Color.parseColor(item.getNortextcolor()));
                if (item.getContent().equals("我的1")) {
                    String url = TYAppService.tyuserinfo.getAvatar();
                    if (!TextUtils.isEmpty(url)) {
                        HttpUtils.onNetAcition(holder.itemimg, url, 1);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getNormalbg())) {
                        HttpUtils.onNetAcition(holder.itemimg, item.getNormalbg(), 1);
                    }
                }


            }

        } catch (Exception e) {
            TYRL.e("适配主页按钮出错");
        }

        return convertView;

    }

    /**
     * Holder caching one cell's icon, red dot, avatar background, label and the tag shown at
     * position 0.
     */
    class ViewHolder {
        ImageView itemimg, itemred, headbg;
        TextView itemcontent;
        View tag;
    }
}
