/*
 * Fragment on NewBaseF with no state of its own beyond the jump listener sent to the parent; the
 * no-argument constructor supplies null, and newInstance sets no arguments.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class ChangePasswordFragment extends NewBaseF {
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    public ChangePasswordFragment() {
        this(null);
    }

    public ChangePasswordFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static ChangePasswordFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new ChangePasswordFragment(onFragJumpListener);
    }
}
