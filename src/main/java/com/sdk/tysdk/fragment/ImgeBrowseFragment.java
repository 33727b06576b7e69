/*
 * Fragment on NewBaseF whose factory puts a string list under "imags" and an int under "position"
 * into its arguments Bundle.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImgeBrowseFragment extends NewBaseF {
    public static final String TAG = ImgeBrowseFragment.class.getSimpleName();

    public ImgeBrowseFragment() {
        this(null);
    }

    public ImgeBrowseFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Both values go through the Bundle, so they survive recreation; the listener does not. Code
     * that reads them back must use the same two keys.
     */
    public static ImgeBrowseFragment newInstance(ArrayList<String> imags, int position, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putStringArrayList("imags", imags);
        args.putInt("position", position);
        ImgeBrowseFragment fragment = new ImgeBrowseFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }
}
