/*
 * Fragment on NewBaseF whose factories store a url, a title and an optional TYPayParam in its
 * arguments Bundle under the keys "url", "title" and "payParam".
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF {
    public static final String TAG = WebViewFragment.class.getSimpleName();

    public WebViewFragment() {
        this(null);
    }

    public WebViewFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Delegates with a null payParam, which the Bundle then holds as a null entry under
     * "payParam".
     */
    public static WebViewFragment newInstance(String url, String title, OnFragJumpListener onFragJumpListener) {
        return newInstance(url, title, null, onFragJumpListener);
    }

    /**
     * All three values live in the arguments Bundle and survive recreation; the listener is only
     * passed to the constructor.
     */
    public static WebViewFragment newInstance(String url, String title, TYPayParam payParam, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putSerializable("payParam", payParam);
        WebViewFragment fragment = new WebViewFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }
}
