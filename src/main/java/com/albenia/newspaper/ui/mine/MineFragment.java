/*
 * Builds the profile menu screen: a header with an avatar and a login label, above a vertical list
 * of menu rows created in code. Each row carries an ItemId tag and sends its clicks to this
 * fragment's onClick, which checks for a logged-in user id before opening most screens. The login
 * state is read from NewsManager into userEntity in init, onResume and after a successful login
 * result. The fragment also draws its container view into a cached bitmap so it can serve as a
 * ScreenShotable.
 */
package com.albenia.newspaper.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.ConfigEnvironment;
import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.helper.ScreenShotable;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.CircleAngleImageView;

public class MineFragment extends TRefreshFragment implements ScreenShotable {

    CircleAngleImageView avatar;
    TextView tv_login;
    LinearLayout layouts;
    /**
     * Set in onViewCreated and null before that; both snapshot paths draw this view.
     */
    private View containerView;
    /**
     * Latest snapshot, or null until takeScreenShot or the handler has run.
     */
    private Bitmap bitmap;

    /**
     * Refreshed from NewsManager on each path that updates the header; may be null when no user is
     * stored.
     */
    UserEntity userEntity;
    /**
     * Tag values stored on each menu row. onClick matches v.getTag() against them, and a tag with
     * no case does nothing after the confirm-click call.
     */
    static class ItemId {
        public static final int MYLIKE = 1;
        public static final int MYPOST = 3;
        public static final int MYMEMBER = 4;
        public static final int ACTION = 5;
        public static final int ADDRESS = 6;
        public static final int FEEDBACK = 7;
        public static final int SETTING = 8;
        public static final int COMMUNITY = 9;
    }

    public static MineFragment newInstance() {

        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Allocates an ARGB_8888 bitmap at the view's current size, at four bytes per pixel: a
     * 1080x1920 view takes 8,294,400 bytes. The view must be laid out, since Bitmap.createBitmap
     * throws IllegalArgumentException for a width or height of zero.
     */
    public void takeScreenShot() {
        Bitmap tempBitmap = Bitmap.createBitmap(containerView.getWidth(),
                containerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        containerView.draw(canvas);
        // The field is assigned only after drawing, so getBitmap keeps returning the previous
        // snapshot until the new one is complete.
        bitmap = tempBitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void init() {
        userEntity = NewsManager.get().getLoginUser();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_mine);
    }

    @Override
    public void initView() {
        // The avatar and the label share this fragment as their listener; onClick tells them apart
        // by view id.
        avatar = (CircleAngleImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        layouts = (LinearLayout) findViewById(R.id.layouts);
        // Rows appear in the order they are added. The boolean shows each row's bottom line, and
        // here only the MYMEMBER and SETTING rows hide it.
        View myLikeView = createCustomItemView("我收藏的新闻", R.drawable.me_icon_collect, true, ItemId.MYLIKE);
        layouts.addView(myLikeView);

        View myPostView = createCustomItemView("我发表的吐槽", R.drawable.me_icon_published_topics, true, ItemId.MYPOST);
        layouts.addView(myPostView);

        View myMemberView = createCustomItemView("我参与的吐槽", R.drawable.me_icon_participation, false, ItemId.MYMEMBER);
        layouts.addView(myMemberView);

        layouts.addView(createSplitItemView());

        View actionView = createCustomItemView("我的礼品", R.drawable.me_icon_gift, true, ItemId.ACTION);
        layouts.addView(actionView);

        View addressView = createCustomItemView("地址管理", R.drawable.me_icon_address, true, ItemId.ADDRESS);
        layouts.addView(addressView);

        layouts.addView(createSplitItemView());

        View settingView = createCustomItemView("我的设置", R.drawable.me_icon_set, false, ItemId.SETTING);
        layouts.addView(settingView);

    }


    @Override
    public void initData() {
        // An existing entity always gets its avatar loaded, but the nickname replaces the login
        // prompt only when isUserLogin is also true.
        if (userEntity != null) {
            NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), avatar);
            if (!NewsManager.get().isUserLogin()) {
                tv_login.setText("立即登入");
            } else {
                tv_login.setText(userEntity.getNickName());
            }
        } else {
            tv_login.setText("立即登入");
        }

    }

    @Override
    public void onClick(View v) {
        // Menu rows are identified by their tag rather than their id, so every click that is not
        // on the avatar or the label goes to the tag switch.
        if (v.getId() == R.id.avatar || v.getId() == R.id.tv_login) {
            // A logged-in user opens MineInfoActivity with the current entity. Otherwise the login
            // screen is started with REQUEST_LOGIN, so onActivityResult can refresh the header.
            if(NewsManager.get().isUserLogin()){
                Intent intent = new Intent(context, MineInfoActivity.class);
                intent.putExtra("intent_obj",userEntity);
                intent.putExtra("intent_key",false);
                int[] location = new int[2] ;
                avatar.getLocationOnScreen(location);
                this.context.startActivity(intent);
            }else {
                UIManager.toLoginUI(this,REQUEST_LOGIN);
            }
        } else {
            // Only views made by createCustomItemView carry an Integer tag, so this unboxing
            // depends on every other clickable view being the avatar or the label.
            int tagId = (int) v.getTag();
            NewsAppHelper.ConfirmClick();
            switch (tagId) {
                case ItemId.MYLIKE:
                    // Rows that need a user check for an empty login id, show a toast and return
                    // without navigating.
                    if (NewsManager.get().getLoginUserId().isEmpty()) {
                        ToastUtil.show(context, "要登录才能执行此操作哦！");
                        return;
                    }
                    startActivity(new Intent(context, MineCollectActivity.class));
                    break;
                case ItemId.MYPOST:
                    if (NewsManager.get().getLoginUserId().isEmpty()) {
                        ToastUtil.show(context, "要登录才能执行此操作哦！");
                        return;
                    }
                    startActivity(new Intent(context, MinePostTopicActivity.class));
                    break;
                case ItemId.MYMEMBER:
                    if (NewsManager.get().getLoginUserId().isEmpty()) {
                        ToastUtil.show(context, "要登录才能执行此操作哦！");
                        return;
                    }
                    startActivity(new Intent(context, MineMemberTopicActivity.class));
                    break;
                case ItemId.ACTION:
                    if (NewsManager.get().getLoginUserId().isEmpty()) {
                        ToastUtil.show(context, "要登录才能执行此操作哦！");
                        return;
                    }
                    // The user id is appended to the exchange path before getHttpUrl resolves it.
                    // For an id of 42, the path ends in "42".
                    String gifturl = NewsConfig.get().getHttpUrl(ConfigEnvironment.URL_USER_EXCHANGE + NewsManager.get().getLoginUserId());
                    UIManager.toCommonWebUI(context, gifturl);
                    break;
                case ItemId.ADDRESS:
                    if (NewsManager.get().getLoginUserId().isEmpty()) {
                        ToastUtil.show(context, "要登录才能执行此操作哦！");
                        return;
                    }
                    startActivity(new Intent(context, MyAddressActivity.class));
                    break;
                case ItemId.COMMUNITY:
                    Intent intent = new Intent(context, SelectAddressActivity.class);
                    // The type extra is this fragment's simple class name, "MineFragment".
                    intent.putExtra("intent_community_type", getClass().getSimpleName());
                    intent.putExtra("intent_community_title", "选择社区");
                    startActivity(intent);
                    break;
                // Settings opens without a login check.
                case ItemId.SETTING:
                    startActivity(new Intent(context, SettingActivity.class));
                    break;
            }
        }

    }

    private View createCustomItemView(String title, int rid,boolean isShowLine, int itemId) {
        // Passing a null parent means the layout params on the item's root element are not
        // applied; the LinearLayout supplies defaults when the row is added.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_item,null);
        ((TextView) (view.findViewById(R.id.name))).setText(title);
        view.findViewById(R.id.bottomline).setVisibility(isShowLine?View.VISIBLE:View.GONE);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(rid);
        // The id is boxed to an Integer here and read back in onClick.
        view.setTag(itemId);
        view.setOnClickListener(this);
        return view;
    }

    private View createSplitItemView() {
        View view = new View(context);
        // -1 is MATCH_PARENT; the height is 20 raw pixels, not dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, 20));
        view.setBackgroundResource(R.drawable.list_bgg);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reading the user here picks up logins or logouts made on other screens. The avatar is
        // reset to the placeholder before the asynchronous load, so an older picture is not shown
        // while the new one loads.
        userEntity = NewsManager.get().getLoginUser();
        if (userEntity != null && avatar != null && tv_login != null) {
            avatar.setImageResource(R.drawable.me_btn_portrait);
            NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), avatar);
            if (!NewsManager.get().isUserLogin()) {
                tv_login.setText("立即登入");
            } else {
                tv_login.setText(userEntity.getNickName());
            }
        } else {
            avatar.setImageResource(R.drawable.me_btn_portrait);
            tv_login.setText("立即登入");
        }
    }

    @Override
    public void onActivityResume() {
        // Clears the host activity's title whenever the activity resumes with this fragment.
        context.setTitle("");
    }

    /**
     * The same code is passed to toLoginUI and checked in onActivityResult.
     */
    private final int REQUEST_LOGIN = 153;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login result refreshes the header; a cancelled login leaves it as it
        // is, and onResume refreshes it again later.
        if (requestCode == REQUEST_LOGIN&&resultCode == Activity.RESULT_OK) {
            userEntity = NewsManager.get().getLoginUser();
            if (userEntity != null && avatar != null && tv_login != null) {
                avatar.setImageResource(R.drawable.me_btn_portrait);
                NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), avatar);
                if (!NewsManager.get().isUserLogin()) {
                    tv_login.setText("立即登入");
                } else {
                    tv_login.setText(userEntity.getNickName());
                }
            } else {
                avatar.setImageResource(R.drawable.me_btn_portrait);
                tv_login.setText("立即登入");
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For a message whose what is 4, msg.obj must be a mutable Bitmap, because the
                // Canvas constructor throws IllegalStateException on an immutable one. The
                // container is drawn into it and it becomes the cached snapshot.
                case 4: {
                    Bitmap tempBitmap = (Bitmap) msg.obj;
                    Canvas canvas = new Canvas(tempBitmap);
                    containerView.draw(canvas);
                    bitmap = tempBitmap;
                    break;
                }
            }
        }
    };
}
