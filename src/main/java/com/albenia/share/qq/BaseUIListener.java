/*
 * Reports the result of a Tencent share request to the user. Each IUiListener callback shows a
 * long toast on the given context: success, cancel, or failure with the SDK's error message
 * appended.
 */
package com.albenia.share.qq;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUIListener implements IUiListener{
    Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(context,"分享失败"+uiError.errorMessage,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context,"分享取消",Toast.LENGTH_LONG).show();
    }
}
