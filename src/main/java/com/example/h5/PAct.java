/*
 * Shows a full-screen checkout for one order passed in a TYPayParam, lets the user pick one of
 * four numbered pay types, and starts the matching payment call. onCreate copies the order's rate
 * into TYAppService.rate. initView then binds the landscape and portrait copies of every control,
 * and a getRate reply decides which options become visible and which one firstChoose preselects.
 * choose stores the type in payType, marks the option and calls setData, which computes the amount
 * due into price; toPay later dispatches on payType. Payment paths share payingDialog, and their
 * outcomes are toasted from callbacks, aliHandler or onActivityResult, before the activity
 * finishes.
 */
package com.example.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.math.BigDecimal;

/**
 * Both orientation layouts exist at once; only the visibility of the two panels decides which one
 * the user sees.
 */
public class PAct extends Activity
{
    private static final String TAG = "tyactivity";
    /**
     * Order being paid, read from the "param" extra in onCreate; money, order_no, real_amount and
     * rate are taken from it.
     */
    private TYPayParam mParam;
    private TextView mLand_topay;
    private TextView mNo_land_topay;

    private TextView mPrice;
    private TextView mGameName;
    private TextView mNeedPay;
    private TextView mCurrentZK;

    private View mLand_view;
    private View mNo_land_view;

    /**
     * Selection markers for the landscape panel; each has a twin in the portrait panel, and choose
     * and clearStatus always toggle both copies together.
     */
    private View mLand_zfb_s;
    private View mLand_wx_s;
    private View mLand_yb_s;

    private View mNo_land_zfb_s;
    private View mNo_land_wx_s;
    private View mNo_land_yb_s;

    /**
     * Balance rows, visible only while payType is 3.
     */
    private View mYb_count_root1;
    private View mYb_count_root2;

    private View mLand_wxg_s;
    private View mNo_land_wxg_s;

    private TextView mYb_count1;
    private TextView mYb_count2;

    /**
     * Selected option, 1 to 4 as set by choose; it is 0 until the first selection, and toPay
     * ignores taps while it is 0.
     */
    private int payType;
    /**
     * Amount text at two decimals built by setData and appended to both pay button labels; it
     * keeps its previous value (null at first) when setData skips the calculation.
     */
    private String price;

    /**
     * Passes the param as a serializable extra and starts with FLAG_ACTIVITY_NEW_TASK; the zero
     * transition removes the open animation, and a null activity makes the call a no-op.
     */
    public static void newInstance(Activity activity, TYPayParam param)
    {
        if (activity == null)
        {
            return;
        }
        Intent i = new Intent(activity, PAct.class);
        i.putExtra("param", param);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature and fullscreen flag above must be set before this call, because
        // requestWindowFeature is rejected once content has been added.
        setContentView(R.layout.weiduan_pay);
        View view = this.findViewById(R.id.asdfasdfasd);
        mParam = (TYPayParam) getIntent().getSerializableExtra("param");
        // Published globally before onCreateView because initView and setData read
        // TYAppService.rate, not mParam.rate.
        TYAppService.rate = mParam.rate;
        onCreateView(view);
    }

    /**
     * Binds controls, shows only the panel for the current orientation, and asks the server for
     * the balance; an empty balance or a failed request keeps the cached value set in initView.
     */
    public void onCreateView(View dialogView)
    {
        //初始化
        initView(dialogView);
        if (AppUtils.isLand(this))
        {
            mLand_view.setVisibility(View.VISIBLE);
            mNo_land_view.setVisibility(View.GONE);
        } else
        {
            mNo_land_view.setVisibility(View.VISIBLE);
            mLand_view.setVisibility(View.GONE);
        }
        // A clickable root consumes taps so they don't reach views behind it.
        dialogView.setClickable(true);
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>()
        {
            @Override
            public void onSuccess(NewZJInfo newZJInfo)
            {
                String tyb_num = newZJInfo.tyb_num;
                if (!TextUtils.isEmpty(tyb_num))
                {
                    mYb_count1.setText(tyb_num);
                    mYb_count2.setText(tyb_num);
                }
            }

            @Override
            public void onFail(OnetError onetError)
            {

            }
        });
    }

    /**
     * Binds both panels and fixed texts, then asks getRate which options exist; no option is
     * selected and no amount is shown until that reply succeeds.
     */
    private void initView(View dialogView)
    {
        dialogView.findViewById(Ry.id.tysdkn_game_pay_jf_dialog)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The help dialogs need the init data; with none loaded, or an empty text,
                        // the tap is ignored.
                        if (TYAppService.sNewInitSdkBean == null)
                        {
                            return;
                        }
                        String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
                        if (TextUtils.isEmpty(jifenjieshao))
                        {
                            return;
                        }
                        Dialogs.showMessageDialog(PAct.this, "积分说明", jifenjieshao, "我知道了");
                    }
                });

        dialogView.findViewById(Ry.id.tysdkn_game_pay_vip_dialog)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (TYAppService.sNewInitSdkBean == null)
                        {
                            return;
                        }
                        String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
                        if (TextUtils.isEmpty(vipjieshao))
                        {
                            return;
                        }
                        Dialogs.showMessageDialog(PAct.this, "VIP说明", vipjieshao, "我知道了");
                    }
                });

        mYb_count_root1 = dialogView.findViewById(Ry.id.tysdkn_game_pay_yb_count_land_root);
        mYb_count_root2 = dialogView.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland_root);
        mYb_count1 = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
        mYb_count2 = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland);
        // Shows the cached balance first; the getpayaccount reply in onCreateView may replace it.
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null)
        {
            mYb_count1.setText(usertyb.toString());
            mYb_count2.setText(usertyb.toString());
        }
        View discountRow = dialogView.findViewById(Ry.id.tysdkn_pay_game_zk);
        // A rate of exactly 1 hides the discount row; any other value, including 0, leaves it
        // visible.
        if (TYAppService.rate == 1)
        {
            discountRow.setVisibility(View.GONE);
        }
        dialogView.findViewById(Ry.id.tysdkn_game_pay_back)
                .setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Reports the order as cancelled with its amount through
                        // AppUtils.onPayReqFail; this listener itself does not call finish.
                        AppUtils.onPayReqFail(PAct.this, "取消支付", mParam.money);
                    }
                });

        // Points show money/10 rounded and the VIP figure shows money rounded, e.g. money 68.0
        // gives 7 and 68.
        double money = mParam.money;
        //初始化支付
        ((TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_jf)).setText("" + Math.round(money / 10));
        ((TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_vip)).setText("" + Math.round(money));
        mLand_view = dialogView.findViewById(Ry.id.tysdkn_game_pay_right);
        mNo_land_view = dialogView.findViewById(Ry.id.tysdkn_game_pay_bottom);
        mGameName = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_gamename);
        mPrice = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_price);
        mCurrentZK = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_zk);
        mNeedPay = (TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_pay);
        // Each option has a row used as the click target and a matching _s marker view; the
        // getRate reply below sets the rows of available options visible.
        View land_zfb = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_zfb);
        mLand_zfb_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_zfb_s);
        View land_wx = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_wx);
        mLand_wx_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_wx_s);
        View land_wxg = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_wxg);
        mLand_wxg_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_wxg_s);
        View land_yb = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_yb);
        mLand_yb_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_land_yb_s);
        mLand_topay = ((TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_land_topay));
        View no_land_zfb = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb);
        mNo_land_zfb_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb_s);
        View no_land_wx = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_wx);
        mNo_land_wx_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_wx_s);
        View no_land_wxg = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg);
        mNo_land_wxg_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg_s);
        View no_land_yb = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_yb);
        mNo_land_yb_s = dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_yb_s);
        mNo_land_topay = ((TextView) dialogView.findViewById(Ry.id.tysdkn_game_pay_no_land_topay));
        //支付宝
        land_zfb.setOnClickListener(new PayTypeClick(1));
        //微信
        land_wx.setOnClickListener(new PayTypeClick(2));
        //宇币
        land_yb.setOnClickListener(new PayTypeClick(3));
        land_wxg.setOnClickListener(new PayTypeClick(4));
        // Portrait rows use the same type numbers as the landscape rows, so either copy selects
        // the same payment path.
        no_land_zfb.setOnClickListener(new PayTypeClick(1));
        no_land_wx.setOnClickListener(new PayTypeClick(2));
        no_land_yb.setOnClickListener(new PayTypeClick(3));
        no_land_wxg.setOnClickListener(new PayTypeClick(4));
        mLand_topay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toPay();
            }
        });
        mNo_land_topay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toPay();
            }
        });
        AppUtils.setTextViewBackground(mLand_topay);
        AppUtils.setTextViewBackground(mNo_land_topay);
        // Note that canWX enables type 4 and canWFT enables type 2. The default choice follows a
        // fixed priority, type 1, then 4, then 2, then 3, and the exclusive conditions mean
        // firstChoose runs at most once. Example: a reply allowing only wft and yb preselects type
        // 2 and shows rows 2 and 3.
        NetHandler.getRate(new NewNetCallBack<TYGameRateData>()
                {
                    @Override
                    public void onSuccess(TYGameRateData data)
                    {
                        final boolean zfb = data.canZFB();
                        final boolean wx = data.canWX();
                        final boolean wft = data.canWFT();
                        final boolean yb = data.canYB();
                        if (zfb)
                        {
                            firstChoose(1);
                            land_zfb.setVisibility(View.VISIBLE);
                            no_land_zfb.setVisibility(View.VISIBLE);
                        }
                        if (wx)
                        {
                            if (!zfb)
                            {
                                firstChoose(4);
                            }
                            no_land_wxg.setVisibility(View.VISIBLE);
                            land_wxg.setVisibility(View.VISIBLE);
                        }
                        if (wft)
                        {
                            if (!zfb && !wx)
                            {
                                firstChoose(2);
                            }
                            no_land_wx.setVisibility(View.VISIBLE);
                            land_wx.setVisibility(View.VISIBLE);
                        }
                        if (yb)
                        {
                            if (!zfb && !wft && !wx)
                            {
                                firstChoose(3);
                            }
                            land_yb.setVisibility(View.VISIBLE);
                            no_land_yb.setVisibility(View.VISIBLE);
                        }
                        // With no option available there is nothing to pay with, so the screen
                        // closes.
                        if (!zfb && !wx && !wft && !yb)
                        {
                            finish();
                        }
                    }

                    // On failure no option is selected, payType stays 0, and the pay buttons do
                    // nothing.
                    @Override
                    public void onFail(OnetError onetError)
                    {
                        if (onetError != null)
                        {
                            final String msg = onetError.getMsg();
                            PAct.this.show(msg);
                        } else
                        {
                            PAct.this.show("onFail null");
                        }
                    }
                }
        );
    }

    /**
     * Applies the default choice at once, then fetches the rate again and reapplies the same
     * choice when it returns, so setData runs a second time. Passing null as the view works
     * because PayTypeClick ignores it.
     */
    void firstChoose(final int type)
    {//默认拉取状态
        clearStatus();
        new PayTypeClick(type).onClick(null);
        NetHandler.getRate(new NewNetCallBack<TYGameRateData>()
        {
            @Override
            public void onSuccess(TYGameRateData data)
            {
                clearStatus();
                new PayTypeClick(type).onClick(null);
            }

            @Override
            public void onFail(OnetError onetError)
            {
            }
        });
    }

    /**
     * Fills price, game name, discount and amount due from mParam.money and TYAppService.rate,
     * then labels both pay buttons. Type 3 pays the full amount; other types pay money times rate,
     * e.g. money 100 with rate 0.8 gives 80.00 due and a discount text of 8.0.
     */
    void setData()
    {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(mParam.money));
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        mPrice.setText(bigDecimal.toString());
        String applicationName = AppUtils.getApplicationName(this);
        mGameName.setText("" + applicationName);
        if (TYAppService.rate > 0)
        {
            double rate = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mCurrentZK.setText(String.valueOf(rate));
        }
        // The amount passes through its decimal string into a float, so the rate multiplication
        // happens in float before rounding to two places.
        float need_pay_price = Float.valueOf(String.valueOf(mParam.money));
        if (payType == 3)
        {
            BigDecimal needMoney = new BigDecimal(String.valueOf(need_pay_price)).setScale(2, BigDecimal.ROUND_HALF_UP);
            mNeedPay.setText(needMoney.toString());
            price = needMoney.toString();
        } else
        {
            need_pay_price = need_pay_price * TYAppService.rate;
            // A non-positive rate leaves mNeedPay and price unchanged for types other than 3.
            if (TYAppService.rate > 0)
            {
                BigDecimal needMoney = new BigDecimal(String.valueOf(need_pay_price)).setScale(2, BigDecimal.ROUND_HALF_UP);
                mNeedPay.setText(needMoney.toString());
                price = needMoney.toString();
            }
        }
        // The label uses the price just computed, so this switch must come after the branch above.
        switch (payType)
        {
            case 4:
                setPayText("微信官方");
                break;
            case 1:
                setPayText("支付宝");
                break;
            case 3:
                setPayText("宇币");
                break;
            case 2:
                setPayText("微信");
                break;
            default:
                break;
        }
    }

    private void setPayText(String payName)
    {
        mLand_topay.setText(payName + "支付" + price);
        mNo_land_topay.setText(payName + "支付" + price);
    }

    /**
     * Listener bound to one type number; it never reads the clicked view, which lets firstChoose
     * call onClick(null).
     */
    private class PayTypeClick implements View.OnClickListener
    {

        int type;

        PayTypeClick(int type)
        {
            this.type = type;
        }

        @Override
        public void onClick(View v)
        {
            choose(type);
        }
    }

    /**
     * Clears every marker, marks both copies of the chosen option and stores its number in
     * payType; an unknown number leaves payType as it was but still reruns setData. INVISIBLE
     * rather than GONE keeps the balance rows' space in the layout.
     */
    void choose(int type)
    {
        clearStatus();
        switch (type)
        {
            case 1:
                payType = 1;
                mLand_zfb_s.setVisibility(View.VISIBLE);
                mNo_land_zfb_s.setVisibility(View.VISIBLE);
                break;
            case 3:
                payType = 3;
                mLand_yb_s.setVisibility(View.VISIBLE);
                mNo_land_yb_s.setVisibility(View.VISIBLE);
                break;
            case 2:
                payType = 2;
                mLand_wx_s.setVisibility(View.VISIBLE);
                mNo_land_wx_s.setVisibility(View.VISIBLE);
                break;
            case 4:
                payType = 4;
                mNo_land_wxg_s.setVisibility(View.VISIBLE);
                mLand_wxg_s.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (payType == 3)
        {
            mYb_count_root1.setVisibility(View.VISIBLE);
            mYb_count_root2.setVisibility(View.VISIBLE);
        } else
        {
            mYb_count_root1.setVisibility(View.INVISIBLE);
            mYb_count_root2.setVisibility(View.INVISIBLE);
        }
        setData();
    }

    /**
     * Hides all eight markers in both panels, leaving no option marked.
     */
    void clearStatus()
    {
        mLand_zfb_s.setVisibility(View.GONE);
        mLand_wx_s.setVisibility(View.GONE);
        mLand_yb_s.setVisibility(View.GONE);
        mNo_land_zfb_s.setVisibility(View.GONE);
        mNo_land_wx_s.setVisibility(View.GONE);
        mNo_land_yb_s.setVisibility(View.GONE);
        mNo_land_wxg_s.setVisibility(View.GONE);
        mLand_wxg_s.setVisibility(View.GONE);
    }


    /**
     * Handed to wd_Alipay. what 1000 carries a raw result string parsed by PayResult: 8000 is
     * shown as pending, any status other than 9000 or 8000 as failed; any other what is shown as
     * interrupted. Every message ends by finishing the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1000:
                    PayResult result = new PayResult((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        PAct.this.show("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000"))
                    {
                        PAct.this.show("支付结果确认中");
                    } else
                    {
                        PAct.this.show("支付失败");
                    }
                    break;
                default:
                    PAct.this.show("支付取消或者支付过程供遇到的问题,中断了支付");
                    break;
            }
            PAct.this.finish();
        }
    };

    /**
     * Shows the paying dialog and passes the order number and aliHandler to wd_Alipay;
     * onInitSuccess does nothing, so outcome toasts come from aliHandler or from onInitFail, which
     * shows the ErrorMsg text and finishes.
     */
    private void goAlipay()
    {
        showDialog();

        NetHandler.wd_Alipay(PAct.this, mParam.order_no, aliHandler, new NetCallBack()
        {
            @Override
            public <T> void onInitSuccess(T t)
            {
            }

            @Override
            public <T> void onInitFail(T obj)
            {
                if (obj != null)
                {
                    String msg = ((ErrorMsg) obj).msg;
                    show(msg + "");
                } else
                {
                    show("支付失败");
                }
                PAct.this.finish();
            }
        });
    }

    /**
     * Fetches pay data for the order, then opens the URL built by getPayUrl from the returned
     * order number, amount and config in an external viewer and finishes. Without init data
     * nothing is opened, but the activity still closes.
     */
    private void goWXPay()
    {
        final AlertDialog alertDialog = showDialog();
        NetHandler.wd_WXPay(mParam.order_no, new NewNetCallBack<WXGFBean>()
        {
            @Override
            public void onSuccess(WXGFBean wxgfBean)
            {
                alertDialog.dismiss();
                String officialweixinconfig = wxgfBean.officialweixinconfig;
                String order_no = wxgfBean.order_no;
                double payamount = wxgfBean.payamount;
                NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
                if (sNewInitSdkBean != null)
                {
                    // Percent-encoding lets the config travel as one value inside the URL.
                    String s = Uri.encode(officialweixinconfig);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sNewInitSdkBean.getPayUrl(order_no, payamount + "", s))));

                }
                PAct.this.finish();
            }

            @Override
            public void onFail(OnetError onetError)
            {
                if (onetError != null)
                {
                    show(onetError.getMsg() + "");
                }
                alertDialog.dismiss();
                PAct.this.finish();
            }
        });
    }

    /**
     * Long toast; the empty-string append turns a null message into the text "null" instead of
     * throwing.
     */
    void show(String msg)
    {
        Toast.makeText(this, msg + "", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the order number and real_amount as text, then builds a RequestMsg from the returned
     * WFTData and starts PayPlugin's H5 flow with trade type PAY_WX_WAP. On success this method
     * does not finish the activity; onActivityResult is where results are toasted and the screen
     * closes.
     */
    private void gowftPay()
    {
        showDialog();
        NetHandler.wd_WFTpay(this, mParam.order_no, "" + mParam.real_amount, new NetCallBack()
        {
            @Override
            public <T> void onInitSuccess(T obj)
            {

                if (obj != null)
                {
                    WFTData wftData = (WFTData) obj;
                    RequestMsg msg = new RequestMsg();
                    msg.setMoney(Double.valueOf(wftData.getPayamount()));
                    msg.setTokenId(wftData.getToken_id());
                    msg.setOutTradeNo(wftData.getOrder_no());
                    //威富通
                    msg.setTradeType(MainApplication.PAY_WX_WAP);

                    PayPlugin.unifiedH5Pay(PAct.this, msg);
                }
            }

            @Override
            public <T> void onInitFail(T obj)
            {
                String s = "";

                if (obj != null)
                {
                    s = ((ErrorMsg) obj).msg;
                }
                show("支付失败 " + s);
                PAct.this.finish();
            }
        });
    }

    /**
     * Pays the order from the balance; on either outcome it calls getpayaccount with no callback,
     * then toasts and finishes.
     */
    private void payYXB()
    {
        showDialog();
        NetHandler.wd_TYBPay(mParam.order_no, new NetCallBack()
        {
            @Override
            public <T> void onInitSuccess(T obj)
            {
                NetHandler.getpayaccount(null);
                show("支付成功 ");
                PAct.this.finish();
            }

            @Override
            public <T> void onInitFail(T obj)
            {
                NetHandler.getpayaccount(null);
                show("支付失败 ");
                PAct.this.finish();
            }
        });
    }

    /**
     * Dispatches on payType: 1 to goAlipay, 2 to gowftPay, 3 to payYXB, 4 to goWXPay; with no
     * selection yet (0) a tap does nothing.
     */
    private void toPay()
    {
        switch (payType)
        {
            case 1:
                goAlipay();
                break;
            case 2:
                gowftPay();
                break;
            case 3:
                payYXB();
                break;
            case 4:
                goWXPay();
                break;
            default:
                break;
        }
    }

    /**
     * The one progress dialog for payments; showDialog replaces it and onDestroy dismisses it.
     */
    private AlertDialog payingDialog;

    /**
     * Dismisses any earlier dialog so repeated pay taps leave only one on screen, and returns the
     * new one so goWXPay can dismiss it itself.
     */
    public AlertDialog showDialog()
    {
        if (payingDialog != null)
        {
            payingDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付中...");
        payingDialog = builder.show();
        return payingDialog;
    }

    /**
     * Several payment paths finish without dismissing the dialog, so it is closed here; a dialog
     * left showing after its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (payingDialog != null)
        {
            payingDialog.dismiss();
        }
    }

    /**
     * Result code 1180 reads a boolean "issc" extra and returns without finishing. Otherwise a
     * "resultCode" extra equal to success, ignoring case, means paid and any other value failed;
     * with no extras no toast is shown, and the activity finishes in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LG.e(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (resultCode == 1180)
        {
            if (data.getBooleanExtra("issc", false))
            {
                show("支付成功");
            } else
            {
                show("支付失败");
            }
            return;
        }
        if (data != null && data.getExtras() != null)
        {
            String result = data.getExtras().getString("resultCode");
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success"))
            {
                show("支付成功");
            } else
            {
                show("支付失败");
            }
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
