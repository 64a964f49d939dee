/*
 * Builds one zoomable PhotoView per pager page and loads the picture at the "url" argument into it
 * through the app's asynchronous image manager. Taps on the picture go to an optional listener.
 */
package com.albenia.newspaper.ui.browse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.newspaper.NewsAppHelper;
import com.jaltebex.android.utility.image.load.Imager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable picture of a pager, from the web or a local file; a tap is handed to the listener.
 */
public class ImageDetailFragment extends Fragment {
    private BrowsePictureClickListener listener;

    public interface BrowsePictureClickListener {
        void clickImage();
    }

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The URL goes into the arguments so that a recreated fragment can still read it in
        // onCreateView.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageDetailFragment newInstance(String url, BrowsePictureClickListener listener) {
        ImageDetailFragment fragment = newInstance(url);
        // The listener is a plain field, set only by this factory.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView image = new PhotoView(getActivity());
        NewsAppHelper.getAsyncImageManager().loadImage(new Imager(getArguments().getString("url")), image);
        image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Fragments made by the one-argument newInstance, as the pager activity uses, have
                // no listener, so their taps do nothing.
                if (listener != null) {
                    listener.clickImage();
                }
            }
        });
        return image;
    }
}
