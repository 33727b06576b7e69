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
                if (t != null && !StringUtils.isEmpty(t)) {
                    try{
                        JSONObject obj = new JSONObject(t);
                        String gift = obj.get("gift").toString();
                        String coupon = obj.get("coupon").toString();
                        String system = obj.get("system").toString();
                        boolean iscanExite = false;
                        if(Long.parseLong(gift) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(gift), "newMsgGiftTime");
                            FloatViewImpl.getInstance(mActivity).showNewMsgText("有新礼包");
                            iscanExite = true;
                            //设置小红点显示
                            FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                        }
                        if(Long.parseLong(system) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(system), "newMsgMsgTime");
                            if(iscanExite){
                                if(Long.parseLong(system)>Long.parseLong(gift)){
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                }
                            }else{
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                iscanExite = true;
                                //设置小红点显示
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }
                        }
                        if(Long.parseLong(coupon) > 0){
                            TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(coupon), "newMsgDiscountTime");
                            if(iscanExite){
                                if(Long.parseLong(coupon)>Long.parseLong(system)&&Long.parseLong(coupon)>Long.parseLong(gift)){
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                }
                            }else{
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                iscanExite = true;
                                //设置小红点显示
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }
                        }
                        if(iscanExite){
                            TYAppService.hasnewnotice = true;
                        }else{
                            long time1 = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgMsgTime");
                            long time2 = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgGiftTime");
                            long time3 = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgDiscountTime");
                            int j2 =time2 < 0 ? -1 : (time2 == 0 ? 0 : 1);
                            long time4 = 0;
                            if(time1 > time2){
                                if (time1 > time3){
                                    time4 = time1;
                                }else{
                                    time4 = time3;
                                }
                            }else{
                                if (time2 > time3){
                                    time4 = time2;
                                }else{
                                    time4 = time3;
                                }
                            }
                            if(time4 <= 0){
                                TYAppService.hasnewnotice = false;
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(false);
                                return;
                            }else{
                                TYAppService.hasnewnotice = true;
                            }
                            //设置小红点显示
                            if(time4 == time1){
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                            }else if(time4 == time2){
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

            @Override
            public void onFail(OnetError e) {
            }
        });
    }

}
