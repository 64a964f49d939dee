/*
 * Builds the older screens' dialogs in two shapes. showMenu puts an AlertAdapter into a ListView
 * or a one-row GridView inside a plain Dialog, and maps the tapped row to an answer. showEditor
 * wraps a single EditText in an AlertDialog. Each public method only fixes the title, rows, answer
 * codes and layout type, then hands off to one of these two. Every method shows its dialog before
 * returning it, so callers keep the returned Dialog only to dismiss it later.
 */
package com.albenia.newspaper.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.entity.AttachmentEntity;

/**
 * The older screens' dialogs: menus whose rows answer through OnAlertSelectId, and one-line
 * editors that answer through OnAlertEditInputListener.
 */
public class TAlert {

    /**
     * Receives the row position or, when the caller gave an answers array, the code stored at that
     * position.
     */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public interface OnAlertEditInputListener {
        void onClick(int sign, String text);
    }

    /**
     * A menu of items, plus the exit row (answered as items.length) when exit is given. Type 0
     * lists the rows vertically, any other type side by side.
     */
    public static Dialog showAlert(Context context, String title, String[] items, String exit,
            final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener, int type) {
        return showMenu(context, title, items, exit, null, alertDo, cancelListener, type);
    }

    /** Third-party login: Sina Weibo answers 20. */
    public static Dialog ShowAlertLogin(Context context, OnAlertSelectId alertDo) {
        // Row 0 is mapped through the answers array, so the callback gets 20 rather than 0.
        return showMenu(context, "第三方登录", new String[]{"新浪微博"}, null, new int[]{20},
                alertDo, null, 1);
    }

    /** Sharing: WeChat friends 6, WeChat moments 7, Sina Weibo 8. */
    public static Dialog ShowAlertShareEasecredit(Context context, OnAlertSelectId alertDo) {
        return showMenu(context, "分享到", new String[]{"微信好友", "朋友圈", "新浪微博"}, null,
                new int[]{6, 7, 8}, alertDo, null, 1);
    }

    /** The article text sizes; answers the chosen size value, not its row. */
    public static Dialog showTextSizeAlert(Context context, int currentSize, OnAlertSelectId alertDo) {
        int[] sizes = {NewsConfig.NEWS_DETAIL_TEXTSIZE_MIN, NewsConfig.NEWS_DETAIL_TEXTSIZE_MID,
                NewsConfig.NEWS_DETAIL_TEXTSIZE_MAX, NewsConfig.NEWS_DETAIL_TEXTSIZE_MAXEST};
        String[] names = {"小号", "中号", "大号", "特大号"};
        // Marks the row whose value equals currentSize; if none matches, no row is marked. E.g.
        // currentSize equal to NEWS_DETAIL_TEXTSIZE_MAX marks row 2, while tapping row 0 answers
        // NEWS_DETAIL_TEXTSIZE_MIN.
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] == currentSize) {
                names[i] = names[i] + " ✓";
            }
        }
        return showMenu(context, "正文字号", names, null, sizes, alertDo, null, 0);
    }

    /** Edits one profile field; answers (sign, the typed text). */
    public static Dialog updateUserInfoAlert(Context context, String current, String prompt,
            int sign, OnAlertEditInputListener listener) {
        return showEditor(context, prompt, current, sign, listener);
    }

    /** Edits a picture's description; answers (position, the typed text). */
    public static Dialog showEditPicDescAlert(Context context, int position,
            AttachmentEntity attachmentEntity, OnAlertEditInputListener listener) {
        return showEditor(context, "图片描述", attachmentEntity.getDesc(), position, listener);
    }

    private static Dialog showMenu(Context context, String title, String[] items, String exit,
            final int[] answers, final OnAlertSelectId alertDo,
            DialogInterface.OnCancelListener cancelListener, int type) {
        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView below, as the platform
        // requires of window features.
        if (title == null || title.length() == 0) {
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        AlertAdapter adapter = new AlertAdapter(context, title, items, exit, type);
        AdapterView<android.widget.ListAdapter> list;
        if (type == 0) {
            list = new ListView(context);
        } else {
            GridView grid = new GridView(context);
            // One column per adapter row lays all rows side by side in a single line; the max
            // keeps at least one column when the adapter is empty.
            grid.setNumColumns(Math.max(1, adapter.getCount()));
            list = grid;
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is dismissed before the callback runs, so anything the callback opens
                // does not appear over this menu.
                dialog.dismiss();
                if (alertDo != null) {
                    // Positions past the end of the answers array, such as the exit row, fall back
                    // to the raw position. With answers {6, 7, 8} plus an exit row, tapping row 3
                    // answers 3.
                    alertDo.onClick(answers != null && position < answers.length ? answers[position] : position);
                }
            }
        });
        dialog.setContentView(list);
        // A null cancelListener means cancelling, by back or by an outside tap, reports nothing.
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    private static Dialog showEditor(Context context, String prompt, String current, final int sign,
            final OnAlertEditInputListener listener) {
        final EditText input = new EditText(context);
        // With an id, the EditText's text can be saved and restored with the dialog's view state.
        input.setId(android.R.id.edit);
        input.setText(current);
        return new AlertDialog.Builder(context)
                .setTitle(prompt)
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The text is trimmed, so input of only spaces answers an empty string;
                        // the cancel button calls nothing.
                        listener.onClick(sign, input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
