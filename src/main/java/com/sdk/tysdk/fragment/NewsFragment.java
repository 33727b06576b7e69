/*
 * Fragment on NewBaseF that passes only its jump listener to the parent; the no-argument
 * constructor passes null, and newInstance adds no arguments.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class NewsFragment extends NewBaseF {
    public static final String TAG = NewsFragment.class.getSimpleName();

    public NewsFragment() {
        this(null);
    }

    public NewsFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static NewsFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new NewsFragment(onFragJumpListener);
    }
}
