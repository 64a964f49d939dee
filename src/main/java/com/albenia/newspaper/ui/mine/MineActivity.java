/*
 * Builds the "我的" (mine) screen: a header with the avatar and nickname of the login user, then a
 * column of menu rows made in code, each tagged with an ItemId and routed through one onClick. A
 * header click opens the profile or the login screen depending on login state, while menu rows
 * need a non-empty login user id before opening their screens. A photo chosen through
 * PickImageManager goes to CropImageViewActivity with request code 100, and the cropped path it
 * returns is uploaded, after which the stored login user and the avatar are updated. onResume
 * reads the login user again so the header follows login changes.
 */
package com.albenia.newspaper.ui.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.ConfigEnvironment;
import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.browse.CropImageViewActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.image.ImageObserver;
import com.jaltebex.android.utility.image.pick.PickImageManager;

public class MineActivity extends TActivity {
    CircleAngleImageView avatar;
    TextView tv_login;
    LinearLayout layouts;
    /**
     * Created in initData and again in onShowPicture; onActivityResult does nothing while it is
     * null.
     */
    PickImageManager mPickImageManager;
    /**
     * Read from NewsManager in init and again in onResume; may be null, and both initData and
     * onResume check it before use.
     */
    UserEntity userEntity;

    @Override
    public void init() {
        userEntity = NewsManager.get().getLoginUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since Android requires window
        // features before content is added; the ColorDrawable(0) backgrounds then make the bar
        // transparent over the layout.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_mine);
    }

    @Override
    public void initView() {
        setTitle("我的");
        displayHomeAsUpDirctor();
        avatar = (CircleAngleImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        tv_login = (TextView) findViewById(R.id.tv_login);
        layouts = (LinearLayout) findViewById(R.id.layouts);

        // Rows are added in display order, with split views forming three groups: collections and
        // topics, then gifts, address and community, then settings. The boolean is false on the
        // last row of each group, which hides its bottom divider.
        layouts.addView(createSplitItemView());
        View myLikeView = createCustomItemView("我的收藏", R.drawable.me_icon_collect, true, ItemId.MYLIKE);
        layouts.addView(myLikeView);
        View myPostView = createCustomItemView("我的话题", R.drawable.me_icon_published_topics, true, ItemId.MYPOST);
        layouts.addView(myPostView);
        View myMemberView = createCustomItemView("我参与的话题", R.drawable.me_icon_participation, false, ItemId.MYMEMBER);
        layouts.addView(myMemberView);

        layouts.addView(createSplitItemView());

        View actionView = createCustomItemView("我的礼品", R.drawable.me_icon_gift, true, ItemId.ACTION);
        layouts.addView(actionView);

        View addressView = createCustomItemView("地址管理", R.drawable.me_icon_address, true, ItemId.ADDRESS);
        layouts.addView(addressView);

        View communityView = createCustomItemView("社区管理", R.drawable.me_icon_community, false, ItemId.COMMUNITY);
        layouts.addView(communityView);

        layouts.addView(createSplitItemView());
        View settingView = createCustomItemView("设置", R.drawable.me_icon_set, false, ItemId.SETTING);
        layouts.addView(settingView);
    }

    @Override
    public void initData() {
        mPickImageManager = new PickImageManager(this);
        if (userEntity != null) {
            NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), avatar);
            tv_login.setText(userEntity.getNickName());
        }
    }

    @Override
    public void onClick(View v) {
        // Header clicks are handled first and return, because the header views carry no Integer
        // tag and the cast below needs one.
        if (v.getId() == R.id.avatar || v.getId() == R.id.tv_login) {
            if (NewsManager.get().isUserLogin()) {
                UIManager.toUserInfoUI(context, userEntity);// 跳转到个人资料
            } else {
                UIManager.toLoginUI(context);// 跳转到登录界面
            }
            return;
        }

        // Rows are gated on a non-empty login user id, so when it is empty every row shows the
        // login toast instead of opening.
        int tagId = (Integer) v.getTag();
        if (NewsManager.get().getLoginUserId().isEmpty()) {
            ToastUtil.show(context, "要登录才能执行此操作哦！");
            return;
        }
        switch (tagId) {
            case ItemId.MYLIKE:
                Intent myAppCollectionIntent = new Intent(context, MineCollectActivity.class);
                startActivity(myAppCollectionIntent);
                break;
            case ItemId.ACTION:
                // The gift page address is the exchange path with the user id appended, made into
                // a full URL by NewsConfig.getHttpUrl and opened in the common web screen.
                UIManager.toCommonWebUI(context, NewsConfig.get().getHttpUrl(ConfigEnvironment.URL_USER_EXCHANGE + NewsManager.get().getLoginUserId()));
                break;
            case ItemId.ADDRESS:
                Intent myAddress = new Intent(context, MyAddressActivity.class);
                startActivity(myAddress);
                break;
            case ItemId.SETTING:
                Intent setting = new Intent(context, SettingActivity.class);
                startActivity(setting);
                break;
            case ItemId.MYPOST:
                Intent myPostIntent = new Intent(context, MinePostTopicActivity.class);
                startActivity(myPostIntent);
                break;
            case ItemId.MYMEMBER:
                Intent myMemberIntent = new Intent(context, MineMemberTopicActivity.class);
                startActivity(myMemberIntent);
                break;
            case ItemId.COMMUNITY:
                Intent communityIntent = new Intent(this, SelectAddressActivity.class);
                // Passes this class's simple name ("MineActivity") under intent_community_type and
                // the title "选择社区" (choose community).
                communityIntent.putExtra("intent_community_type", this.getClass().getSimpleName());
                communityIntent.putExtra("intent_community_title", "选择社区");
                startActivity(communityIntent);
                break;
        }
    }

    /**
     * Inflates one row with its title, icon and optional divider, and stores itemId as the view's
     * tag; onClick reads that tag to choose where to go.
     */
    private View createCustomItemView(String title, int rid, boolean isShowLine, int itemId) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mine_item, null);
        TextView itemName = ((TextView) view.findViewById(R.id.name));
        itemName.setText(title);
        view.findViewById(R.id.bottomline).setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(rid);
        view.setTag(itemId);
        view.setOnClickListener(this);
        return view;
    }

    private View createSplitItemView() {
        View view = new View(this);
        // A full-width spacer 20 pixels high (LayoutParams take pixels), drawn with the list
        // background, between row groups.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
        view.setBackgroundResource(R.drawable.new_list_bg);
        return view;
    }

    /**
     * 选择照片
     */
    private void onShowPicture() {
        mPickImageManager = new PickImageManager(MineActivity.this);
        // Option indices match the switch below: 0 is "拍照" (take a photo) with the camera, 1 picks
        // from the phone's album.
        String[] items = new String[2];
        items[0] = "拍照";
        items[1] = "从手机相册中选择";

        TAlert.showAlert(context, null, items, null, new TAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:{
                        if (mPickImageManager != null) {
                            // The capture file is named after the current time in milliseconds
                            // plus ".jpg".
                            mPickImageManager.pickImageFromCamera(System.currentTimeMillis() + ".jpg");
                        }
                    }
                    break;

                    case 1:{
                        if (mPickImageManager != null) {
                            mPickImageManager.pickImageFromPhoto();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }, null, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (mPickImageManager != null) {
            // Each result is first handed to the picker; a non-null observer that can yield a
            // bitmap is sent on to cropping.
            ImageObserver observer = mPickImageManager.onActivityResult(requestCode, resultCode, data);
            if (observer != null && ImageObserver.isCanObtainBitmap(observer)) {
                cropImageView(observer);
            }

            // 100 is the request code cropImageView starts the cropper with, and its result
            // carries the cropped file path under cropImagePath. This check sits inside the picker
            // null check, so it runs only once mPickImageManager exists.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                try {
                    String path = data.getStringExtra("cropImagePath");
                    uploadheadIcon(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 跳转到图片编辑页面，编辑头像
     *
     * @param imageobserve 选择的图片
     */
    private void cropImageView(ImageObserver imageobserve) {
        Intent intent = new Intent(MineActivity.this, CropImageViewActivity.class);
        intent.putExtra("path", imageobserve.getUrl());
        startActivityForResult(intent, 100);
    }

    /**
     * 上传头像
     *
     * @param headIcon
     */
    private void uploadheadIcon(final String headIcon) {
        showProgressDialog("上传头像中...");
        UserApi.uploadHeadIcon(context, headIcon, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                closeProgressDialog();
                ToastUtil.show(context, "头像上传成功！");
                // On success the server's user record, when it parses, replaces the stored login
                // user, and the avatar is drawn from the local cropped file, scaled to a maximum
                // width of 300, rather than loaded again from the server.
                UserResponse response = message.getItems(UserResponse.class);
                if (response != null) {
                    NewsManager.get().setLoginUser(response.getUser());
                }

                try {
                    avatar.setImageBitmap(BitmapUtils.getBitmapFromMobileWithMaxWidth(headIcon, 300));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                closeProgressDialog();
                ToastUtil.show(context, "头像上传失败！");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity = NewsManager.get().getLoginUser();
        // With a user and both views present, the header shows the user's avatar and nickname;
        // otherwise it returns to the default portrait and the "立即登入" (log in now) prompt.
        if (userEntity != null && avatar != null && tv_login != null) {
            NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), avatar);
            tv_login.setText(userEntity.getNickName());
        } else {
            avatar.setImageResource(R.drawable.me_btn_portrait);
            tv_login.setText("立即登入");
        }
    }

    /**
     * Tag values for the menu rows; onClick switches on them, so each value must be distinct.
     */
    static class ItemId {
        public static final int MYLIKE = 1;
        public static final int MYMEMBER = 4;
        public static final int ACTION = 5;
        public static final int ADDRESS = 6;
        public static final int SETTING = 8;
        public static final int FEEDBACK = 7;
        public static final int MYPOST = 3;
        public static final int COMMUNITY = 9;
    }
}
