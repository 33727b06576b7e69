/*
 * Asks the server for new-message data and turns it into the floating view's notice text, its red
 * dot and the shared TYAppService.hasnewnotice flag. The response carries gift, system and coupon
 * numbers. Each positive one is stored through TYRUtils under its own key. When none is positive,
 * the largest stored value picks the text instead. The work runs in the network callback, using
 * the activity from construction as context for storage and the floating view.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.ipaynow.plugin.utils.StringUtils;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.tygrm.sdk.TYRUtils;

import org.json.JSONObject;

public class NewMsgNoticeRun implements Runnable {
	/**
	 * Used without a null check as the context for both stored values and the floating view, so it
	 * must be a live activity.
	 */
	private Activity mActivity;
	@Override
	public void run() {
		getNewMsgNotice();
	}
	public NewMsgNoticeRun(Activity activity) {
		this.mActivity = activity;
	}
	private void getNewMsgNotice() {
        NetHandler.getNewMsgNotice(new NewNetCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                Log.w("onSuccess", "gamePacke : " +t);
                Log.e("TAG",t);
                // The body must be a JSON object with gift, coupon and system fields. A missing
                // field or non-numeric text throws, is logged at the catch below, and leaves the
                // notice state and flag unchanged.
                if (t != null && !StringUtils.isEmpty(t)) {
                    try{
                        JSONObject obj = new JSONObject(t);
                        String gift = obj.get("gift").toString();
                        String coupon = obj.get("coupon").toString();
                        String system = obj.get("system").toString();
                        // hasNew records whether an earlier category in this response already set
                        // the text. A later category sets the text again only if its value is
                        // larger than the earlier ones. Example: gift 5, system 9, coupon 7 asks
                        // for the gift text, then the message text (9 > 5), and coupon is skipped
                        // because 7 is not above 9.
                        boolean hasNew = false;
                        if(Long.parseLong(gift) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(gift), "newMsgGiftTime");
                            FloatViewImpl.getInstance(mActivity).showNewMsgText("有新礼包");
                            hasNew = true;
                            //设置小红点显示
                            FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                        }
                        if(Long.parseLong(system) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(system), "newMsgMsgTime");
                            if(hasNew){
                                if(Long.parseLong(system)>Long.parseLong(gift)){
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                }
                            }else{
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                hasNew = true;
                                //设置小红点显示
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }
                        }
                        // Coupon is compared against system even when system was zero or less.
                        // That is harmless, because a positive coupon is always larger than such a
                        // value.
                        if(Long.parseLong(coupon) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(coupon), "newMsgDiscountTime");
                            if(hasNew){
                                if(Long.parseLong(coupon)>Long.parseLong(system)&&Long.parseLong(coupon)>Long.parseLong(gift)){
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                }
                            }else{
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                hasNew = true;
                                //设置小红点显示
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }
                        }
                        // Nothing new in this response, so the notice falls back to the values
                        // saved by earlier runs.
                        if(hasNew){
                            TYAppService.hasnewnotice = true;
                        }else{
                            long msgTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgMsgTime");
                            long giftTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgGiftTime");
                            long discountTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgDiscountTime");
                            // Picks the largest of the three stored values. Ties resolve toward
                            // the message, then the gift. Example: msg 8, gift 8, discount 3 gives
                            // latestTime 8 via giftTime, but the check below tests msgTime first,
                            // so the message text is shown.
                            long latestTime = 0;
                            if(msgTime > giftTime){
                                if (msgTime > discountTime){
                                    latestTime = msgTime;
                                }else{
                                    latestTime = discountTime;
                                }
                            }else{
                                if (giftTime > discountTime){
                                    latestTime = giftTime;
                                }else{
                                    latestTime = discountTime;
                                }
                            }
                            // All three stored values at zero or below means there is no notice at
                            // all: the flag and the red dot are cleared and nothing else runs.
                            if(latestTime <= 0){
                                TYAppService.hasnewnotice = false;
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(false);
                                return;
                            }else{
                                TYAppService.hasnewnotice = true;
                            }
                            //设置小红点显示
                            if(latestTime == msgTime){
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }else if(latestTime == giftTime){
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新礼包");
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }else{
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);

                            }
                        }
                    }catch (Exception e){
                        Log.e("NewMsgNoticeRun", "getNewMsgNotice: " + e);
                    }
                }
            }

            // A failed request changes nothing, so the flag and dot keep whatever an earlier run
            // set.
            @Override
            public void onFail(OnetError e) {
            }
        });
    }

}
