/*
 * Lets the user view and edit their profile: loadData fetches it through UserInfoPresenter, and
 * onUserInfoSuccess stores the UserInfo and fills the form, showing the WeChat, gender and
 * invitation rows only when sex is not 1. The birthday and city pickers write straight into that
 * stored object. Confirm checks the text fields, copies them in and sends the whole object through
 * UserInfoEditPresenter; on success an "upload_user" event is posted and the screen closes. An
 * avatar change goes from picker to square crop to a Qiniu token request to an upload under
 * "avatar/" plus a UUID. The returned key goes into userInfo, so it is saved only when confirm is
 * pressed afterwards.
 */
package com.renberix.fengchao.ui.main.me.personal_info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.dialog.SelectCityDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.main.contract.QiNiuContract;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoContract;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoEditContract;
import com.renberix.fengchao.ui.main.dialog.TipDialog;
import com.renberix.fengchao.ui.main.find.GlideEngine;
import com.renberix.fengchao.ui.main.presenter.QiNiuPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoEditPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoPresenter;
import com.renberix.fengchao.utils.BitmapUtil;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.SystemUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;
import com.renberix.fengchao.network.ApiRetrofit;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 资料编辑
 */
public class EditInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.IView, UserInfoEditContract.IView
        , QiNiuContract.IView {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;

    /**
     * Set only in onUserInfoSuccess. The birth, city and confirm handlers and the upload callback
     * write into it, so the handlers do nothing until the profile has loaded.
     */
    private UserInfo userInfo;
    /**
     * Sends the edited profile; its success arrives in onUserInfoEditSuccess.
     */
    private UserInfoEditPresenter userInfoEditPresenter;
    /**
     * Fetches upload tokens; its success arrives in onQiNiuTokenSuccess, which starts the avatar
     * upload.
     */
    private QiNiuPresenter qiNiuPresenter;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.ll_wechat_num)
    LinearLayout llWechatNum;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;
    @BindView(R.id.et_wechat_num)
    EditText etWechatNum;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * The date the birthday picker opens on: it starts at 1 January 1990, is not taken from the
     * loaded birthday, and follows each pick.
     */
    private Date currentDate;
    /**
     * Local path of the latest cropped image, set in the crop callback and read when the upload
     * token arrives.
     */
    String picPath;
    private UploadManager uploadManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new UserInfoPresenter(this);
        userInfoEditPresenter = new UserInfoEditPresenter(this);
        qiNiuPresenter = new QiNiuPresenter(this);
        uploadManager = ApiRetrofit.newUploadManager();

        Calendar calendar = Calendar.getInstance();
        calendar.set(1990, Calendar.JANUARY, 1);
        currentDate = calendar.getTime();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Until this returns, the form is empty and the guard in onViewClicked ignores the editing
        // taps.
        mPresenter.userInfo();
    }

    @OnClick({R.id.iv_back, R.id.ll_avatar, R.id.ll_birth, R.id.ll_city, R.id.ll_invitation, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Avatar, birthday, city and confirm write into the profile, so they wait until it has loaded.
        if (userInfo == null && view.getId() != R.id.iv_back && view.getId() != R.id.ll_invitation) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 头像
            case R.id.ll_avatar:
                // The picker allows exactly one image, from the gallery or the camera, and
                // compresses it; the result comes back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        // 主题样式
                        .theme(R.style.picture_default_style)
                        // 最大图片选择数量
                        .maxSelectNum(1)
                        // 最小选择数量
                        .minSelectNum(1)
                        // 每行显示个数
                        .imageSpanCount(4)
                        // 多选or单选
                        .selectionMode(PictureConfig.SINGLE)
                        // 是否可预览图片
                        .previewImage(true)
                        .isCamera(true)
                        // 是否开启缩放动画
                        .isZoomAnim(true)
                        //是否压缩
                        .compress(true)
                        // glide加载
                        .imageEngine(new GlideEngine())
                        // 是否显示gif图片
                        .isGif(false)
                        // 是否开启点击声音
                        .openClickSound(false)
                        .minimumCompressSize(500)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // 选择生日
            case R.id.ll_birth:
                Calendar calendar = Calendar.getInstance();
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The selectable range runs from 1 January 1960 to now, since end keeps the
                // current time, and the picker opens at currentDate.
                start.set(1960, Calendar.JANUARY, 1);
                calendar.setTime(currentDate);

                // The chosen date is formatted by getTime, for example as 1990-01-01, and written
                // to the label, to currentDate and into userInfo.
                TimePickerView pvtime = new TimePickerBuilder(mContext, (date, v) -> {//选中事件回调
                    tvBirth.setText(getTime(date));
                    currentDate = date;
                    userInfo.setBirthday(getTime(date));
                })
                        .setSubmitColor(getResources().getColor(R.color.text_theme))
                        .setCancelColor(getResources().getColor(R.color.text_grey))
                        .setTitleBgColor(Color.WHITE)
                        .setRangDate(start, end)
                        .setDate(calendar)
                        .build();
                pvtime.show();
                break;
            // 城市
            case R.id.ll_city:
                SelectCityDialog.newInstance()
                        .setOnSelectListener((pro, city) -> {
                            String currentProvince = (String) pro.get("name");
                            String currentCity = (String) city.get("name");
                            tvCity.setText(currentProvince + currentCity);
                            // The id is cast to Double and then narrowed to int, so 12.0 becomes
                            // 12 and is stored as "12"; the map must hold the id as a Double for
                            // this cast to pass.
                            int provinceId = (int) (double) pro.get("id");
                            userInfo.setProvince_id(String.valueOf(provinceId));
                            int cityId = (int) (double) city.get("id");
                            userInfo.setCity_id(String.valueOf(cityId));
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
                break;
            // 邀请码
            case R.id.ll_invitation:
                // This dialog only shows a notice and changes nothing, which is why the load guard
                // lets this tap through before the profile exists.
                TipDialog.newInstance()
                        .setTip("需要联系客服\n才能做此修改哦")
                        .setConfirm("客服")
                        .setViewClickListener(() -> {
                        })
                        .setMargin(60)
                        .setOutCancel(false)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_confirm:
                String nickname = etNickname.getText().toString().trim();
                String wechatNum = etWechatNum.getText().toString().trim();
                String userDesc = etDesc.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    showToast("请输入昵称");
                    return;
                }
                // A WeChat number is required only when sex is 2; any other value may confirm with
                // it blank.
                if (userInfo.getSex() == 2 && TextUtils.isEmpty(wechatNum)) {
                    showToast("请输入微信号");
                    return;
                }
                // A blank description leaves the loaded signature as it was instead of clearing
                // it.
                if (!TextUtils.isEmpty(userDesc)) {
                    userInfo.setOnes_sign(userDesc);
                }
                userInfo.setName(nickname);
                userInfo.setWechat_num(wechatNum);
                // The whole object is sent, so birthday, city and avatar changes made earlier in
                // this screen are saved together with the text fields.
                userInfoEditPresenter.userInfoEdit(userInfo);
                break;
        }
    }

    @Override
    public void onUserInfoSuccess(HttpResult<UserInfo> result) {
        userInfo = result.getData();
        GlideUtil.show(mContext, userInfo.getAvatar(), civAvatar);
        etNickname.setText(userInfo.getName());
        tvGender.setText(userInfo.getSex() == 1 ? "绅士" : "女神");
        if (userInfo.getSex() == 1) {
            llWechatNum.setVisibility(View.GONE);
            llGender.setVisibility(View.GONE);
            llInvitation.setVisibility(View.GONE);
        } else {
            llWechatNum.setVisibility(View.VISIBLE);
            llGender.setVisibility(View.VISIBLE);
            llInvitation.setVisibility(View.VISIBLE);
        }
        tvBirth.setText(userInfo.getBirthday());
        tvCity.setText(userInfo.getProvince_name() + userInfo.getCity_name());
        etWechatNum.setText(userInfo.getWechat_num());
        // Authentication values 0, 1 and 2 set the label; any other value leaves the label's text
        // unchanged.
        switch (userInfo.getAuthentication()) {
            case 0:
                tvInvitation.setText("未认证");
                break;
            case 1:
                tvInvitation.setText(userInfo.getWork_unit());
                break;
            case 2:
                tvInvitation.setText("认证失败");
                break;
        }
        // Only a non-empty signature replaces the text in the description field.
        if (userInfo.getOnes_sign() != null && !"".equals(userInfo.getOnes_sign())){
            etDesc.setText(userInfo.getOnes_sign());
        }
    }

    @Override
    public void onUserInfoEditSuccess(HttpResult<String> result) {
        showToast(result.getData());
        // The event is posted before finish so that other screens can reload the user after the
        // edit.
        EventBusUtils.sendEvent(new Event<>("upload_user"));
        finish();
    }

    private String getTime(Date date) {
        // A new formatter is built on each call and uses the default locale's calendar with the
        // fixed yyyy-MM-dd pattern.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops return here without any action; a failed crop is reported.
        if (resultCode == RESULT_OK) {
            Uri resultUri; // 获取目标图片地址
            switch (requestCode) {
                // 从相册选择后的回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker allows one image, so only the first entry is used; an empty
                    // result does nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("选择资源", "TEST===> selectList.size = " + selectList.size());
                    if (!ListUtil.isEmpty(selectList)) {
                        String imgPath = selectList.get(0).getRealPath();
                        Log.i("选择资源", imgPath);
                        // 裁剪图片
                        File cropFile = MyApp.getPortraitTmpFile(String.valueOf(System.currentTimeMillis()));
                        UCrop uCrop = UCrop.of(Uri.fromFile(new File(imgPath)), Uri.fromFile(cropFile));
                        UCrop.Options options = new UCrop.Options();
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        options.setHideBottomControls(true);
                        options.setToolbarColor(ActivityCompat.getColor(mContext, R.color.base_color1));
                        options.setStatusBarColor(ActivityCompat.getColor(mContext, R.color.base_color1));
                        options.setFreeStyleCropEnabled(true);

                        uCrop.withOptions(options);
                        uCrop.withAspectRatio(1f, 1f);
                        // The crop result returns to this method under UCrop.REQUEST_CROP.
                        uCrop.start(this, UCrop.REQUEST_CROP);
                    }
                    break;
                // 裁剪后的回调
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        resultUri = UCrop.getOutput(data);
                        // The crop output Uri is turned into a file path because the upload below
                        // takes a path.
                        picPath = BitmapUtil.getPathByUri4kitkat(mContext, resultUri);
                        Log.d(TAG, "裁剪后的图片路径 = " + picPath);
                        // The upload itself starts only when the token arrives in
                        // onQiNiuTokenSuccess, which then reads picPath.
                        qiNiuPresenter.getQiNiuToken(2);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 裁剪失败回调
            final Throwable cropError = UCrop.getError(data);
            Log.e(TAG, "裁剪失败，error = " + cropError.getMessage());
            showToast("裁剪失败，error = " + cropError.getMessage());
        }
    }

    @Override
    public void onQiNiuTokenSuccess(HttpResult<String> result, int type) {
        // type is not checked, so every token received here is used for an avatar upload.
        uploadRes(result.getData());
    }

    /**
     * @param qiniuToken 七牛云上传头像图片
     */
    private void uploadRes(String qiniuToken) {
        // The path is copied into a local variable, so the callback previews the file that was
        // uploaded even if picPath changes later.
        String filePath = picPath;
        String fileName = SystemUtil.getUUID();
        // Each upload gets a fresh key such as "avatar/" followed by a new UUID, so uploads never
        // share a key.
        String key = "avatar/" + fileName;
        // 上传七牛
        uploadManager.put(filePath, key, qiniuToken, (uploadedKey, info, res) -> {
            Log.i("qiniu", uploadedKey + ",\r\n " + info + ",\r\n " + res);
            if (info.isOK()) {
                Log.i("qiniu", "Upload Success");
                try {
                    // The key from the server's response, not the local path, becomes the avatar
                    // value that confirm will send; if the response has no "key", the exception is
                    // printed and the avatar value stays unchanged.
                    userInfo.setAvatar(res.getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The preview shows the local file, so no download is needed after the upload.
                GlideUtil.show(mContext, filePath, civAvatar);
            } else {
                Log.i("qiniu", "Upload Fail");
                showToast("头像上传失败，" + info.error);
            }
        }, null);
    }
}
