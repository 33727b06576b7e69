/*
 * Fragment on NewBaseF with no state beyond the jump listener given to the parent. The no-argument
 * constructor, used on system recreation, gives null, and newInstance sets no Bundle.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class OtherFragment extends NewBaseF {
    public static final String TAG = OtherFragment.class.getSimpleName();

    public OtherFragment() {
        this(null);
    }

    public OtherFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static OtherFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new OtherFragment(onFragJumpListener);
    }
}
