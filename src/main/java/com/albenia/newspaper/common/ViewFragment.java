/*
 * Builds each guide page as a bare image view. newInstance stores the drawable id in the
 * arguments, and onCreateView reads it back to show the picture.
 */
package com.albenia.newspaper.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the first-run guide: a picture filling the page.
 */
public class ViewFragment extends Fragment {

    public static ViewFragment newInstance(int drawableRes) {
        ViewFragment fragment = new ViewFragment();
        Bundle args = new Bundle();
        // The id is kept in the arguments, which the system restores when it recreates the
        // fragment.
        args.putInt("drawable", drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        // FIT_XY stretches the picture to the page's bounds, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(getArguments().getInt("drawable"));
        return image;
    }
}
