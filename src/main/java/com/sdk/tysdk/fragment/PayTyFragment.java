/*
 * Fragment on NewBaseF that forwards only a jump listener to its parent; newInstance is a bare
 * constructor call, and the no-argument constructor forwards null.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class PayTyFragment extends NewBaseF {
    public static final String TAG = PayTyFragment.class.getSimpleName();

    public PayTyFragment() {
        this(null);
    }

    public PayTyFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static PayTyFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new PayTyFragment(onFragJumpListener);
    }
}
