/*
 * Composes and publishes a post made of text plus at most one kind of media (up to nine images,
 * one recorded voice clip or one video), with an optional location. Picking media in the gallery
 * or finishing a recording first asks the upload presenter for a storage token. The token callback
 * then uploads the files to Qiniu one at a time and stores each returned object key in the
 * activity's fields. Tapping release turns those fields into a parameter map for the release
 * presenter. Its success callback saves the location to a five-entry history in preferences,
 * broadcasts a refresh event and closes the screen.
 */
package com.renberix.fengchao.ui.main.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.model.ReleaseRes;
import com.renberix.fengchao.ui.main.contract.FindReleaseContract;
import com.renberix.fengchao.ui.main.contract.QiNiuContract;
import com.renberix.fengchao.ui.main.find.adapter.ReleaseGridAdapter;
import com.renberix.fengchao.ui.main.find.adapter.ReleaseHistoryLocationAdapter;
import com.renberix.fengchao.ui.main.presenter.FindReleasePresenter;
import com.renberix.fengchao.ui.main.presenter.QiNiuPresenter;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.ToastUtil;
import com.renberix.fengchao.utils.VideoUtil;
import com.renberix.fengchao.view.MyJzvd;
import com.renberix.fengchao.view.RecordView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;
import com.renberix.fengchao.network.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the view for two presenters: the inherited mPresenter publishes the post and the
 * separate qiNiuPresenter fetches upload tokens, so onReleaseSuccess, onQiNiuTokenSuccess and
 * showError all arrive here.
 */
public class ReleaseActivity extends BaseActivity<FindReleasePresenter> implements QiNiuContract.IView, FindReleaseContract.IView   {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_keyborard)
    ImageView ivKeyborard;
    @BindView(R.id.ll_resource)
    LinearLayout llResource;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ll_voice)
    RecordView llVoice;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.iv_release_voice)
    ImageView iv_release_voice;
    @BindView(R.id.iv_del_voice)
    ImageView iv_del_voice;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.iv_remove_location)
    ImageView ivRemoveLocation;
    @BindView(R.id.ll_cur_location)
    LinearLayout llCurLocation;
    @BindView(R.id.ll_history_location)
    LinearLayout llHistoryLocation;
    @BindView(R.id.siv_video)
    ShapedImageView siv_video;
    @BindView(R.id.iv_video_play)
    ImageView iv_video_play;
    @BindView(R.id.iv_remove_video)
    ImageView iv_remove_video;

    /**
     * Created in initData and shared by every upload in uploadRes, uploadVoice and
     * uploadVideoCoverImg.
     */
    private UploadManager uploadManager;
    /**
     * Which toolbar tool is highlighted: 1 voice, 2 photo, 3 video, 4 keyboard, matching the cases
     * in switchRelease; -1 until one is chosen.
     */
    private int releaseFlag = -1; //说、图、视、键
    private int type = 1; //1文字 2图片 3音频 4视频
    /**
     * Result of the last gallery pick, set in onActivityResult and read by the upload chain, which
     * also removes entries whose upload fails.
     */
    private List<LocalMedia> selectList;
    private ReleaseGridAdapter gridAdapter;
    /**
     * Each entry pairs a local file path with its uploaded key; this list object was given to the
     * grid adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<ReleaseRes> imgs = new ArrayList<>();  //存储图片七牛url
    /**
     * Non-null only after a video upload succeeds; together with imgs and voicePath it decides
     * which toolbar buttons may be used.
     */
    private ReleaseRes videoPath = null; //存储视频七牛url
    /**
     * The cover key is filled after the cover upload; the width and height strings are read from
     * the local video file and also size the preview box.
     */
    private String video_cover_img = null; //视频缩略图七牛url
    private String video_width = null;
    private String video_height = null;
    private ReleaseRes voicePath = null; //存储音频七牛url
    /**
     * Whole seconds, derived from the recorder's millisecond count.
     */
    private long voiceDuration = 0; //录音时长 音频时长
    private ReleaseHistoryLocationAdapter historyLocationAdapter;

    /**
     * Last token from onQiNiuTokenSuccess; every new pick or recording fetches a fresh one before
     * uploading.
     */
    private String qiniuToken = null; //七牛云token

    private LocationListDialog locationListDialog;
    /**
     * Null means the post is sent without address fields; the location row switches between the
     * current place and the history list on this value.
     */
    private LocationInfo currentLocation; //当前定位信息
    /**
     * Filled from preferences in loadData and extended in onReleaseSuccess; this list object is
     * handed to the history adapter.
     */
    private List<LocationInfo> historyLocations = new ArrayList<>();  //历史定位信息

    private QiNiuPresenter qiNiuPresenter;
    /**
     * Non-null while a voice clip is preparing or playing; the voice box click uses that to choose
     * between stopping and starting.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    /**
     * Creates the upload manager and both presenters and takes the app-wide location; with no
     * location it shows a toast and calls finish, which only schedules closing, so later setup
     * code must still cope with a null location.
     */
    @Override
    public void initData() {
        super.initData();
        uploadManager = ApiRetrofit.newUploadManager();
        mPresenter = new FindReleasePresenter(this);
        qiNiuPresenter = new QiNiuPresenter(this);
        currentLocation = MyApp.getInstance().getLocationInfo();
        if (currentLocation == null) {
            showToast("定位失败，请稍后再试");
            finish();
        }
    }

    /**
     * Brings up the keyboard, sets the digit font for the voice timer, and builds the three-column
     * image grid, the horizontal history list and the location dialog.
     */
    @Override
    public void initView() {
        super.initView();
        showInput(etContent);

        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tv_voice_time.setTypeface(face);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(layoutManager);
        gridAdapter = new ReleaseGridAdapter(this, imgs);
        rvImage.setAdapter(gridAdapter);

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mContext);
        historyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLocation.setLayoutManager(historyLayoutManager);
        historyLocationAdapter = new ReleaseHistoryLocationAdapter(mContext, historyLocations);
        rvLocation.setAdapter(historyLocationAdapter);

        // The whole location block is shown only when the user's sex value is 1 and hidden for any
        // other value.
        if (MyApp.getInstance().getUserInfo().getSex() == 1) {
            llLocation.setVisibility(View.VISIBLE);
        }
        else {
            llLocation.setVisibility(View.GONE);
        }

        // With a location the current place is shown and history hidden; without one the history
        // row is shown instead.
        if (currentLocation != null) {
            llHistoryLocation.setVisibility(View.GONE);
            llCurLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(currentLocation.getAddressName());
        } else {
            llHistoryLocation.setVisibility(View.VISIBLE);
            llCurLocation.setVisibility(View.GONE);
        }

        locationListDialog = new LocationListDialog(mContext);
        // Picking the entry named "不显示位置" (do not show location) clears the location just like the
        // remove button; any other pick becomes the post's location and its name is shown.
        locationListDialog.setOnSelectListener(location -> {
            if ("不显示位置".equals(location.getAddressName())) {
                currentLocation = null;
                llHistoryLocation.setVisibility(View.VISIBLE);
                llCurLocation.setVisibility(View.GONE);
            }else {
                currentLocation = location;
                llHistoryLocation.setVisibility(View.GONE);
                llCurLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(currentLocation.getAddressName());
            }
        });
    }

    /**
     * Wires touch handlers on the editor, the image grid, the voice preview, the recorder and the
     * video preview.
     */
    @Override
    public void initListener() {
        super.initListener();
        // Tapping the editor switches to keyboard mode, which also hides the recorder.
        etContent.setOnClickListener(v -> {
            switchRelease(4);
        });

        gridAdapter.setOnClickListener(new ReleaseGridAdapter.OnClickListener() {
            @Override
            public void clickAdd() { //添加图片
                releaseFlag = 2;
                switchRelease(releaseFlag);
                initPictureSelector(PictureMimeType.ofImage());
            }

            @Override
            public void clickRemove(int position) {
                imgs.remove(position);
                gridAdapter.notifyDataSetChanged();
                if (imgs.size() == 0) {
                    rvImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void clickItem(int position) {

            }
        });

        // Toggles playback: a running player is stopped, released and cleared so the next tap
        // starts fresh; otherwise the animated icon is shown and the local recording, not the
        // uploaded copy, is played.
        rlVoice.setOnClickListener(v -> {
            if (mediaPlayer != null) { // 点击正在播放,则终止
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                iv_release_voice.setImageResource(R.drawable.voice2);
                return;
            }
            GlideUtil.showGif1(mContext, iv_release_voice);
            playOnlineSound(voicePath.getLocalPath());
        });

        // Releases any running player before the clip is dropped; clearing voicePath lets the
        // voice, photo and video tools be used again.
        iv_del_voice.setOnClickListener(v -> { // 删除
            if (mediaPlayer != null) { // 点击正在播放,则终止
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                iv_release_voice.setImageResource(R.drawable.voice2);
            }

            rlVoice.setVisibility(View.GONE);
            tv_voice_time.setText("0");
            voicePath = null;
        });

        // When recording ends the local path is kept and the duration becomes whole seconds, e.g.
        // 4800 ms gives 4; token type 1 then routes onQiNiuTokenSuccess to uploadVoice.
        llVoice.setOnRecordListener((voiceLocalPath, voiceTime) -> {
            llVoice.readRecord();
            voicePath = new ReleaseRes();
            voicePath.setLocalPath(voiceLocalPath);
            voiceDuration = voiceTime / 1000;
            qiNiuPresenter.getQiNiuToken(1);
        });

        // Clears every video field together, so releaseFind sends no video data and the other
        // media tools are allowed again.
        iv_remove_video.setOnClickListener(v -> { // 删除
            Jzvd.releaseAllVideos();
            videoPath = null;
            video_cover_img = null;
            video_width = null;
            video_height = null;
            rlVideo.setVisibility(View.GONE);
        });
    }

    /**
     * Restores the saved history list from preferences; an empty or missing value leaves the list
     * empty.
     */
    @Override
    public void loadData() {
        super.loadData();
        String historyLocation = PrefUtil.getValueFromSpMap(mContext, "history_location");
        if (!TextUtils.isEmpty(historyLocation)) {
            Gson gson = new Gson();
            List<LocationInfo> temp = gson.fromJson(historyLocation, new TypeToken<List<LocationInfo>>() {}.getType());
            // Clears and refills in place instead of reassigning, because this list object was
            // passed to the history adapter in initView.
            historyLocations.clear();
            historyLocations.addAll(temp);
            historyLocationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles toolbar and location taps; each media button first stops any video playback.
     */
    @OnClick({R.id.iv_keyborard, R.id.iv_voice, R.id.iv_photo, R.id.iv_video, R.id.tv_release, R.id.ll_cur_location, R.id.tv_current_location, R.id.iv_remove_location, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: //关闭
                finish();
                break;
            case R.id.iv_voice: //语音
                Jzvd.releaseAllVideos();
                // Voice is allowed only while no images, no video and no earlier clip are attached,
                // which keeps a post to one medium and one clip.
                if (imgs.size() == 0 && videoPath == null && voicePath == null) {
                    releaseFlag = 1;
                    switchRelease(releaseFlag);
                    llVoice.setVisibility(View.VISIBLE);
                    hideInput();
                }
                else if (voicePath != null) {
                    ToastUtil.showToast(mContext, "请先删除原有语音");
                } else {
                    ToastUtil.showToast(mContext, "不能选择");
                }
                break;
            case R.id.iv_photo: //图片
                Jzvd.releaseAllVideos();
                // Images may be added to existing images, up to nine in total, but only while the
                // recorder is in its READY state and no voice clip or video is attached.
                if (llVoice.getVoiceState().equals(RecordView.VoiceState.READY) && voicePath == null
                        && videoPath == null && imgs.size() < 9) {
                    releaseFlag = 2;
                    switchRelease(releaseFlag);
                    initPictureSelector(PictureMimeType.ofImage());
                } else {
                    ToastUtil.showToast(mContext, "不能选择");
                }
                break;
            case R.id.iv_video: //视频
                Jzvd.releaseAllVideos();
                // A video needs a READY recorder and nothing else attached; the message tells
                // whether a video already exists or another medium blocks it.
                if (llVoice.getVoiceState().equals(RecordView.VoiceState.READY) && imgs.size() == 0
                         && voicePath == null && videoPath == null) {
                    releaseFlag = 3;
                    switchRelease(releaseFlag);
                    initPictureSelector(PictureMimeType.ofVideo());
                } else {
                    if (videoPath != null)
                        ToastUtil.showToast(mContext, "只能选择一条视频");
                    else
                        ToastUtil.showToast(mContext, "不能选择");
                }
                break;
            // Keyboard mode only changes highlights, shows the keyboard and hides the recorder;
            // attached media stay.
            case R.id.iv_keyborard: //文字编辑
                releaseFlag = 4;
                switchRelease(releaseFlag);
                break;
            case R.id.tv_release: //发布
                releaseFind();
                break;
            // Dropping the location brings back the history row, and releaseFind then omits all
            // address fields.
            case R.id.iv_remove_location:
                currentLocation = null;
                llHistoryLocation.setVisibility(View.VISIBLE);
                llCurLocation.setVisibility(View.GONE);
                break;
            // Opens the location list with the current location passed as the "info" argument; the
            // choice comes back through the listener set in initView.
            case R.id.tv_current_location:
            case R.id.ll_cur_location:
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", currentLocation);
                locationListDialog.setArguments(bundle);
                locationListDialog.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    /**
     * Highlights one of the four tool icons and resets the other three; values outside 1 to 4
     * change nothing.
     */
    private void switchRelease(int releaseFlag) {
        switch (releaseFlag) {
            case 1:
                ivVoice.setImageResource(R.mipmap.ic_release_voice_select);
                ivPhoto.setImageResource(R.mipmap.ic_release_photo_normal);
                ivVideo.setImageResource(R.mipmap.ic_release_video_normal);
                ivKeyborard.setImageResource(R.mipmap.ic_release_keyboard_normal);
                break;
            case 2:
                ivVoice.setImageResource(R.mipmap.ic_release_voice_normal);
                ivPhoto.setImageResource(R.mipmap.ic_release_photo_select);
                ivVideo.setImageResource(R.mipmap.ic_release_video_normal);
                ivKeyborard.setImageResource(R.mipmap.ic_release_keyboard_normal);
                break;
            case 3:
                ivVoice.setImageResource(R.mipmap.ic_release_voice_normal);
                ivPhoto.setImageResource(R.mipmap.ic_release_photo_normal);
                ivVideo.setImageResource(R.mipmap.ic_release_video_select);
                ivKeyborard.setImageResource(R.mipmap.ic_release_keyboard_normal);
                break;
            // Only the keyboard case also changes input, showing the keyboard and hiding the
            // recorder; the other cases leave visibility to their callers.
            case 4:
                ivVoice.setImageResource(R.mipmap.ic_release_voice_normal);
                ivPhoto.setImageResource(R.mipmap.ic_release_photo_normal);
                ivVideo.setImageResource(R.mipmap.ic_release_video_normal);
                ivKeyborard.setImageResource(R.mipmap.ic_release_keyboard_select);
                showInput(etContent);
                llVoice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 打开相册选择图片或视频，结果在 onActivityResult 中返回
     */
    public void initPictureSelector(int type) {
        // The allowed count shrinks with images already attached, e.g. 3 attached lets the user
        // pick up to 6 more, so the total stays at nine or fewer.
        PictureSelector.create(this)
                .openGallery(type)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(9 - imgs.size())// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .imageEngine(new GlideEngine())// glide 加载，列表图片 160×160
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .recordVideoSecond(15)// 录制视频秒数 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Reacts only to a successful gallery pick; a cancelled pick or another request code is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 相册结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        Log.i("选择资源", "TEST===> selectList.size = " + selectList.size());
                        // A non-empty pick shows the loading dialog and asks for a token with type
                        // 2, which onQiNiuTokenSuccess routes into uploadRes.
                        if (!ListUtil.isEmpty(selectList)) {
                            showLoadingDialog("正在上传...");
                            qiNiuPresenter.getQiNiuToken(2);
                        }
                        break;
                }
                break;
        }
    }

    private void handleLocalMedia(LocalMedia media) {
        //判断要返回的文件是是什么类型  暂且Media类 包含Image Video Audio
        switch (PictureMimeType.getMimeType(media.getMimeType())) {
            case PictureConfig.TYPE_VIDEO:
                // 视频
                // 视频路径，path--原路径(没有压缩)，compressPath--压缩路径(开启压缩生效)
                String videoPath = media.getPath();
                if (TextUtils.isEmpty(videoPath)) return;
                Log.e("选择资源", "TEST===> video path = " + media.getPath() + ",  compressPath = " + media.getCompressPath() + ", height = " + media.getHeight() + ", width = " + media.getWidth());
                break;
            case PictureConfig.TYPE_IMAGE:
                // 图片
                Log.e("选择资源", "TEST===> media path = " + media.getPath() + ",  compressPath = " + media.getCompressPath() + ", height = " + media.getHeight() + ", width = " + media.getWidth());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the publish request from the attached media, the text and the location, then sends it
     * through the release presenter.
     */
    private void releaseFind() {
        Jzvd.releaseAllVideos();
        HashMap<String, Object> param = new HashMap<>();

        String content = etContent.getText().toString();

        // Refuses to publish only when the trimmed text is blank and nothing is attached;
        // whitespace-only text with media still passes.
        if (TextUtils.isEmpty(content.trim()) && imgs.size() == 0
                && videoPath == null && voicePath == null) {
            showToast("发布内容不能空");
            return;
        }

        // Later assignments overwrite "type", so the last present kind wins: text alone gives 1,
        // images give 2, voice 3 and video 4.
        if (!TextUtils.isEmpty(content.trim())) {
            param.put("type", 1);
        }
        if(imgs.size() > 0){
            param.put("type", 2);
            StringBuffer url = new StringBuffer();
            for (ReleaseRes img : imgs) {
                url.append(img.getKey()).append(",");
            }
            // Joins the keys with commas and cuts the trailing one, e.g. keys a and b build "a,b,"
            // which is sent as "a,b".
            param.put("image_url", url.substring(0, url.length()-1));
        }
        // The voice key and the video key go in the same image_url field that images use.
        if(voicePath != null){
            param.put("type", 3);
            param.put("image_url", voicePath.getKey());
            param.put("audio_length", voiceDuration);
        }
        if(videoPath != null){
            param.put("type", 4);
            param.put("image_url", videoPath.getKey());
            param.put("video_cover_img", video_cover_img);
            param.put("video_length", video_height);
            param.put("video_width", video_width);
        }
        // The raw, untrimmed text is always sent, even when empty for a media-only post.
        param.put("content", content);
        // Address fields are added only when a location is set.
        if (currentLocation != null) {
            param.put("address_name", currentLocation.getAddressName());
            param.put("address_longitude", currentLocation.getLongitude());
            param.put("address_latitude", currentLocation.getLatitude());

            param.put("area_name", currentLocation.getAreaName());
            param.put("city_name", currentLocation.getCityName());
            param.put("province_name", currentLocation.getProvinceName());
            param.put("detailed_address", currentLocation.getAddress());
        }

        // The dialog is closed by onReleaseSuccess or showError.
        showLoadingDialog();
        mPresenter.release(param);
    }

    /**
     * Puts the posted location at the front of the history, keeps at most five entries, saves them
     * as JSON, sends a refresh event and closes the screen.
     */
    @Override
    public void onReleaseSuccess(HttpResult result) {
        dismissLoadingDialog();

        // A location whose latitude is exactly 0 is not added to the history.
        if (currentLocation != null && currentLocation.getLatitude() != 0) {
            // Adds without checking for an equal entry already present, so the same place can
            // appear more than once.
            historyLocations.add(0, currentLocation);
            // Trimming drops the oldest entries, e.g. six after the insert become the first five.
            if (historyLocations.size() > 5) {
                // 只保留最近5条
                historyLocations.subList(5, historyLocations.size()).clear();
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(historyLocations);
            PrefUtil.putValueToSpMap(mContext, "history_location", jsonString);
        }

        EventBusUtils.sendEvent(new Event<>("refresh"));
        showToast("发布成功");
        finish();
    }

    /**
     * Stores the token; type 1 uploads the recorded voice and any other type uploads the gallery
     * pick from index 0.
     */
    @Override
    public void onQiNiuTokenSuccess(HttpResult<String> data, int type) {
        qiniuToken = data.getData();
        if (type == 1) {
            uploadVoice();
        } else {
            // The kind of the first selected item decides the handling for the whole pick, since
            // the gallery was opened for images only or for video only.
            uploadRes(0, PictureMimeType.getMimeType(selectList.get(0).getMimeType()));
        }
    }

    /**
     * Only closes the loading dialog; the message is not shown here.
     */
    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
    }

    /**
     * Uploads the picked files one after another: each completion callback calls uploadRes again,
     * so only one upload runs at a time and selectList has to stay untouched elsewhere until the
     * chain ends.
     */
    private void uploadRes(int i, int videoOrImg) {
        // Running past the end of the list is the only point where the chain stops and closes the
        // loading dialog.
        if (i < selectList.size()) {
            String filePath = selectList.get(i).getRealPath();
            // Each file gets a fresh key under the find/ prefix, so picking the same file twice
            // does not reuse a key.
            String key = "find/" + SystemUtil.getUUID();
            int finalI = i;
            uploadManager.put(filePath, key, qiniuToken,
                    (key1, info, res) -> {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        Log.i("qiniu", key1 + ",\r\n " + info + ",\r\n " + res);
                        // On success the index moves on; on failure it stays, because the failed
                        // entry is removed and the next file slides into its slot, e.g. with three
                        // files and index 1 failing, the old index 2 is uploaded next as index 1.
                        int tempIndex = finalI;
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            tempIndex++;
                            switch (videoOrImg) {
                                case PictureConfig.TYPE_IMAGE:
                                    try {
                                        // The key returned in the response is stored with the
                                        // local path; a JSON error skips that image but the chain
                                        // continues.
                                        imgs.add(new ReleaseRes(selectList.get(finalI).getRealPath(), res.getString("key")));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    gridAdapter.notifyDataSetChanged();
                                    if (imgs.size() > 0) {
                                        rvImage.setVisibility(View.VISIBLE);
                                    } else {
                                        rvImage.setVisibility(View.GONE);
                                    }
                                    break;
                                case PictureConfig.TYPE_VIDEO:
                                    try {
                                        // Only the first picked file is used as the video; its
                                        // width and height are read from the local file before the
                                        // cover upload, which sizes the preview from them.
                                        videoPath = new ReleaseRes(selectList.get(0).getRealPath(), res.getString("key"));
                                        String videoCoverImgPath = VideoUtil.getCoverImage(videoPath.getLocalPath());
                                        video_width = VideoUtil.getVideoWidth(videoPath.getLocalPath());
                                        video_height = VideoUtil.getVideoHeight(videoPath.getLocalPath());
                                        Log.e("视频参数", "视频路径：" + videoPath.getLocalPath());
                                        Log.e("视频参数", "视频缩略图：" + videoCoverImgPath);
                                        Log.e("视频参数", "视频宽度：" + video_width);
                                        Log.e("视频参数", "视频高度：" + video_height);
                                        // The cover upload runs alongside the chain's next step,
                                        // which for a single video ends the chain at once and
                                        // closes the loading dialog.
                                        uploadVideoCoverImg(videoCoverImgPath);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        } else {
                            // A failed file is dropped from the pick and not tried again.
                            Log.i("qiniu", "Upload Fail");
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                            selectList.remove(finalI);
                        }
                        uploadRes(tempIndex, videoOrImg);

                    }, null);
        } else {
            showToast("上传完成");
            dismissLoadingDialog();
        }
    }

    /**
     * Uploads the recording as one object; success stores the returned key and shows the voice box
     * with its seconds, failure clears voicePath so the voice tool can be used again.
     */
    private void uploadVoice() {
        String key = "find/" + SystemUtil.getUUID();
        uploadManager.put(voicePath.getLocalPath(), key, qiniuToken,
                (key1, info, res) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    dismissLoadingDialog();
                    Log.i("qiniu", key1 + ",\r\n " + info + ",\r\n " + res);
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        try {
                            voicePath.setKey(res.getString("key"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        rlVoice.setVisibility(View.VISIBLE);
                        tv_voice_time.setText(voiceDuration + "");
                    } else {
                        Log.i("qiniu", "Upload Fail");
                        showToast("语音上传失败");
                        voicePath = null;
                        rlVoice.setVisibility(View.GONE);
                    }
                }, null);
    }

    /**
     * Uploads the video's cover image, then shows and sizes the video preview whether or not that
     * upload worked; on failure video_cover_img stays null.
     */
    private void uploadVideoCoverImg(String videoCoverImgPath) {
        String key = "find/" + SystemUtil.getUUID();
        uploadManager.put(videoCoverImgPath, key, qiniuToken,
                (key1, info, res) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    Log.i("qiniu", key1 + ",\r\n " + info + ",\r\n " + res);
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        try {
                            video_cover_img = res.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i("qiniu", "Upload Fail");
                        showToast("视频上传失败");
                    }
                    // Parses video_width and video_height as decimal text; both were set in
                    // uploadRes before this upload started.
                    rlVideo.setVisibility(View.VISIBLE);
                    int videoWidth = Integer.valueOf(video_width);
                    int videoHeight = Integer.valueOf(video_height);

                    // Fits the preview into 250 dp wide for landscape or 240 dp high otherwise,
                    // keeping the aspect ratio, e.g. at 2 px per dp a 1920x1080 video gets 500 px
                    // by 1080*500/1920 = 281 px after integer division.
                    int maxWidth = DisplayUtil.dip2px(mContext, 250);
                    int maxHeight = DisplayUtil.dip2px(mContext, 240);
                    int curWidth;
                    int curHeight;
                    // Square videos take the portrait branch and get the maximum height.
                    if (videoWidth > videoHeight) { // 视频宽大于高,即横屏
                        curWidth = maxWidth;
                        curHeight = videoHeight * maxWidth / videoWidth;
                    } else {  // 视频高大于宽,竖屏
                        curHeight = maxHeight;
                        curWidth = videoWidth * maxHeight / videoHeight;
                    }
                    Log.e(TAG, "curWidth = " + curWidth + ",curHeight = " + curHeight);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
                    // The frame adds 8 dp on each side of the cover, e.g. 500x281 becomes 532x313
                    // at 2 px per dp.
                    layoutParams.width = curWidth + DisplayUtil.dip2px(mContext, 8) * 2;
                    layoutParams.height = curHeight + DisplayUtil.dip2px(mContext, 8) * 2;
                    rlVideo.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) siv_video.getLayoutParams();
                    coverParams.width = curWidth;
                    coverParams.height = curHeight;
                    siv_video.setLayoutParams(coverParams);
                    GlideUtil.show(mContext, videoCoverImgPath, siv_video);
                    // Plays the local file in fullscreen; this listener is set again on every
                    // cover upload.
                    iv_video_play.setOnClickListener(v -> {
                        MyJzvd jzvd = new MyJzvd(mContext);
                        jzvd.startFullscreenDirectly(mContext, JzvdStd.class, videoPath.getLocalPath(), "");
                    });
                }, null);
    }

    /**
     * Stops video playback when leaving the screen; a playing voice clip is released only in
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * When the video player consumes the back press, the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases both the video player and any voice player when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plays a clip with a new player, preparing asynchronously and starting once ready; completion
     * or error resets the icon and clears the field so the next tap starts over.
     */
    private void playOnlineSound(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
            mediaPlayer.setOnCompletionListener(mp -> {
                if (null != mp) {
                    mp.release();
                    mediaPlayer = null;
                    iv_release_voice.setImageResource(R.drawable.voice2);
                }
                Log.d("RecommendFragment", "onCompletion: play sound.");
            });
            // Clears the field without releasing; returning false makes the platform also call the
            // completion listener, which releases the player.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.d("RecommendFragment", "Play online sound onError: " + what + ", " + extra);
                mediaPlayer = null;
                iv_release_voice.setImageResource(R.drawable.voice2);
                return false;
            });
        } catch (IOException e) {
            // A bad path makes setDataSource throw IOException; the player is released and the
            // icon reset.
            Log.e("RecommendFragment", "url: ", e);
            mediaPlayer.release();
            mediaPlayer = null;
            iv_release_voice.setImageResource(R.drawable.voice2);
        }
    }
}
