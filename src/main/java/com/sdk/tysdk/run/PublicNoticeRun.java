/*
 * Fetches the public notice and, when it has content, hands the text, the activity and the roll
 * count to TYRSDK to show as a window message. A failed request or empty content shows nothing.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.ipaynow.plugin.utils.StringUtils;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.tygrm.sdk.core.TYRSDK;

public class PublicNoticeRun implements Runnable {
    private Activity mActivity;

    @Override
    public void run() {
        getPublicNotice();
    }

    public PublicNoticeRun(Activity activity){
        this.mActivity = activity;
    }

    private void getPublicNotice() {
        NetHandler.getPublicNotice(new NewNetCallBack<GameAdbean>() {

            @Override
            public void onSuccess(GameAdbean t) {
                // Both a null bean and empty ad content are skipped, so setWindowMsg never
                // receives an empty notice.
                if(t != null && !StringUtils.isEmpty(t.getAdcontent())){
                    TYRSDK.getInstance().setWindowMsg(t.getAdcontent(), mActivity, t.getRoll_times());
                }
            }

            @Override
            public void onFail(OnetError e) {
            }
        });
    }
}
