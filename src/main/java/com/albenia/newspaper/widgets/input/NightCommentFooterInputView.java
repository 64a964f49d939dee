/*
 * Builds a comment input bar for night and day modes: an edit field, a send button, a smile panel
 * and a spacer view sized to the keyboard gap. Construction inflates the layout, binds the child
 * views, wires the listeners, hides the panel and applies colors for the current view mode. Send
 * clicks pass the text to an OnMultiInputListener. The host activity must be given through
 * setNewThis before the first layout pass, because the global-layout listener measures that
 * activity's window. Opening the smile panel hides the keyboard, and closing it from the smile
 * button, or touching the edit field, moves focus back to the field.
 */
package com.albenia.newspaper.widgets.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.ActivityUtils;

/**
 * 文件名: NightCommentFooterInputView.java<br/>
 * 说明: 夜间模式评论输入框
 */
public class NightCommentFooterInputView extends LinearLayout {
    static final String TAG = "CommentFooterInputView";

    private CommentFooterSmilePanel commentFooter_simlePanel;

    private ImageButton commentFooter_smileButton;

    private TextView commentFooter_sendarea_sendText;

    private EditText commentFooter_word_inputEdit;

    private View commentFooter_wordLayout;

    /**
     * Spacer whose height is set by the global-layout listener to the gap below the visible window
     * frame, or 0.
     */
    View softView;

    View input_view;

    LayoutInflater mInfalter;

    private Context mContext;

    OnMultiInputListener onMultiInputListener;

    InputMethodManager inputManager = null;

    /**
     * Activity whose window is measured on every global layout; it is read without a null check,
     * so setNewThis has to run before the first layout.
     */
    Activity newThis;

    /**
     * Codes for mHandler; the smile button posts MESSAGE_SOFT_SHOW when it closes the panel.
     */
    static final int MESSAGE_SOFT_HIDE = 7;
    static final int MESSAGE_SOFT_SHOW = 8;
    static final int MESSAGE_PANEL_SHOW = 9;

    /**
     * Bound to the looper of the thread that constructs the view; SOFT_SHOW focuses the edit field
     * before asking for the keyboard.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SOFT_HIDE:
                    ActivityUtils.hideSoft(commentFooter_word_inputEdit, mContext);
                    break;

                case MESSAGE_SOFT_SHOW:
                    commentFooter_word_inputEdit.requestFocus();
                    ActivityUtils.showSoft(commentFooter_word_inputEdit, mContext);
                    break;
            }
        }
    };

    /**
     * The one-argument constructor passes null attributes; both constructors store the context and
     * go through initView.
     */
    public NightCommentFooterInputView(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public NightCommentFooterInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, and init runs
     * last because the listeners it installs use the views found here.
     */
    private void initView() {
        mInfalter = LayoutInflater.from(mContext);
        mInfalter.inflate(R.layout.im_widgets_footerinputview, this);

        commentFooter_smileButton = (ImageButton) findViewById(R.id.commentFooter_smileButton);
        commentFooter_word_inputEdit = (EditText) findViewById(R.id.commentFooter_word_inputEdit);
        commentFooter_sendarea_sendText = (TextView) findViewById(R.id.commentFooter_sendarea_sendText);
        commentFooter_simlePanel = (CommentFooterSmilePanel) findViewById(R.id.commentFooter_simlePanel);
        commentFooter_wordLayout = findViewById(R.id.commentFooter_wordLayout);
        softView = findViewById(R.id.softView);
        input_view = findViewById(R.id.input_view);
        init();
    }

    /**
     * The input manager is fetched before the listeners are wired, because showPanelWithSmile uses
     * it; dimissPanel then forces the panel to GONE as the starting state.
     */
    private void init() {
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initEvents();
        dimissPanel();
        updateViewMode();
    }

    /**
     * Reads the mode from NewsManager on each call, so it is public and can be called again after
     * the mode changes; true selects the night_* colors and drawables, false the default
     * send-button drawables.
     */
    public void updateViewMode() {
        if (NewsManager.get().getNewsDetailViewMode()) {
            input_view.setBackgroundColor(getResources().getColor(R.color.night_input_color));
            commentFooter_wordLayout.setBackgroundResource(R.drawable.input_btn_night_comment_normal);
            commentFooter_simlePanel.setBackgroundResource(R.color.night_input_color);
            commentFooter_sendarea_sendText.setBackgroundResource(R.drawable.input_btn_night_comment_normal);
            commentFooter_word_inputEdit.setTextColor(getResources().getColor(R.color.night_bai_color));
        } else {
            input_view.setBackgroundResource(R.drawable.btn_bg);
            commentFooter_wordLayout.setBackgroundResource(R.drawable.input_btn_send);
            commentFooter_simlePanel.setBackgroundResource(R.drawable.input_btn_send);
            commentFooter_sendarea_sendText.setBackgroundResource(R.drawable.input_btn_send);
            commentFooter_word_inputEdit.setTextColor(getResources().getColor(R.color.night_text_color));
        }
    }

    private void initEvents() {
        setInitPanelClick();
        commentFooter_word_inputEdit.addTextChangedListener(new InputEditWatcher());
        commentFooter_sendarea_sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is sent only when a listener is set and the trimmed text is not empty; the
                // listener gets the untrimmed text, so leading and trailing spaces are kept.
                String content = commentFooter_word_inputEdit.getText().toString().trim();
                if (onMultiInputListener != null && content.length() > 0) {
                    onMultiInputListener.onSendWordMessage(commentFooter_word_inputEdit.getText().toString());
                } else {
                    ToastUtil.getMyToast();
                    ToastUtil.show(mContext, "发布评论内容不能为空！");
                }
            }
        });

        commentFooter_smileButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles on the panel's visibility: a hidden panel is shown and the button
                // selected; a visible one is closed and MESSAGE_SOFT_SHOW is posted, so the
                // keyboard comes back after this click finishes.
                v.startAnimation(AnimationHelper.getScaleAnimation());
                if (commentFooter_simlePanel.getVisibility() != View.VISIBLE) {
                    showPanelWithSmile();
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                    dimissPanel();
                    mHandler.sendEmptyMessage(MESSAGE_SOFT_SHOW);
                }
            }
        });

        // Runs on every layout of the edit field's tree and resizes softView to the space taken
        // below the visible frame.
        commentFooter_word_inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                newThis.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = newThis.getWindow().getDecorView().getRootView().getHeight();
                // Example: a root height of 1920 and a visible bottom of 1100 give 820, so
                // softView becomes 820 high; a bottom of 1794 gives 126, which the rule below
                // turns into 0.
                int heightDifference = screenHeight - r.bottom;

                // When NewsAppHelper.isInitStatusColor() is false the spacer is always collapsed;
                // otherwise gaps under 200 pixels count as 0.
                if (!NewsAppHelper.isInitStatusColor()) {
                    heightDifference = 0;
                } else {
                    if (heightDifference < 200) {
                        heightDifference = 0;
                    }
                }

                // Layout params are set only when the height changes, since setting them triggers
                // another layout pass and this listener again.
                if (softView.getHeight() != heightDifference) {
                    softView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, heightDifference));
                }
            }
        });
    }

    /**
     * 按返回键时隐藏软键盘;如果表情面板正在显示,则隐藏并返回true,否则返回false
     */
    public boolean onBackPressd() {
        // Hides the keyboard every time, then returns whether a visible panel was closed, so the
        // caller can consume the back press only in that case.
        clearFoucsInput();
        return dimissPanel();
    }

    public void requestFocusInput() {
        commentFooter_word_inputEdit.requestFocus();
        ActivityUtils.showSoft(commentFooter_word_inputEdit, mContext);
    }

    public void clearFoucsInput() {
        ActivityUtils.hideSoft(commentFooter_word_inputEdit, mContext);
    }

    /**
     * 如果点击过表情图标显示表情面板,则隐藏并返回true,否则返回false
     */
    private boolean dimissPanel() {
        // Also clears the smile button's selected state, keeping it in step with the panel; it
        // returns false and changes nothing when the panel is already hidden.
        boolean dismissed = false;
        if (commentFooter_simlePanel.getVisibility() == View.VISIBLE) {
            commentFooter_simlePanel.setVisibility(View.GONE);
            commentFooter_smileButton.setSelected(false);
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * HIDE_NOT_ALWAYS asks the input manager to hide the keyboard unless it was opened explicitly
     * by the user.
     */
    private void showPanelWithSmile() {
        commentFooter_simlePanel.setVisibility(View.VISIBLE);
        inputManager.hideSoftInputFromWindow(commentFooter_word_inputEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 设置表情点击监听
     */
    private void setInitPanelClick() {
        commentFooter_simlePanel.setOnSimleListener(new CommentFooterSmilePanel.OnSimleListener() {

            @Override
            public void onSimle(String smile) {
                // The converted smile is always appended at the end of the text, not at the
                // cursor.
                commentFooter_word_inputEdit.append(SmileHelper.getInstance(mContext).convertSmileToSpans(
                        smile));
            }

            @Override
            public void onDelete() {
                Spannable span = commentFooter_word_inputEdit.getEditableText();
                int size = span.length();
                if (size > 0) {
                    int selectionStart = commentFooter_word_inputEdit.getSelectionStart();
                    if (selectionStart > 0) {
                        String body = commentFooter_word_inputEdit.getText().toString();
                        if (!TextUtils.isEmpty(body)) {
                            // Example: in "ab/xy" with the cursor at 5, tempStr is "ab/xy" and i
                            // is 2; if "/xy" is one ReplacementSpan, 2 to 5 is deleted, leaving
                            // "ab". With the cursor at 2, there is no "/" in "ab", so only "b" is
                            // removed.
                            String tempStr = body.substring(0, selectionStart);
                            int i = tempStr.lastIndexOf("/");// 取得最后一个/的位置
                            if (i != -1 && isSmileSpan(span, i, selectionStart)) {
                                // When that "/" up to the cursor is one smile span, the whole
                                // smile code is removed.
                                commentFooter_word_inputEdit.getEditableText().delete(i, selectionStart);
                            } else {
                                // Otherwise only the single character before the cursor is
                                // removed.
                                commentFooter_word_inputEdit.getEditableText().delete(tempStr.length() - 1,
                                        selectionStart);
                            }
                        }
                    }
                }
            }
        });
        // Touching the field closes the panel and moves focus; returning false lets the edit field
        // still handle the touch itself.
        commentFooter_word_inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dimissPanel();
                v.requestFocus();
                commentFooter_wordLayout.requestFocus();
                return false;
            }
        });
    }

    /**
     * True only when some ReplacementSpan starts exactly at start and ends exactly at end; spans
     * that just overlap the range do not count.
     */
    static boolean isSmileSpan(Spannable span, int start, int end) {
        for (ReplacementSpan s : span.getSpans(start, end, ReplacementSpan.class)) {
            if (span.getSpanStart(s) == start && span.getSpanEnd(s) == end) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空上次的输入数据
     */
    public void clearData() {
        // Setting empty text also runs InputEditWatcher.afterTextChanged with the empty text.
        commentFooter_word_inputEdit.setText("");
    }

    /**
     * 对外开放发送消息接口,回调接口
     */
    public interface OnMultiInputListener {

        void onSendWordMessage(String content);
    }

    /**
     * Replaces any previous listener; while it is null, send clicks only show the empty-content
     * toast.
     */
    public void setOnMultiInputListener(OnMultiInputListener onMultiInputListener) {
        this.onMultiInputListener = onMultiInputListener;
    }

    private class InputEditWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only shows a warning when NewsUtil reports the text as too long; the text itself is
            // left as it is.
            if (NewsUtil.isLargerWithMaxLength(s)) {
                ToastUtil.show(mContext, "发送内容长度最大不得超过1500！");
                return;
            }
        }
    }

    /**
     * Must be called by the host with its activity before this view is laid out.
     */
    public void setNewThis(Activity newThis) {
        this.newThis = newThis;
    }
}
