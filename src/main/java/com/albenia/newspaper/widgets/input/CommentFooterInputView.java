/*
 * Footer where a user types a comment, adds smiles from a panel and sends. Send trims the text for
 * checking and passes the untrimmed text to OnMultiInputListener only when it is non-empty and
 * within Constant.MESSAGE_MAX_LENGTH; otherwise it shows a toast. The smile panel and soft
 * keyboard alternate: opening the panel hides the keyboard, closing it with the button posts
 * MESSAGE_SOFT_SHOW to mHandler to reopen it, and touching the field closes the panel. A global
 * layout listener measures how far the keyboard pushes up the visible frame and sizes softView to
 * match, which needs setNewThis to supply the Activity before the first layout pass.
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
import com.albenia.newspaper.R;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.ActivityUtils;
import com.albenia.newspaper.Constant;

/**
 * 评论底部的输入框（文字与表情）
 * 
 */
public class CommentFooterInputView extends LinearLayout {

	final static String TAG = "CommentFooterInputView";

	/**
	 * Values of msg.what that mHandler switches on.
	 */
	final static int MESSAGE_SOFT_HIDE = 7;
	final static int MESSAGE_SOFT_SHOW = 8;
	final static int MESSAGE_PANEL_SHOW = 9;

	private ImageButton commentFooter_smileButton;

	private EditText commentFooter_word_inputEdit;

	private TextView commentFooter_sendarea_sendText; 
	private CommentFooterSmilePanel commentFooter_simlePanel;
	private View commentFooter_wordLayout;
	/**
	 * Spacer whose height the global layout listener sets to the measured keyboard height.
	 */
	View softView;

	private Context mContext;

	LayoutInflater mInfalter;
	/**
	 * Activity whose window frame onGlobalLayout measures; it is dereferenced there, so it must be
	 * set before layout.
	 */
	Activity newThis;
	
	OnMultiInputListener onMultiInputListener;

	public CommentFooterInputView(Context context) {
		super(context, null);
		mContext = context;
		initView();
	}

	public CommentFooterInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	private void initView() {
		mInfalter = LayoutInflater.from(mContext);
		// Inflating into this view lets the findViewById calls below find the footer's children.
		mInfalter.inflate(R.layout.im_widgets_footerinputview, this);

		commentFooter_smileButton = (ImageButton) findViewById(R.id.commentFooter_smileButton);
		commentFooter_word_inputEdit = (EditText) findViewById(R.id.commentFooter_word_inputEdit);
 
		commentFooter_sendarea_sendText = (TextView) findViewById(R.id.commentFooter_sendarea_sendText); 
		
		commentFooter_simlePanel = (CommentFooterSmilePanel) findViewById(R.id.commentFooter_simlePanel); 
		commentFooter_wordLayout = findViewById(R.id.commentFooter_wordLayout);
		this.softView = findViewById(R.id.softView);
		init();
	}
 
	InputMethodManager inputManager = null;

	private void init() {
		inputManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		initEvents();
		// Hides the panel if the layout starts it visible and clears the button's selected state.
		dimissPanel();
	}

	/**
	 * 初始化各个ui事件
	 */
	private void initEvents() {
		setInitPanelClick();
		commentFooter_word_inputEdit.addTextChangedListener(new InputEditWatcher());
		
		commentFooter_sendarea_sendText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed copy serves only for the checks. For "  hi " the length checked is
				// 2, while the listener receives "  hi " as typed.
				String content = commentFooter_word_inputEdit.getText().toString().trim();
				
				if (onMultiInputListener != null && content.length() > 0) {
					if(content.length()<=Constant.MESSAGE_MAX_LENGTH){
						onMultiInputListener.onSendWordMessage(commentFooter_word_inputEdit.getText().toString());
					}else
					{ 
						ToastUtil.show(mContext,"发送内容长度最大不得超过1500！");
					}
					
					
				} else {
					ToastUtil.getMyToast();
					ToastUtil.show(mContext,"发布评论内容不能为空！");
				}
			}
		});
 
 
		commentFooter_smileButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationHelper.getScaleAnimation()); 
 
				// A tap flips the panel. Opening hides the keyboard; closing queues a message that
				// refocuses the field and shows the keyboard.
				if (commentFooter_simlePanel.getVisibility() != View.VISIBLE) {
					showPanelWithSmile();
					v.setSelected(true);
 
				} else {
					v.setSelected(false);
					dimissPanel();
					// Going through mHandler runs the refocus after this click handling has
					// returned.
					mHandler.sendEmptyMessage(MESSAGE_SOFT_SHOW);
 
				}
			}
		});
		
		
		ViewTreeObserver vto = commentFooter_word_inputEdit.getViewTreeObserver();   
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout() {   
		            // heightDiff is root height minus the bottom of the visible frame. With root
		            // 1920 and bottom 1100 it is 820, so softView becomes 820 tall; values under
		            // 200 count as no keyboard, and it is always 0 when isInitStatusColor is
		            // false.
		            Rect r = new Rect();
		            //r will be populated with the coordinates of your view that area still visible.
		            newThis.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		            int rootHeight  = newThis.getWindow().getDecorView().getRootView().getHeight();
		            int heightDiff = rootHeight - r.bottom ;

		            if(!NewsAppHelper.isInitStatusColor()){
		            	heightDiff = 0;
		            }else
		            {
		            	if(heightDiff<200){
		            		heightDiff = 0;
		            	}
		            }
		            // setLayoutParams requests another layout, which fires this listener again, so
		            // it runs only when the height actually changes.
		            if(softView.getHeight() != (heightDiff)){
		            	softView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, heightDiff));		             
		            }
		            
		        }
		 });
	}

	/**
	 * Returns true only when the panel was open and is now closed, so the caller can consume the
	 * back press; the keyboard is hidden either way.
	 */
	public boolean onBackPressd() {
		clearFoucsInput();
		return dimissPanel();
	}

	/**
	 * 给输入框赋予焦点
	 */
	public void requestFocusInput() {
		commentFooter_word_inputEdit.requestFocus();
		ActivityUtils.showSoft(commentFooter_word_inputEdit, mContext);
	}

	/**
	 * 清除输入框的焦点
	 */
	public void clearFoucsInput() {
		ActivityUtils.hideSoft(commentFooter_word_inputEdit, mContext); 
	}
 
	/**
	 * 隐藏面板
	 * 
	 * @return
	 */
	private boolean dimissPanel() {
		// Reports whether the panel was visible before this call.
		boolean open = false;
		if (commentFooter_simlePanel.getVisibility() == View.VISIBLE) {
			commentFooter_simlePanel.setVisibility(View.GONE); 
			commentFooter_smileButton.setSelected(false);
			open = true;
		} 
		return open;
	}

	/**
	 * 切换成表情面板
	 */
	private void showPanelWithSmile() {
		commentFooter_simlePanel.setVisibility(View.VISIBLE);
		// Flag 2 is HIDE_NOT_ALWAYS, which hides the keyboard unless it was forced open.
		inputManager.hideSoftInputFromWindow(
				commentFooter_word_inputEdit.getWindowToken(), 2);
	}
 
 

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
	 * 初始化面板事件
	 */
	private void setInitPanelClick() {
		 
		commentFooter_simlePanel.setOnSimleListener(new CommentFooterSmilePanel.OnSimleListener() {

			@Override
			public void onSimle(String smile) {
				// Appends at the end of the text, not at the cursor.
				commentFooter_word_inputEdit.append(SmileHelper.getInstance(mContext).convertSmileToSpans(smile));
			}

			@Override
			public void onDelete() {
				// Example: cursor at 5 and the last "/" before it at 2. If isSmileSpan accepts
				// range 2 to 5, those three characters go; otherwise only the character at 4 goes,
				// because tempStr.length() - 1 equals selectionStart - 1.
				Spannable span = commentFooter_word_inputEdit.getEditableText();
				int size = span.length();
				if (size > 0) {
					int selectionStart = commentFooter_word_inputEdit
							.getSelectionStart();
					if (selectionStart > 0) {
						String body = commentFooter_word_inputEdit.getText()
								.toString();
						if (!TextUtils.isEmpty(body)) {
							String tempStr = body
									.substring(0, selectionStart);
							// Deletes from the last "/" before the cursor when that "/" up to the
							// cursor is one smile. Otherwise only one character is removed.
							int i = tempStr.lastIndexOf("/");

							if (i != -1 && NightCommentFooterInputView.isSmileSpan(span, i, selectionStart)) {
								commentFooter_word_inputEdit.getEditableText()
										.delete(i, selectionStart);
							} else {
								commentFooter_word_inputEdit.getEditableText()
										.delete(tempStr.length() - 1,
												selectionStart);
							}
						}
					}
				}

			}
		});
		// Returning false lets the EditText still handle the touch, placing the cursor and raising
		// the keyboard.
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
	 * 清空输入框的内容
	 */
	public void clearData() {
		// Setting empty text also runs InputEditWatcher.
		commentFooter_word_inputEdit.setText("");
	} 
	
 
	
	/**
	 * 输入文本监听
	 */
	private class InputEditWatcher implements TextWatcher{

		/**
		 * Runs after every edit and shows the toast while the text is over the limit, without
		 * cutting it.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			//1500最大发送内容
			if(NewsUtil.isLargerWithMaxLength(s))
			{
				ToastUtil.show(mContext, "发送内容长度最大不得超过1500！");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { 
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			 
			
		}
	}
	
 	
	/**
	 * 监听事件接口
	 * */
	public interface OnMultiInputListener {

		/**
		 * 发送文本消息
		 * 
		 * @param word
		 */
		public void onSendWordMessage(String word);

 
	}
	
	/**
	 * 设置监听事件
	 * 
	 * @param onMultiInputListener
	 */
	public void setOnMultiInputListener(
			OnMultiInputListener onMultiInputListener) {
		// With no listener set, every tap on send shows the empty-content toast, whatever the
		// text.
		this.onMultiInputListener = onMultiInputListener;
	}

	/**
	 * Must be called before the first layout pass, since onGlobalLayout reads this Activity's
	 * window.
	 */
	public void setNewThis(Activity newThis) {
		this.newThis = newThis;
	}
	
	
}
