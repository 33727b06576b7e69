/*
 * Fragment on NewBaseF whose factory stores one string under the key "param" in its arguments
 * Bundle.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class CurrentGameFragment extends NewBaseF {
    public static final String TAG = CurrentGameFragment.class.getSimpleName();

    public CurrentGameFragment() {
        this(null);
    }

    public CurrentGameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The string goes into the arguments Bundle, which Android keeps across recreation, whereas
     * the listener is only passed to the constructor and is null on a recreated instance.
     */
    public static CurrentGameFragment newInstance(String param, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("param", param);
        CurrentGameFragment fragment = new CurrentGameFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }
}
