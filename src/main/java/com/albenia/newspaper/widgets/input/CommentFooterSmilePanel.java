/*
 * Builds a row of clickable smiley images from two parallel string arrays, followed by a delete
 * label. It tells one settable listener which smiley text was tapped, or that delete was tapped.
 * The listener is read when a tap happens, so a tap before setOnSimleListener does nothing.
 */
package com.albenia.newspaper.widgets.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.SmileHelper;

/**
 * The smiley panel under a comment input: one image per smiley of the arrays, then a delete word.
 */
public class CommentFooterSmilePanel extends LinearLayout {
    private OnSimleListener onSimleListener;

    public interface OnSimleListener {
        void onSimle(String smile);

        void onDelete();
    }

    public CommentFooterSmilePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] texts = getResources().getStringArray(R.array.default_smiley_texts);
        // This array is read at the text array's indexes, so it needs at least as many entries as
        // there are texts.
        String[] imgs = getResources().getStringArray(R.array.default_smiley_imgs);
        // Each image is 32 dp square. For example, at density 2.0 that is 64 pixels, truncated to
        // an int.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            // Held in a final local so each click listener reports its own smiley text.
            final String smile = texts[i];
            ImageView image = new ImageView(context);
            image.setImageResource(SmileHelper.getResidByName(context, imgs[i] + ".png"));
            image.setContentDescription(smile);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSimleListener != null) {
                        onSimleListener.onSimle(smile);
                    }
                }
            });
            addView(image, new LayoutParams(size, size));
        }
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSimleListener != null) {
                    onSimleListener.onDelete();
                }
            }
        });
        addView(delete);
    }

    public void setOnSimleListener(OnSimleListener onSimleListener) {
        this.onSimleListener = onSimleListener;
    }
}
