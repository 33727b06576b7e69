/*
 * Typed result callback; NetHandler invokes one method per request, on the main thread.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetError;

public interface NewNetCallBack<T> {
    void onSuccess(T t);

    void onFail(OnetError error);
}
