/*
 * Fragment on NewBaseF that passes only a jump listener to its parent; newInstance is a plain
 * constructor call with no arguments Bundle, and the no-argument constructor passes null.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class AddIDFragment extends NewBaseF {
    public static final String TAG = AddIDFragment.class.getSimpleName();

    public AddIDFragment() {
        this(null);
    }

    public AddIDFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AddIDFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new AddIDFragment(onFragJumpListener);
    }
}
