/*
 * Walks a user through binding an identity card and then a bank card, using camera capture, Baidu
 * OCR recognition and uploads to Qiniu storage. Tapping an image slot opens the OCR camera or a
 * gallery picker, and onActivityResult runs recognition on the captured file. On success, it
 * stores the recognized fields and asks qiNiuPresenter for an upload token with a type code from 1
 * to 4. That code comes back in onQiNiuTokenSuccess and selects the file and key prefix in
 * uploadRes, whose callback records the stored key and shows the image. The two submit buttons
 * send the recorded keys and OCR fields through mPresenter, and the server replies arrive in the
 * contract callbacks below.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.BindBankCard;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.BindBankCardContract;
import com.renberix.fengchao.ui.main.contract.BindBankCardStateContract;
import com.renberix.fengchao.ui.main.contract.QiNiuContract;
import com.renberix.fengchao.ui.main.find.GlideEngine;
import com.renberix.fengchao.ui.main.presenter.BindBankCardPresenter;
import com.renberix.fengchao.ui.main.presenter.BindBankCardStatePresenter;
import com.renberix.fengchao.ui.main.presenter.QiNiuPresenter;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.status.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;
import com.renberix.fengchao.network.ApiRetrofit;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the view for three presenters: mPresenter submits the identity and bank data,
 * qiNiuPresenter issues upload tokens, and bindBankCardStatePresenter reports a binding state
 * through onBindBankCardResultSuccess and onBindBankCardResultFail.
 */
public class BindBankCardActivity extends BaseActivity<BindBankCardPresenter> implements BindBankCardContract.IView, BindBankCardStateContract.IView, QiNiuContract.IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.ll_cdcard)
    LinearLayout llCdcard;
    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R.id.iv_card1)
    ShapedImageView ivCard1;
    @BindView(R.id.iv_card2)
    ShapedImageView ivCard2;
    @BindView(R.id.iv_card3)
    ShapedImageView ivCard3;
    @BindView(R.id.iv_card4)
    ShapedImageView ivCard4;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_card_num)
    EditText etBankCardNum;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Both identity card sides share this request code; onActivityResult tells front from back by
     * the contentType extra that comes back in the result Intent.
     */
    public static final int REQUEST_CODE_CAMERA = 102;//身份证扫描
    /**
     * The hand-held photo picked from the gallery does not use either code here; its result comes
     * back under PictureConfig.CHOOSE_REQUEST.
     */
    public static final int REQUEST_CODE_BANKCARD = 111;//银行卡扫描

    /**
     * Filled in asynchronously when OCR initialization succeeds in initView, and left null if that
     * fails.
     */
    public String token;
    /**
     * Created in initData and used only by uploadRes, so initData must run before any upload.
     */
    private UploadManager uploadManager;//七牛云
    private QiNiuPresenter qiNiuPresenter;
    private BindBankCardStatePresenter bindBankCardStatePresenter;

    /**
     * The four image fields hold the storage key returned by a successful upload, not a local
     * path. They stay null until that upload finishes, and the submit buttons check them to decide
     * whether a step is done.
     */
    private String img_id_card_positive_00;//身份证正面照片地址 00
    private String img_id_card_back_30;//身份证反面照片地址 30
    private String img_id_card_hold_33;//身份证手持照片地址 33
    private String img_bank_card_35;//银行卡照片地址 35
    /**
     * The identity number and name are set only after front-side OCR succeeds, which is also the
     * only path that requests the front upload. So a non-empty front image key implies these two
     * fields are filled.
     */
    private String id_card_no;//身份证号码
    private String id_card_name;//身份证姓名
    /**
     * Set together from the back-side OCR, just before the back upload is requested.
     */
    private String id_card_start_time;//身份证有效期开始时间
    private String id_card_end_time;//身份证有效期结束时间
    /**
     * The bank fields come from bank card OCR, except bank_card_mobile, which is read from etPhone
     * at confirm time.
     */
    private String bank_card_no;//银行卡号码
    private String bank_card_type_name;//银行名称
    private String bank_card_mobile;//银行预留手机号码
    /**
     * Holds the ordinal of the OCR bank card type enum. It is never 0 or 2, because those results
     * are rejected before this field is set.
     */
    private int bank_card_type;//银行卡类型

    @Override
    public void initData() {
        super.initData();
        // Every presenter takes this activity as its view, so their callbacks land in the contract
        // methods of this class.
        mPresenter = new BindBankCardPresenter(this);
        bindBankCardStatePresenter = new BindBankCardStatePresenter(this);
        qiNiuPresenter = new QiNiuPresenter(this);
        uploadManager = ApiRetrofit.newUploadManager();
    }

    @Override
    public void initView() {
        super.initView();
        //设置状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(BindBankCardActivity.this, false);
        //设置状态栏深色主题
        StatusBarUtil.setStatusBarDarkTheme(BindBankCardActivity.this, false);
        //获取百度云的 token
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError ocrError) {

            }
        }, getApplicationContext());

        // All four slots are sized from the same reference image, so they end up with equal width
        // and height.
        initImg(ivCard1);//初始化控件宽高
        initImg(ivCard2);
        initImg(ivCard3);
        initImg(ivCard4);
    }

    /**
     * Reads the pixel size of the img_cd_card_1 resource and resizes the given view. Its width
     * becomes the screen width minus a 20 dp margin on each side, and its height follows that
     * resource's aspect ratio.
     */
    private void initImg(ImageView iv_view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.img_cd_card_1, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        Log.i("wk", "\u56fe\u7247\u7684\u5bbd\u5ea6:" + outWidth + "\u56fe\u7247\u7684\u9ad8\u5ea6:" + outHeight);
        //求出图片显示区域的真实宽高 为了美观显示出实际的比例 和屏幕就会剧中了
        int width = SystemUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 20.0F) * 2;//两侧边距
        Log.i("wk", "\u5c4f\u5e55\u7684\u5bbd\u5ea6:" + width);
        // Multiplying by 1.0 makes the ratio a double. With integer division, width / outWidth
        // would truncate to 0 or 1. Example: a 1080 px screen at density 3 gives 1080 - 2 * 60 =
        // 960. An image 600x380 then gives 380 * 960 / 600 = 608.
        int height = (int) (outHeight * (1.0 * width / outWidth));
        Log.i("wk", "\u771f\u5b9e\u5bbd\u5ea6:" + width);
        Log.i("wk", "\u771f\u5b9e\u9ad8\u5ea6:" + height);

        //绑定的内容高度与内容宽度
        ViewGroup.LayoutParams params = iv_view.getLayoutParams();
        params.width = width;
        params.height = height;
        iv_view.setLayoutParams(params);
    }

    /**
     * Handles the back arrow, the two tabs, the four image slots and the two submit buttons.
     */
    @OnClick({R.id.iv_back, R.id.tv_card, R.id.tv_bank_card, R.id.iv_card1, R.id.iv_card2, R.id.iv_card3, R.id.iv_card4, R.id.tv_next, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_card:
                // A tab switch only changes which panel shows; data already recognized or uploaded
                // in the other panel is kept.
                llCdcard.setVisibility(View.VISIBLE);
                llBankCard.setVisibility(View.GONE);
                // resetText first gives both tabs the unselected style, so only the tab
                // highlighted next looks selected.
                resetText();
                tvCard.setTextColor(getResources().getColor(R.color.colorWhite));
                tvCard.setBackgroundResource(R.mipmap.bg_card_switch);
                break;
            case R.id.tv_bank_card:
                llCdcard.setVisibility(View.GONE);
                llBankCard.setVisibility(View.VISIBLE);
                resetText();
                tvBankCard.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBankCard.setBackgroundResource(R.mipmap.bg_card_switch);
                break;
            case R.id.iv_card1:
                // The OCR camera writes the photo to the fixed "front" file that onActivityResult
                // and uploadRes read back later. Taking a new photo overwrites the previous one.
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("outputFilePath", MyApp.getImgFile("front").getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardFront");
                // contentType tells the camera which card side to frame, and the same value
                // returns in the result for routing.
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_card2:
                Intent backIntent = new Intent(mContext, CameraActivity.class);
                backIntent.putExtra("outputFilePath", MyApp.getImgFile("back").getAbsolutePath());
                backIntent.putExtra("contentType",
                        "IDCardBack");
                startActivityForResult(backIntent, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_card3:
                // Single selection with min and max both set to 1, so an OK result normally
                // carries exactly one item, and onActivityResult takes the first. No OCR runs on
                // this photo.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)//  启用动画效果
                        .compress(true)// 是否压缩
                        .imageEngine(new GlideEngine())// glide 加载，列表图片 160×160
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .minimumCompressSize(500)// 小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.iv_card4:
                // Uses the fixed "bank" file; the result handler reads that path directly rather
                // than taking it from the result Intent.
                Intent bankCardIntent = new Intent(mContext, CameraActivity.class);
                bankCardIntent.putExtra("outputFilePath", MyApp.getImgFile("bank").getAbsolutePath());
                bankCardIntent.putExtra("contentType",
                        "bankCard");
                startActivityForResult(bankCardIntent, REQUEST_CODE_BANKCARD);
                break;
            // Only the three upload keys are checked. The number, name and dates are guaranteed
            // indirectly, because front and back uploads start only after their OCR fields are
            // set.
            case R.id.tv_next://身份证信息提交
                if (TextUtils.isEmpty(img_id_card_positive_00)) {
                    showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u4eba\u50cf\u9762");
                    return;
                }
                if (TextUtils.isEmpty(img_id_card_back_30)) {
                    showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u56fd\u5fbd\u9762");
                    return;
                }
                if (TextUtils.isEmpty(img_id_card_hold_33)) {
                    showToast("\u8bf7\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u7167\u7247");
                    return;
                }
                // This dialog is closed by onBindIdCardSuccess or onBindIdCardFail.
                showLoadingDialog("\u8bf7\u7a0d\u5019...");
                // The identity number and name sent here are the OCR fields, not the current text
                // of etCardId and etName.
                mPresenter.bindIdCard(img_id_card_positive_00, img_id_card_back_30, img_id_card_hold_33, id_card_no, id_card_name, id_card_start_time, id_card_end_time);
                break;
            case R.id.tv_confirm://银行卡绑定
                if (TextUtils.isEmpty(img_bank_card_35)) {
                    showToast("\u8bf7\u4e0a\u4f20\u94f6\u884c\u5361\u6b63\u9762");
                    return;
                }
                // Only the phone number is read from an input box. The card number and bank name
                // sent come from the OCR fields, not from etBankCardNum or etBankName.
                bank_card_mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(bank_card_mobile)) {
                    showToast("\u8bf7\u8f93\u5165\u94f6\u884c\u9884\u7559\u624b\u673a\u53f7");
                    return;
                }
                showLoadingDialog("\u8bf7\u7a0d\u5019...");
                // The result arrives in onBindBankCardSuccess, which closes the screen, or in
                // onBindBankCardFail.
                mPresenter.bindBankCard(img_bank_card_35, bank_card_no, bank_card_type_name, bank_card_type, bank_card_mobile);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Only calls super; no state is refreshed when the screen returns.
        super.onResume();
    }

    /**
     * Written by the gallery result and read by uploadRes for type 3 both before and after the
     * upload, so it must still hold the picked item when that upload's callback runs.
     */
    List<LocalMedia> selectList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描及选图结果回调
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA://身份证回调
                    if (data != null) {
                        String contentType = data.getStringExtra("contentType");
                        // The loading dialog opens only for a known side; any other non-empty
                        // contentType closes it again at once.
                        if (!TextUtils.isEmpty(contentType)) {
                            showLoadingDialog("\u6b63\u5728\u8bc6\u522b...");
                            if ("IDCardFront".equals(contentType)) {
                                // The file path is rebuilt from the same name the camera was
                                // given, so the recognized file is the one just captured.
                                recIDCard("front", MyApp.getImgFile("front").getAbsolutePath());
                            } else if ("IDCardBack".equals(contentType)) {
                                recIDCard("back", MyApp.getImgFile("back").getAbsolutePath());
                            } else {
                                dismissLoadingDialog();
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_BANKCARD://银行卡识别
                    // Unlike the identity branch, this one does not inspect the result Intent and
                    // always reads the fixed bank file.
                    showLoadingDialog("\u6b63\u5728\u8bc6\u522b...");
                    String filePath = MyApp.getImgFile("bank").getAbsolutePath();
                    BankCardParams param = new BankCardParams();
                    param.setImageFile(new File(filePath));
                    OCR.getInstance(mContext).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                        @Override
                        public void onResult(BankCardResult result) {
                            dismissLoadingDialog();
                            Log.e(TAG, String.format("\u5361\u53f7\uff1a%s\n\u7c7b\u578b\uff1a%s\n\u53d1\u5361\u884c\uff1a%s",
                                    result.getBankCardNumber(), result.getBankCardType().name(), result.getBankName()));
                            // Ordinals 0 and 2 of the returned card type each stop the flow with a
                            // toast, before any field is set or any upload starts.
                            if (result.getBankCardType().ordinal() == 0) {
                                showToast("\u4e0d\u80fd\u8bc6\u522b\u94f6\u884c\u5361");
                            } else if (result.getBankCardType().ordinal() == 2) {
                                showToast("\u4e0d\u652f\u6301\u7ed1\u5b9a\u4fe1\u7528\u5361");
                            } else {
                                // Spaces are removed from the recognized number, so "6222 0000
                                // 1234" is stored as "622200001234".
                                bank_card_no = result.getBankCardNumber().replace(" ", "");//卡号
                                bank_card_type_name = result.getBankName();//银行名称
                                bank_card_type = result.getBankCardType().ordinal();//银行卡类型
                                // Type 4 comes back in onQiNiuTokenSuccess and makes uploadRes
                                // upload the bank file.
                                qiNiuPresenter.getQiNiuToken(4);
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            dismissLoadingDialog();
                            // The toast is posted through runOnUiThread; when the error object is
                            // null, a fixed message is shown instead.
                            runOnUiThread(() -> showToast(error == null ? "\u94f6\u884c\u5361\u8bc6\u522b\u5931\u8d25" : error.getMessage()));
                        }
                    });
                    break;
                case PictureConfig.CHOOSE_REQUEST://新添加的图片
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("\u9009\u62e9\u8d44\u6e90", "TEST===> selectList.size = " + selectList.size());
                    if (!ListUtil.isEmpty(selectList)) {
                        qiNiuPresenter.getQiNiuToken(3);
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param type 1身份证正面 2身份证反面 3手持身份证 4银行卡
     */
    private void uploadRes(int type, String qiNiuToken) {
        showLoadingDialog("\u8bf7\u7a0d\u5019...");
        String filePath = null;
        String key = null;
        if (type == 1) {
            filePath = MyApp.getImgFile("front").getAbsolutePath();
            key = "front/" + SystemUtil.getUUID();
        } else if (type == 2) {
            filePath = MyApp.getImgFile("back").getAbsolutePath();
            key = "back/" + SystemUtil.getUUID();
        } else if (type == 3) {
            // The upload uses getRealPath, while the preview at type 3 below loads getPath.
            filePath = selectList.get(0).getRealPath();
            key = "hand/" + SystemUtil.getUUID();
        } else if (type == 4) {
            filePath = MyApp.getImgFile("bank").getAbsolutePath();
            key = "bank/" + SystemUtil.getUUID();
        }

        // The final null is the upload options argument. The completion callback closes the dialog
        // opened at the top of this method.
        uploadManager.put(filePath, key, qiNiuToken, (uploadedKey, info, response) -> {
            dismissLoadingDialog();
            Log.i("qiniu", uploadedKey + ",\r\n " + info + ",\r\n " + response);
            if (info.isOK()) {
                Log.i("qiniu", "Upload Success");
                try {
                    // The stored value is the "key" field from the JSON response, which the submit
                    // calls later send to the server. If that field is missing, the JSONException
                    // is caught and the image field keeps its previous value.
                    String imgUrl = response.getString("key");
                    if (type == 1) {
                        img_id_card_positive_00 = imgUrl;//身份证正面照片地址 00
                        // The preview is decoded from the local file only after the upload
                        // succeeds, so a shown image means its key has been recorded.
                        Bitmap bmp = BitmapFactory.decodeFile(MyApp.getImgFile("front").getAbsolutePath());
                        ivCard1.setImageBitmap(bmp);
                    } else if (type == 2) {
                        img_id_card_back_30 = imgUrl;//身份证反面照片地址 30
                        Bitmap bmp = BitmapFactory.decodeFile(MyApp.getImgFile("back").getAbsolutePath());
                        ivCard2.setImageBitmap(bmp);
                    } else if (type == 3) {
                        img_id_card_hold_33 = imgUrl;//身份证手持照片地址 33
                        String strImgPath = selectList.get(0).getPath();
                        GlideUtil.show(mContext, strImgPath, ivCard3);
                    } else if (type == 4) {
                        img_bank_card_35 = imgUrl;//银行卡照片地址 35
                        Bitmap bmp = BitmapFactory.decodeFile(MyApp.getImgFile("bank").getAbsolutePath());
                        ivCard4.setImageBitmap(bmp);
                        // The recognized card number and bank name are shown only now, after the
                        // upload, even though they were stored before the token request.
                        etBankCardNum.setText(bank_card_no);
                        etBankName.setText(bank_card_type_name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("qiniu", "Upload Fail");
                showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c" + info.error);
            }
        }, null);
    }

    /**
     * idCardSide is "front" or "back". It is passed to the OCR request and checked again in the
     * callback to choose which fields to read.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();
                // A null result closes the dialog and does nothing else.
                if (result != null) {
                    Log.d("CdCardInfoFragment", "onResult: " + result.toString());
                    if ("front".equals(idCardSide)) { //识别身份证正面
                        // A missing number or name returns before the token request. No upload
                        // happens, and the front key stays empty, so the tv_next check still
                        // blocks submission.
                        if (result.getIdNumber() == null) {
                            showToast("\u65e0\u6cd5\u8bc6\u522b\u8eab\u4efd\u8bc1\u53f7");
                            return;
                        } else {
                            id_card_no = result.getIdNumber().toString();
                        }
                        if (result.getName() == null) {
                            showToast("\u65e0\u6cd5\u8bc6\u522b\u8eab\u4efd\u8bc1\u59d3\u540d");
                            return;
                        } else {
                            id_card_name = result.getName().toString();
                        }
                        // The recognized values are shown in the input boxes, but submission uses
                        // the fields, not this text.
                        etCardId.setText(id_card_no);
                        etName.setText(id_card_name);

                        qiNiuPresenter.getQiNiuToken(1);
                    } else if ("back".equals(idCardSide)) {   //识别身份证背面
                        // Both dates are required; if either is missing, the back image is not
                        // uploaded.
                        if (result.getSignDate() == null || result.getExpiryDate() == null) {
                            showToast("\u65e0\u6cd5\u8bc6\u522b\u8eab\u4efd\u8bc1\u6709\u6548\u671f");
                            return;
                        } else {
                            id_card_start_time = result.getSignDate().toString();//身份证有效期开始时间
                            id_card_end_time = result.getExpiryDate().toString();//身份证有效期结束时间
                            // Shown as start and end joined by "~", for example "A~B".
                            tvDate.setText(id_card_start_time + "~" + id_card_end_time);

                            qiNiuPresenter.getQiNiuToken(2);
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Closes the dialog opened in onActivityResult before showing the SDK's error
                // message.
                dismissLoadingDialog();
                showToast(error.getMessage());
                Log.d("CdCardInfoFragment", "onError: " + error.getMessage());
            }
        });
    }

    /**
     * Used by both tab clicks and onBindIdCardSuccess before one tab is highlighted again.
     */
    private void resetText() {
        tvCard.setBackgroundResource(R.mipmap.bg_card_switch_empty);
        tvCard.setTextColor(getResources().getColor(R.color.colorWhite_ad));
        tvBankCard.setBackgroundResource(R.mipmap.bg_card_switch_empty);
        tvBankCard.setTextColor(getResources().getColor(R.color.colorWhite_ad));
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if ("wechat_mini".equals(event.getAction())) {
        }
    }

    /**
     * 获取七牛上传凭证成功
     *
     * @param data
     * @param type 1身份证正面 2身份证反面 3手持身份证 4银行卡
     */
    @Override
    public void onQiNiuTokenSuccess(HttpResult<String> data, int type) {
        // type echoes the code given to getQiNiuToken, so it routes the token to the matching file
        // and key in uploadRes.
        uploadRes(type, data.getData());
    }

    /**
     * 提交身份证信息
     *
     * @param data
     */
    @Override
    public void onBindIdCardSuccess(HttpResult<String> data) {
        // On success, the server message is shown and the screen moves to the bank card panel, the
        // same as tapping tv_bank_card.
        dismissLoadingDialog();
        showToast(data.getData());
        llCdcard.setVisibility(View.GONE);
        llBankCard.setVisibility(View.VISIBLE);
        resetText();
        tvBankCard.setTextColor(getResources().getColor(R.color.colorWhite));
        tvBankCard.setBackgroundResource(R.mipmap.bg_card_switch);
    }

    /**
     * 提交身份证信息
     *
     * @param error
     */
    @Override
    public void onBindIdCardFail(String error) {
        dismissLoadingDialog();
        showToast(error);
    }

    /**
     * 添加银行卡
     *
     * @param data
     */
    @Override
    public void onBindBankCardSuccess(HttpResult<BindBankCard> data) {
        // Closes the screen after a successful bank binding, leaving no further step here.
        dismissLoadingDialog();
        showToast("\u63d0\u4ea4\u6210\u529f");
        finish();
    }

    /**
     * 添加银行卡
     *
     * @param error
     */
    @Override
    public void onBindBankCardFail(String error) {
        dismissLoadingDialog();
        showToast(error);
    }

    /**
     * 查询绑定银行卡状态
     *
     * @param data
     */
    @Override
    public void onBindBankCardResultSuccess(HttpResult<HashMap<String, Object>> data) {
        dismissLoadingDialog();
        // The state value from the response map is cast to String. Each listed code shows its own
        // toast, an unlisted code shows nothing, and the screen finishes in every case.
        String state = (String) data.getData().get("state");
        switch (state) {
            case "01":
                showToast("\u672a\u63d0\u4ea4");
                break;
            case "02":
                showToast("\u5df2\u63d0\u4ea4");
                break;
            case "03":
                showToast("\u5f85\u5ba1\u6838");
                break;
            case "04":
                showToast("\u751f\u6548");
                break;
            case "09":
                showToast("\u5ba1\u6838\u5931\u8d25");
                break;
        }
        finish();
    }

    /**
     * 查询绑定银行卡状态
     *
     * @param error
     */
    @Override
    public void onBindBankCardResultFail(String error) {
        dismissLoadingDialog();
        showToast(error);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that BaseActivity inflates and binds the BindView fields against.
        return R.layout.activity_bind_card;
    }

    @Override
    protected void onDestroy() {
        // Detaches the two presenters created in initData besides mPresenter, after
        // super.onDestroy has run.
        super.onDestroy();
        if (qiNiuPresenter != null) {
            qiNiuPresenter.detachView();
        }
        if (bindBankCardStatePresenter != null) {
            bindBankCardStatePresenter.detachView();
        }
    }
}
