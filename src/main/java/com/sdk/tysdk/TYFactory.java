/*
 * Builds SDK screens by name: getFragment matches a tag string against each fragment class's TAG
 * constant, logs the match, and creates that fragment with the caller's jump listener, turning the
 * JSON actionParam into a bean where a screen needs one. Any exception during creation is caught
 * and logged, so callers get null for an unknown tag, a missing required parameter or a failed
 * build. getTYApi hands out the TYSDKManager instance as the ITYApi interface.
 */
package com.sdk.tysdk;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.tysdk.bean.ImageBrowseParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYWebParam;
import com.sdk.tysdk.fragment.AccountTradeFra;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.BindPhoneFragment;
import com.sdk.tysdk.fragment.ChangePasswordFragment;
import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.fragment.ImgeBrowseFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RealNameFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.tygrm.sdk.TYRL;

public class TYFactory {

    /**
     * Returns whatever TYSDKManager.getInstance gives, typed as ITYApi so callers see only the
     * interface.
     */
    public static ITYApi getTYApi() {
        return TYSDKManager.getInstance();
    }

    /**
     * Returns a new fragment for tag, or null when no branch matches or creation fails; listener
     * is passed on only in the MineFragment branch, and actionParam is read only by the branches
     * that need it.
     */
    public static NewBaseF getFragment(MineFragActionListener listener,
                                       String tag, String actionParam, OnFragJumpListener jumpListener) {
        Log.w("WebViewFragment", "getFragment : ");
        NewBaseF fragment = null;
        // The try also covers tag.equals, so a null tag ends in the catch below and the method
        // returns null instead of throwing.
        try {


            if (tag.equals(AccountTradeFra.TAG)) {
                TYRL.e("4.0" + "创建" + AccountTradeFra.TAG);
                fragment = AccountTradeFra.newInstance(jumpListener);
            } else if (tag.equals(AddIDFragment.TAG)) {
                TYRL.e("4.0" + "创建" + AddIDFragment.TAG);
                fragment = AddIDFragment.newInstance(jumpListener);
            } else if (tag.equals(BindPhoneFragment.TAG)) {
                TYRL.e("4.0" + "创建" + BindPhoneFragment.TAG);
                fragment = BindPhoneFragment.newInstance(jumpListener);
            } else if (tag.equals(ChangePasswordFragment.TAG)) {
                TYRL.e("4.0" + "创建" + ChangePasswordFragment.TAG);
                fragment = ChangePasswordFragment.newInstance(jumpListener);
            } else if (tag.equals(ChooseDiscountFragment.TAG)) {
                TYRL.e("4.0" + "创建" + ChooseDiscountFragment.TAG);
                // With a null actionParam this branch leaves fragment null, so the caller gets
                // null.
                if (actionParam != null) {
                    fragment = ChooseDiscountFragment.newInstance(actionParam, jumpListener);
                }
            } else if (tag.equals(CurrentGameFragment.TAG)) {
                TYRL.e("4.0" + "创建" + CurrentGameFragment.TAG);
                fragment = CurrentGameFragment.newInstance(actionParam, jumpListener);
            } else if (tag.equals(GamePayFragment.TAG)) {
                TYRL.e("4.0" + "创建" + GamePayFragment.TAG);
                // Null or empty text returns null before any JSON parsing is tried.
                if (TextUtils.isEmpty(actionParam)) {
                    return null;
                }
                fragment = GamePayFragment.newInstance(JsonUtil.parseJsonToBean(actionParam,
                        TYPayParam.class), jumpListener);
            } else if (tag.equals(GiftCenterFra.TAG)) {
                TYRL.e("4.0" + "创建" + GiftCenterFra.TAG);
                fragment = GiftCenterFra.newInstance(jumpListener);
            } else if (tag.equals(ImgeBrowseFragment.TAG)) {
                TYRL.e("4.0" + "创建" + ImgeBrowseFragment.TAG);
                ImageBrowseParam imageBrowseParam = JsonUtil.parseJsonToBean(actionParam, ImageBrowseParam.class);
                // If parsing yields a null bean, reading its fields throws, the catch logs it and
                // null is returned.
                fragment = ImgeBrowseFragment.newInstance(imageBrowseParam.imags, imageBrowseParam.position, jumpListener);
            } else if (tag.equals(MineFragment.TAG)) {
                TYRL.e("4.0" + "创建" + MineFragment.TAG);
                fragment = MineFragment.newInstance(listener, jumpListener);
            } else if (tag.equals(NewsFragment.TAG)) {
                TYRL.e("4.0" + "创建" + NewsFragment.TAG);
                fragment = NewsFragment.newInstance(jumpListener);
            } else if (tag.equals(OtherFragment.TAG)) {
                TYRL.e("4.0" + "创建" + OtherFragment.TAG);
                fragment = OtherFragment.newInstance(jumpListener);
            } else if (tag.equals(PayTyFragment.TAG)) {
                TYRL.e("4.0" + "创建" + PayTyFragment.TAG);
                fragment = PayTyFragment.newInstance(jumpListener);
            } else if (tag.equals(RealNameFragment.TAG)) {
                TYRL.e("4.0" + "创建" + RealNameFragment.TAG);
                fragment = RealNameFragment.newInstance(jumpListener);
            } else if (tag.equals(RechargeDiscountFra.TAG)) {
                TYRL.e("4.0" + "创建" + RechargeDiscountFra.TAG);
                // Unlike the other branches, this one builds the fragment with its constructor
                // instead of newInstance.
                fragment = new RechargeDiscountFra(jumpListener);
            } else if (tag.equals(WebViewFragment.TAG)) {
                TYRL.e("4.0" + "创建" + WebViewFragment.TAG + "，" + actionParam);
                // The same actionParam is tried first as a payment bean; the result decides
                // between a plain web page and a payment page.
                TYPayParam payParam = JsonUtil.parseJsonToBean(actionParam,
                        TYPayParam.class);
                // A null or empty payment bean means the JSON describes a web page, so it is
                // parsed again as TYWebParam to get its url and title.
                if (payParam == null || payParam.isEmpty()) {
                    TYWebParam webParam = JsonUtil.parseJsonToBean(actionParam,
                            TYWebParam.class);
                    fragment = WebViewFragment.newInstance(webParam.url,
                            webParam.title
                            , jumpListener);
                } else {
                    // The payment page opens only when the init data in TYAppService is present,
                    // has a non-empty paygame URL and payCanWeb returns true; otherwise fragment
                    // stays null.
                    if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.paygame)
                            && TYAppService.sNewInitSdkBean.payCanWeb()) {
                        fragment = WebViewFragment.newInstance(TYAppService.sNewInitSdkBean.paygame, "支付", payParam, jumpListener);
                    }
                }
            }
        } catch (Exception e) {
            // Only the actionParam that led to the failure is logged, not the exception itself,
            // and fragment keeps whatever value it had when the exception was thrown.
            TYRL.e("创建frag出错，actionparam" + actionParam);
        }
        return fragment;
    }


}
