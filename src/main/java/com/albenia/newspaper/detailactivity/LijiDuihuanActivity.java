/*
 * Shows the redeem screen: it sets the title, then wires the back control to close the screen and
 * tv_duihuan to open the address screen, DizhiActivity.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

public class LijiDuihuanActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout back;
    private TextView tv_duihuan;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liji_duihuan);
        initview();
        setlisten();
    }

    public void initview(){
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("立即兑换");
        tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
    }
    public void setlisten(){
        back.setOnClickListener(this);
        tv_duihuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // There is no default branch, so clicks from any other view do nothing; the Intent is
        // built only when tv_duihuan is tapped, and it carries no extras.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_duihuan:
                Intent intent = new Intent();
                intent.setClass(this,DizhiActivity.class);
                startActivity(intent);

                break;
        }
    }
}
