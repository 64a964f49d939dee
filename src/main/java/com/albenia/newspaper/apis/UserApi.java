/*
 * Builds account requests: feedback, user info, login, registration, password reset, verification
 * code, profile update, avatar upload and address management. Most methods fill a HashMap and call
 * BaseApi.invokeAsync with an AMessageCallBack. getVerifyCode instead uses NetRequestParams with
 * BaseApi.get and a raw AsyncNetResponseHandler, and uploadHeadIcon goes through
 * BaseApi.uploadAttachment. Only getUserInfo, uploadHeadIcon and the address methods read the
 * logged-in user id from NewsManager; the others send values supplied by the caller.
 */
package com.albenia.newspaper.apis;

import android.content.Context;

import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.AddressEntity;
import com.albenia.newspaper.entity.UserEntity;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.common.NetRequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户相关接口
 *
 */
public class UserApi {
    /**
     * Set by the constructor; none of the shown methods read it.
     */
    Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    /*
     * 反馈
     */
    public static void getOptionFeed(Context context, String content,String phoneNum, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // This path has no "/user" prefix, unlike the other requests in this class.
        String url = NewsConfig.get().getHttpApiUrl("/getOptionFeed");
        // The feedback text travels under the key "comment", not "content". No user id is sent, so
        // only the text and phone number reach the server.
        params.put("comment", content);
        params.put("phoneNum", phoneNum);
        BaseApi.invokeAsync(context, url, params, callBack);
    }
    public static void getUserInfo(Context context, AMessageCallBack messageCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        String url = NewsConfig.get().getHttpApiUrl("/user/getUser");
        // The current user id is sent under "oid" here, whereas the address and upload requests
        // use "userId".
        params.put("oid", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, url, params, messageCallBack);
    }

    public static void resetUserPWD(Context context, String pwd, String phoneNum, String identification, AMessageCallBack messageCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        String url = NewsConfig.get().getHttpApiUrl("/user/resetUserPWD");
        params.put("pwd", pwd);
        params.put("phoneNum", phoneNum);
        params.put("identification", identification);
        // Sends the new password, phone number and identification value exactly as the caller
        // supplies them.
        BaseApi.invokeAsync(context, url, params, messageCallBack);
    }

    public static void login(Context context, String loginName, String loginPwd, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        String url = NewsConfig.get().getHttpApiUrl("/user/login");

        // The single loginName value is sent as both "nickName" and "phoneNum", so one input field
        // can match either a nickname or a phone number.
        params.put("nickName", loginName);
        params.put("password", loginPwd);
        params.put("phoneNum", loginName);
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     * @param type
     * @param callBack
     */
    public static void getVerifyCode(String phoneNum, int type, AsyncNetResponseHandler callBack) {

        // Needs no Context and returns a raw response handler rather than an AMessageCallBack. The
        // int type is passed through unchanged and is not interpreted here.
        NetRequestParams params = new NetRequestParams();
        String url = NewsConfig.get().getHttpApiUrl("/user/getVerifyCode");
        params.put("phoneNum", phoneNum);
        params.put("type", type);
        BaseApi.get(url, params, callBack);
    }

    public static void updateInfo(Context context, UserEntity user, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        String url = NewsConfig.get().getHttpApiUrl("/user/update");

        // Every field, including oid, is read from the given entity rather than from NewsManager,
        // so the caller must pass a fully populated UserEntity. A null user throws
        // NullPointerException at the first getter.
        params.put("oid", user.getOid());
        params.put("nickName", user.getNickName());
        params.put("phoneNum", user.getPhoneNum());
        params.put("sex", user.getSex());
        params.put("age", user.getAge());
        params.put("password", user.getPassword());
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    public static void register(Context context, String nickName, String password,
                                String phoneNum, String identification, AMessageCallBack messageCallBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = NewsConfig.get().getHttpApiUrl("/user/register");

        // The registration fields are sent exactly as the caller passes them; nothing is checked
        // here.
        params.put("nickName", nickName);
        params.put("password", password);
        params.put("phoneNum", phoneNum);
        params.put("identification", identification);
        BaseApi.invokeAsync(context, url, params, messageCallBack);
    }

    /**
     * 上传头像
     *
     * @param context
     * @param attachmentPath
     * @param callBack
     */
    public static void uploadHeadIcon(Context context, String attachmentPath, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The single image is wrapped in a list and sent as-is, without the compress-and-copy step
        // that the news uploads use. Its key "image" matches the field name passed to
        // uploadAttachment.
        List<File> list = new ArrayList<File>();
        list.add(new File(attachmentPath));
        String url = NewsConfig.get().getHttpApiUrl("/user/upload");
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("image", list);
        BaseApi.uploadAttachment(context, url, params, "image", callBack);
    }

    /**
     * 获取地址列表
     *
     * @param context
     * @param callBack
     */
    public static void addressList(Context context, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String absUrl = NewsConfig.get().getHttpApiUrl("/user/addressList");
        // Fetches the current user's address list; no paging is sent.
        params.put("userId", NewsManager.get().getLoginUserId());
        BaseApi.invokeAsync(context, absUrl, params, callBack);
    }

    /**
     * 新增或编辑地址
     *
     * @param context
     * @param type：新增或编辑的接口路径
     * @param address
     * @param callBack
     */
    public static void addOrEditAddress(Context context, String type, AddressEntity address, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // type is an endpoint path, so one method serves both add and edit with the same body:
        // userId plus the address entity.
        String absUrl = NewsConfig.get().getHttpApiUrl(type);
        params.put("userId", NewsManager.get().getLoginUserId());
        params.put("address", address);
        BaseApi.invokeAsync(context, absUrl, params, callBack);
    }

    /**
     * 删除地址
     *
     * @param context
     * @param callBack
     */
    public static void deleteAddress(Context context, String addressId, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String absUrl = NewsConfig.get().getHttpApiUrl("/user/deleteAddress");
        params.put("userId", NewsManager.get().getLoginUserId());
        // Deletion is identified by the addressId together with the current user id.
        params.put("addressId", addressId);
        BaseApi.invokeAsync(context, absUrl, params, callBack);
    }


}
