package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The ad page of a gallery or an article pager: it stands for the native ad kept under the ad
 * wrapper's hash code at the given pager position. The ad services here answer "no ad", so the page
 * is an empty frame.
 */
public class NativeAdFragmentFactory extends Fragment {

    private static final String ARG_AD_WRAPPER_HASH_CODE = "adWrapperHashCode";
    private static final String ARG_POSITION = "position";

    public static NativeAdFragmentFactory newInstance(int adWrapperHashCode, int position) {
        NativeAdFragmentFactory fragment = new NativeAdFragmentFactory();
        Bundle args = new Bundle();
        args.putInt(ARG_AD_WRAPPER_HASH_CODE, adWrapperHashCode);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
