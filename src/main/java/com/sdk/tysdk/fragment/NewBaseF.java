/*
 * Base fragment holding the OnFragJumpListener passed at construction. It adds back navigation,
 * short toasts, and a landscape hook called on configuration changes.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.widget.Toast;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public abstract class NewBaseF extends Fragment {
    protected OnFragJumpListener onFragJumpListener;

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        this.onFragJumpListener = onFragJumpListener;
    }

    protected void onBack() {
        getFragmentManager().popBackStack();
    }

    protected void show(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    void onScreenOrientationChange(boolean orientation) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes true for landscape and false for portrait or an undefined orientation; subclasses
        // in this package override onScreenOrientationChange, which does nothing by default.
        onScreenOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
