/*
 * Inflates a footer that holds a smiley button and a smiley panel, and wires them together. The
 * button toggles the panel, and it hides the soft keyboard of the attached EditText when it opens
 * the panel. A tapped smiley is turned into spans by SmileHelper and passed to the listener's
 * append. Delete removes the one character before the cursor of the attached EditText. The host
 * must call setHideSoftTextView and setOnMultiInputListener for these actions to work. The panel
 * starts hidden.
 */
package com.albenia.newspaper.widgets.input;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.SmileHelper;
import com.jaltebex.android.utility.ActivityUtils;

/**
 * The footer under a topic being written: a smiley button that opens the smiley panel, whose
 * smileys are appended to the text through the listener.
 */
public class NewTopicFooterInputView extends LinearLayout {
    protected Activity newThis;
    protected EditText hideSoftTextView;
    protected OnMultiInputListener onMultiInputListener;
    private CommentFooterSmilePanel commentFooter_simlePanel;

    public interface OnMultiInputListener {
        void append(Spannable content);
    }

    public NewTopicFooterInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.new_topic_footer_inputview, this);
        commentFooter_simlePanel = (CommentFooterSmilePanel) findViewById(R.id.commentFooter_simlePanel);
        commentFooter_simlePanel.setOnSimleListener(new CommentFooterSmilePanel.OnSimleListener() {
            @Override
            public void onSimle(String smile) {
                if (onMultiInputListener != null) {
                    onMultiInputListener.append(SmileHelper.getInstance(getContext()).convertSmileToSpans(smile));
                }
            }

            @Override
            public void onDelete() {
                // Needs the cursor past the first character. For example, with the cursor at 5,
                // the character at index 4 is removed. A cursor at 0, a negative selection or an
                // unset EditText leaves the text alone.
                if (hideSoftTextView != null && hideSoftTextView.getSelectionStart() > 0) {
                    int end = hideSoftTextView.getSelectionStart();
                    hideSoftTextView.getEditableText().delete(end - 1, end);
                }
            }
        });
        findViewById(R.id.commentFooter_smileButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dimissPanel returns true when it closed the panel, so a tap closes an open panel
                // and opens a closed one.
                if (!dimissPanel()) {
                    ActivityUtils.hideSoft(hideSoftTextView, getContext());
                    commentFooter_simlePanel.setVisibility(View.VISIBLE);
                }
            }
        });
        // The panel starts hidden, whatever visibility the layout gives it.
        dimissPanel();
    }

    public void setHideSoftTextView(EditText hideSoftTextView) {
        this.hideSoftTextView = hideSoftTextView;
    }

    public void setNewThis(Activity newThis) {
        this.newThis = newThis;
    }

    public void setOnMultiInputListener(OnMultiInputListener onMultiInputListener) {
        this.onMultiInputListener = onMultiInputListener;
    }

    /** Hides the smiley panel; true when it was showing. */
    public boolean dimissPanel() {
        if (commentFooter_simlePanel.getVisibility() == View.VISIBLE) {
            commentFooter_simlePanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
