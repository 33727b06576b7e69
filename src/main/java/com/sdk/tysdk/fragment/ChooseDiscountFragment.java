package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.constan.TYRCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 优惠券选择
 */
@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {
    private String tag;

    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();
    private static final int DEFAULT_TYPE = 1;
    //title
    private TextView tysdkn_tv_choose_coupon_title;
    private ListView listView;
    private ProgressBar tysdkn_pb_choose_coupon;
    //list
    List<MyCouponListBean.DataBean> dataBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> unusedataBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> usedataBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> firstUseBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> dikouBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> jifenBean = new ArrayList<>();
    private ArrayList checkList= new ArrayList();

    //data
    MyCouponListBean.DataBean dataBean;

    public ChooseDiscountFragment() {
        // A no-argument constructor lets the framework recreate the fragment. It passes a null
        // jump listener.
        this(null);
    }

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The tag names the payment screen that opened this list, and it decides which coupons are
     * offered.
     */
    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener, MyCouponListBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        // Must run after setArguments so the coupon is also stored in the arguments bundle.
        // initView reads it back from there.
        fragment.setDataBean(dataBean);
        return fragment;
    }

    //设置当前被选中的优惠券
    public void setDataBean(MyCouponListBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // Kept in the arguments so the selection survives the fragment being recreated. Without
        // arguments it is held only in the field.
        if (getArguments() != null) getArguments().putSerializable("dataBean", dataBean);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_choose_discount, null, false);
        initView(view);
        return view;
    }
    private ImageView tysdkn_choose_discount_back;
    private void initView(View view) {
        // Without a "tag" argument no view is bound, no adapter is set and no request is made.
        if (getArguments() == null || getArguments().getString("tag") == null) return;
        tag = getArguments().getString("tag");
        // Overwrites the field with the bundled value. A coupon set on a fragment without
        // arguments is lost here.
        dataBean = (MyCouponListBean.DataBean) getArguments().getSerializable("dataBean");
        tysdkn_tv_choose_coupon_title = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_title);
        listView = view.findViewById(Ry.id.tysdkn_lv_choose_discount);
        tysdkn_pb_choose_coupon = view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_choose_discount_back = view.findViewById(Ry.id.tysdkn_choose_discount_back);
        tysdkn_choose_discount_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        listView.setAdapter(baseAdapter);
        getCouponList();
    }

    private ArrayList<MyCouponListBean.DataBean> sortDataBean(List<MyCouponListBean.DataBean> dataBean) {
        // Sorts by value, largest first. Example: values 5, 20, 10 become 20, 10, 5.
        Collections.sort(dataBean, new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                return Double.compare(o2.getValue(), o1.getValue());
            }
        });
        // The cast holds because every list passed in is one of this class's ArrayList fields. The
        // list is sorted in place and also returned.
        return (ArrayList<MyCouponListBean.DataBean>) dataBean;
    }

    /**
     * 获取用户优惠券
     */
    private void getCouponList() {
        // Shows the progress bar and hides the list until the request returns.
        tysdkn_pb_choose_coupon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The page argument is always 1, so only the first page of coupons is fetched.
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean result) {
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                if (result != null && result.getData().size() > 0) {
                    for (MyCouponListBean.DataBean dataBean : result.getData()) {
                        //校验优惠券是否可用
                        if (tag.equals(PayTyFragment.TAG)) {//玩家币支付时
                            if (dataBean.getType() == 5) {//只能选飞豆优惠券
                                // Condition must be a numeric string. parseFloat throws on
                                // anything else, and nothing here catches it. A condition equal to
                                // TYRCode.money counts as usable.
                                if (Float.parseFloat(dataBean.getCondition()) <= TYRCode.money) {
                                    usedataBeans.add(dataBean);
                                } else {
                                    unusedataBeans.add(dataBean);
                                }
                            }

                        } else if (tag.equals(GamePayFragment.TAG)) {//第三方支付时
                            // Types 2, 3 and 5 are left out of this screen entirely. Type 1 counts
                            // as usable only when TYRCode.scene is 1. Type 4 goes to the points
                            // group, and every other type goes to the deduction group.
                            if (dataBean.getType() != 5 && dataBean.getType() != 2 && dataBean.getType() != 3) {//飞豆不能选
                                if (Float.parseFloat(dataBean.getCondition()) <= TYRCode.money) {
                                    if (dataBean.getType() == 1) {
                                        if (TYRCode.scene == 1) {
                                            firstUseBeans.add(dataBean);
                                        } else unusedataBeans.add(dataBean);
                                    } else if (dataBean.getType() == 4) {
                                        jifenBean.add(dataBean);
                                    } else
                                        dikouBeans.add(dataBean);
                                } else {
                                    unusedataBeans.add(dataBean);
                                }
                            }

                        }
                    }
                    // Final order for the coin-payment screen: usable coupons sorted by value,
                    // then unusable ones sorted by value. Example: usable 10 and 5 with unusable
                    // 20 gives 10, 5, 20.
                    if (tag.equals(PayTyFragment.TAG)) {
                        if (unusedataBeans != null && unusedataBeans.size() > 0) {
                            unusedataBeans = sortDataBean(unusedataBeans);
                        }
                        if (usedataBeans != null && usedataBeans.size() > 0) {
                            usedataBeans = sortDataBean(usedataBeans);
                        }
                        if (usedataBeans == null || usedataBeans.size() == 0) {
                            dataBeans = unusedataBeans;
                        } else {
                            if (unusedataBeans != null && unusedataBeans.size() > 0) {
                                usedataBeans.addAll(unusedataBeans);
                                dataBeans = usedataBeans;
                            } else {
                                dataBeans = usedataBeans;
                            }
                        }
                    } else {
                        // Final order for third-party payment: first-recharge, then deduction,
                        // then points coupons, then unusable ones. Each group is sorted by value
                        // on its own.
                        if (firstUseBeans != null && firstUseBeans.size() > 0) {
                            // From here usedataBeans and firstUseBeans are the same list object,
                            // so the addAll calls below also grow firstUseBeans.
                            usedataBeans = firstUseBeans;
                            usedataBeans = sortDataBean(usedataBeans);
                        }
                        if (dikouBeans != null && dikouBeans.size() > 0) {
                            if (usedataBeans != null && usedataBeans.size() > 0) {
                                dikouBeans = sortDataBean(dikouBeans);
                                usedataBeans.addAll(dikouBeans);
                            } else {
                                usedataBeans = dikouBeans;
                                usedataBeans = sortDataBean(usedataBeans);
                            }
                        }
                        if (jifenBean != null && jifenBean.size() > 0) {
                            if (usedataBeans != null && usedataBeans.size() > 0) {
                                jifenBean = sortDataBean(jifenBean);
                                usedataBeans.addAll(jifenBean);
                            } else {
                                usedataBeans = jifenBean;
                                usedataBeans = sortDataBean(usedataBeans);
                            }
                        }


                        if (unusedataBeans != null && unusedataBeans.size() > 0) {
                            unusedataBeans = sortDataBean(unusedataBeans);
                            usedataBeans.addAll(unusedataBeans);
                        }
                        dataBeans = usedataBeans;
                    }


                    // A tag other than the two payment screens classifies nothing, so it ends here
                    // with the "no coupon" title.
                    if (dataBeans.size() > 0) {
                        notifyData();
                        switchDataBean();
                    } else {
                        tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                    }
                    listView.setVisibility(View.VISIBLE);
                } else tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                // The list is shown again even on failure. It stays empty because dataBeans was
                // not filled.
                show(error.toString());
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void notifyData() {
        // checkList holds one flag per row, including the leading "no coupon" row at index 0. That
        // row starts checked, so with 3 coupons the list is true, false, false, false.
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if (i == 0) {
                checkList.add(true);
            } else {
                checkList.add(false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    private void switchDataBean() {
        // Pre-selects the row whose id matches the coupon passed in. With no match, the "no
        // coupon" row stays checked.
        if (dataBean != null) {
            Log.d(TAG, dataBean.getId() + "----");
            for (int i = 0; i < dataBeans.size(); i++) {
                MyCouponListBean.DataBean dataBean = dataBeans.get(i);
                // Row index is list index plus one, because row 0 is the "no coupon" row. A coupon
                // at index 2 is row 3.
                if (this.dataBean.getId() == dataBean.getId()) {
                    checkPosition(i + 1);
                    break;
                }
            }

        }
    }

    private void checkPosition(int position) {
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if (position == i) {
                checkList.set(i, true);
            } else {
                checkList.set(i, false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    void onScreenOrientationChange(boolean orientation) {
    }

    BaseAdapter baseAdapter = new BaseAdapter() {
        private boolean hasUnUse;

        @Override
        public int getCount() {
            //首行为不使用优惠券
            if (dataBeans.size() > 0)
                return dataBeans.size() + 1;
            else return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            /**
             * 楼头部类型
             */
            int TYPE_HEAD = Integer.MIN_VALUE;

            int type;
            if (position == 0) type = TYPE_HEAD;
            else type = DEFAULT_TYPE;
            return type;
        }


        @Override
        public boolean isEnabled(int position) {
            // Rows take no list-level clicks. Selection goes only through the click listeners set
            // on the inner layouts in getView.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = null;
            /**
             * 楼头部类型
             */
            final int TYPE_HEAD = Integer.MIN_VALUE;
            int itemViewType = getItemViewType(position);
            //<editor-fold describe="优惠券ryid定义">
            class ViewHolder {
                /**
                 * 整条背景
                 */
                RelativeLayout tysdkn_rl_choose_coupon_bg;
                /**
                 * 币值
                 */
                TextView tysdkn_tv_choose_coupon_value;
                TextView tysdkn_tv_choose_coupon_value_left;
                TextView tysdkn_tv_choose_coupon_value_right;
                /**
                 * 有效期
                 */
                TextView tysdkn_tv_choose_choose_coupon_time;
                /**
                 * 币条件
                 */
                TextView tysdkn_tv_choose_coupon_condition;
                /**
                 * 优惠券名
                 */
                TextView tysdkn_tv_choose_choose_coupon_name;
                /**
                 * 优惠券描述
                 */
                TextView tysdkn_tv_choose_choose_coupon_desc;
                /**
                 * 选中框
                 */
                CheckBox tysdkn_cb_choose_choose_coupon;
                LinearLayout tysdkn_ll_choose_choose_coupon;
                ImageView tysdkn_discount_img_bg;

            }
            //</editor-fold>
            ViewHolder holder = null;
            switch (itemViewType) {
                case TYPE_HEAD://头部
                    rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_no_selection_discount, null);
                    break;
                case DEFAULT_TYPE://item
                    holder = new ViewHolder();
                    rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_choose_discount, null);
                    holder.tysdkn_rl_choose_coupon_bg = rootView.findViewById(Ry.id.tysdkn_rl_choose_coupon_bg);
                    holder.tysdkn_tv_choose_coupon_value = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value);
                    holder.tysdkn_tv_choose_coupon_value_left = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_left);
                    holder.tysdkn_tv_choose_coupon_condition = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_condition);
                    holder.tysdkn_tv_choose_choose_coupon_name = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_name);
                    holder.tysdkn_tv_choose_choose_coupon_desc = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_desc);
                    holder.tysdkn_cb_choose_choose_coupon = rootView.findViewById(Ry.id.tysdkn_cb_choose_choose_coupon);
                    holder.tysdkn_ll_choose_choose_coupon = rootView.findViewById(Ry.id.tysdkn_ll_choose_choose_coupon);
                    holder.tysdkn_tv_choose_coupon_value_right = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_right);
                    holder.tysdkn_tv_choose_choose_coupon_time = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_time);
                    holder.tysdkn_discount_img_bg = rootView.findViewById(Ry.id.tysdkn_discount_img_bg);

                    rootView.setTag(holder);
                    break;
            }
            switch (itemViewType) {
                case TYPE_HEAD:
                    LinearLayout tysdkn_ll_no_selection_discount = rootView.findViewById(Ry.id.tysdkn_ll_no_selection_discount);
                    CheckBox tysdkn_cb_no_selection_discount = rootView.findViewById(Ry.id.tysdkn_cb_no_selection_discount);

                    tysdkn_cb_no_selection_discount.setChecked((Boolean) checkList.get(position));
                    tysdkn_ll_no_selection_discount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Choosing the "no coupon" row posts NoSelectEvent instead of a coupon
                            // event.
                            checkPosition(position);
                            TYEvent.getDefault().post(new NoSelectEvent());
                            onBack();

                        }
                    });

                    break;
                case DEFAULT_TYPE:
                    // Minus one skips the leading "no coupon" row.
                    final MyCouponListBean.DataBean data = dataBeans.get(position - 1);
                    holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.GONE);
                    holder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.GONE);
                    switch (data.getType()) {
                        case 1://首充
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("游戏首充券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + data.getValue());
                            break;
                        case 2://交易补贴
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + data.getValue());
                            break;
                        case 3://交易抵扣
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + data.getValue());
                            break;
                        case 4://vip积分
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("充值积分券");
                            holder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value_right.setText("倍");
                            // Points coupons show the value as a whole-number multiple. The cast
                            // truncates, so 2.0 shows "2" and 1.5 shows "1".
                            holder.tysdkn_tv_choose_coupon_value.setText("" + (int) data.getValue());

                            break;
                        case 5://飞豆
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("宇币抵扣券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + data.getValue());
                            break;
                        case 6://即刻
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("充值抵扣券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + data.getValue());
                            break;
                    }
                    holder.tysdkn_cb_choose_choose_coupon.setChecked((Boolean) checkList.get(position));
                    holder.tysdkn_tv_choose_choose_coupon_name.setText(data.getTitle());
                    holder.tysdkn_tv_choose_choose_coupon_desc.setText(data.getContent());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = format.parse(data.getEnd_time());
                        SimpleDateFormat times = new SimpleDateFormat("yyyy-MM-dd");
                        String endTime = times.format(date);
                        holder.tysdkn_tv_choose_choose_coupon_time.setText("有效期至: " + endTime);
                        long nowDate = System.currentTimeMillis();

                        long cha = date.getTime() - nowDate;
                        // Integer division truncates toward zero. 2 days 23 hours left gives 2 and
                        // shows the badge. Exactly 3 days hides it, and an expired date gives 0 or
                        // less and shows it.
                        long time = cha / (1000 * 60 * 60 * 24); //换算成天数
                        if (time >= 3) {
                            holder.tysdkn_discount_img_bg.setVisibility(View.INVISIBLE);
                        } else {
                            holder.tysdkn_discount_img_bg.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                    //组装不可用的
                    if (Float.parseFloat(data.getCondition()) > TYRCode.money) {
                        holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                        holder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                    } else if (unusedataBeans.contains(data)) {
                        holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                        holder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                    }
                    //组装可用
                    else {
                        holder.tysdkn_ll_choose_choose_coupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Marks this row, announces the chosen coupon, then leaves the
                                // screen. The event is posted before onBack so it goes out while
                                // this fragment is still current.
                                checkPosition(position);
                                TYEvent.getDefault().post(new MyCouponEvent(dataBeans.get(position - 1)));
                                onBack();

                            }
                        });
                    }

                    break;

            }
            return rootView;
        }
    };
}
