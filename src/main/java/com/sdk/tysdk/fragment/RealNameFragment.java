/*
 * Fragment on NewBaseF whose sole state is the jump listener handed to the parent. The no-argument
 * constructor, used when Android recreates it, passes null, and newInstance attaches no arguments.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class RealNameFragment extends NewBaseF {
    public static final String TAG = RealNameFragment.class.getSimpleName();

    public RealNameFragment() {
        this(null);
    }

    public RealNameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static RealNameFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new RealNameFragment(onFragJumpListener);
    }
}
