/*
 * Fragment on NewBaseF that only forwards a jump listener to the parent. The no-argument
 * constructor, the one Android calls on recreation, forwards null, and newInstance attaches no
 * arguments.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class GiftCenterFra extends NewBaseF {
    public static final String TAG = GiftCenterFra.class.getSimpleName();

    public GiftCenterFra() {
        this(null);
    }

    public GiftCenterFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static GiftCenterFra newInstance(OnFragJumpListener onFragJumpListener) {
        return new GiftCenterFra(onFragJumpListener);
    }
}
