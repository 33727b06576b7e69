/*
 * Fragment on NewBaseF carrying just a jump listener, given to the parent constructor. Instances
 * made through the no-argument constructor, as on system recreation, get null.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class BindPhoneFragment extends NewBaseF {
    public static final String TAG = BindPhoneFragment.class.getSimpleName();

    public BindPhoneFragment() {
        this(null);
    }

    public BindPhoneFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static BindPhoneFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new BindPhoneFragment(onFragJumpListener);
    }
}
