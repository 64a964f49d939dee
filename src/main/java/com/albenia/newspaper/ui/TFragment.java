package com.albenia.newspaper.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older tab fragments. setLayout(Bundle) names the layout through setLayoutId(int);
 * once it is inflated, init(), initView() and initData() run in that order, so a host that finds
 * the fragment after inflating its own layout can call onActivityResume() at once. findViewById
 * searches the fragment's own views.
 */
public abstract class TFragment extends Fragment implements View.OnClickListener {

    public Activity context;
    private int layoutId;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    protected abstract void setLayout(Bundle savedInstanceState);

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        setLayout(savedInstanceState);
        rootView = inflater.inflate(layoutId, container, false);
        init();
        initView();
        initData();
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void init() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Called by the tab host each time it shows this fragment.
     */
    public void onActivityResume() {
    }

    @Override
    public void onClick(View v) {
    }
}
