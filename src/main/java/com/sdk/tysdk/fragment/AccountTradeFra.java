/*
 * Fragment on NewBaseF whose only state is the jump listener handed up to it. The no-argument
 * constructor, which Android uses when it recreates fragments, passes null instead.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

/**
 * Silences the lint check that flags fragments with non-default constructors.
 */
@SuppressLint("ValidFragment")
public class AccountTradeFra extends NewBaseF {
    public static final String TAG = AccountTradeFra.class.getSimpleName();

    public AccountTradeFra() {
        this(null);
    }

    public AccountTradeFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AccountTradeFra newInstance(OnFragJumpListener onFragJumpListener) {
        return new AccountTradeFra(onFragJumpListener);
    }
}
