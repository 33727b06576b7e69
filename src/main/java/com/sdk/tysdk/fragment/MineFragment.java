/*
 * Fragment on NewBaseF that also holds a MineFragActionListener, set by newInstance next to the
 * jump listener given to the parent.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class MineFragment extends NewBaseF {
    public static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Package-private and held only here, not in the arguments Bundle, so it stays null on any
     * instance made through a constructor rather than newInstance.
     */
    MineFragActionListener actionListener;

    public MineFragment() {
        this(null);
    }

    public MineFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static MineFragment newInstance(MineFragActionListener actionListener, OnFragJumpListener onFragJumpListener) {
        MineFragment fragment = new MineFragment(onFragJumpListener);
        fragment.actionListener = actionListener;
        return fragment;
    }
}
