/*
 * Fragment on NewBaseF whose factory stores a TYPayParam under the key "payParam" in its arguments
 * Bundle.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF {
    public static final String TAG = GamePayFragment.class.getSimpleName();

    public GamePayFragment() {
        this(null);
    }

    public GamePayFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static GamePayFragment newInstance(TYPayParam payParam, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        // putSerializable accepts this only because TYPayParam is Serializable. A null payParam is
        // stored as a null entry under the key.
        args.putSerializable("payParam", payParam);
        GamePayFragment fragment = new GamePayFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }
}
