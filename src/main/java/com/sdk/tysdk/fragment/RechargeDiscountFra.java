/*
 * Fragment on NewBaseF with only constructors and no newInstance factory, so it is created
 * directly through one of them.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class RechargeDiscountFra extends NewBaseF {
    public static final String TAG = RechargeDiscountFra.class.getSimpleName();

    public RechargeDiscountFra() {
        this(null);
    }

    public RechargeDiscountFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }
}
