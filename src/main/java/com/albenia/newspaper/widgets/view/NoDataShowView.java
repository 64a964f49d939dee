/*
 * Shows a placeholder panel for either "no network" or "no data", one at a time, and plays looping
 * animations on the chosen panel's images. The constructors inflate the layout, cache its views
 * and attach tap handlers, and a tap on either panel asks the registered listener to reload.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.AnimationHelper;

public class NoDataShowView extends LinearLayout
{

    private Context mcontext;

    private TextView nodatatxt;
    private ImageView nodataImage;
    private ImageView loading_shadow;
    private View view_nowifi;

    private View view_nodata;

    private ImageView no_wifi;
    private ImageView no_wifi_shadow;

    /**
     * Implemented by the host to retry loading when the user taps either panel.
     */
    public interface OnReloadListener
    {
        public void reStartLoad();
    }

    /**
     * May be null. Each tap checks it and does nothing when no listener is set.
     */
    OnReloadListener onReLoadListener;

    public NoDataShowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mcontext = context;
        init(mcontext);
    }

    public NoDataShowView(Context context)
    {
        super(context);
        this.mcontext = context;
        init(mcontext);
    }

    public void init(Context context)
    {
        // Inflating with this view as the root attaches the layout's children directly to this
        // view.
        View localView = LayoutInflater.from(context).inflate(
                R.layout.layout_nodata, this);
        nodatatxt = (TextView) localView.findViewById(R.id.data_no_view);
        nodataImage = (ImageView) localView.findViewById(R.id.data_no_image);
        loading_shadow = (ImageView) localView.findViewById(R.id.loading_shadow);

        view_nowifi = localView.findViewById(R.id.nodata_nonetwork);
        view_nodata = localView.findViewById(R.id.nodata_nodata);

        no_wifi = (ImageView) localView.findViewById(R.id.no_wifi);
        no_wifi_shadow = (ImageView) localView.findViewById(R.id.no_wifi_shadow);
        // Tap handlers are attached only after both panel views have been found.
        init();
    }

    private void init()
    {
        view_nodata.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (onReLoadListener != null)
                {
                    onReLoadListener.reStartLoad();
                }
            }
        });

        view_nowifi.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onReLoadListener != null)
                {
                    onReLoadListener.reStartLoad();
                }
            }
        });
    }

    public void setResId(int resid)
    {
        // Changes only the image on the no-data panel, not the no-network one.
        nodataImage.setImageResource(resid);
    }

    public void showNoWifiView()
    {
        // Starts the animation first, then shows the no-network panel and hides the no-data panel.
        startConnectAnimation();
        view_nowifi.setVisibility(VISIBLE);
        view_nodata.setVisibility(GONE);
    }

    public void showNoDataMessage(String message)
    {
        // Sets the message before showing the no-data panel and hiding the no-network panel.
        nodatatxt.setText(message);
        startEmptyAnimation();
        view_nowifi.setVisibility(GONE);
        view_nodata.setVisibility(VISIBLE);
    }

    public void setOnReloadListener(OnReloadListener reloadListener)
    {
        onReLoadListener = reloadListener;
    }

    public void startEmptyAnimation()
    {
        // Each view is checked for null, so a layout missing one of these ids skips that animation
        // instead of failing.
        if (loading_shadow != null)
        {
            loading_shadow.startAnimation(AnimationHelper.getScaleNonStopAnimation(500));
        }
        if (nodataImage != null)
        {
            nodataImage.startAnimation(AnimationHelper.getTranslateNonStopAnimation(500));
        }
    }

    public void startConnectAnimation()
    {
        // Plays the same scale and translate pair, with the same 500 argument, as
        // startEmptyAnimation, on the no-network images.
        if (no_wifi_shadow != null)
        {
            no_wifi_shadow.startAnimation(AnimationHelper.getScaleNonStopAnimation(500));
        }
        if (no_wifi != null)
        {
            no_wifi.startAnimation(AnimationHelper.getTranslateNonStopAnimation(500));
        }
    }
}
