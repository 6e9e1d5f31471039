/*
 * Lets the signed-in student edit a profile (two nickname fields, gender, birthday, portrait) in
 * an activity laid out as a dialog. initContent fills the views from the cached user info in
 * CommCache, then listens for edits; any edit enables the commit layout. A portrait goes through a
 * permission check, the image selector, onActivityResult (compress, rotate, save as JPEG) and
 * uploadPicture, which asks the server for an STS token, builds an OSS client from the static
 * credential fields and uploads asynchronously. Committing checks the nickname length, reports a
 * finished upload through upLoadCallback, then posts all fields and closes on success.
 */
package com.kk.solreren.activity.index;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.BitmapUtil;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.RandomUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.UUIDUtils;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.GenderDialog;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ServerConfig;
import com.solreren.framework.image.view.ImageSelectorActivity;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.GetSecurityTokenGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.DateDialog;
import com.solreren.framework.view.ForkEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import solreren.kk.com.mylibrary.util.LogUtil;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the runtime permission results forwarded
 * in onRequestPermissionsResult arrive in onPermissionsGranted and onPermissionsDenied.
 */
public class ModifyUserInfoDialog extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.image_close)
    ImageView closeView;
    @BindView(R.id.layout_headicon)
    RelativeLayout headIconLayout;
    @BindView(R.id.image_headicon)
    CircleImageView headIconView;
    @BindView(R.id.edittext_modify_userinfo_cnname)
    ForkEditText cnNameEditText;
    @BindView(R.id.edittext_modify_userinfo_enname)
    ForkEditText enNameEditText;
    @BindView(R.id.layout_sex)
    RelativeLayout sexLayout;
    @BindView(R.id.text_sex)
    TextView sexView;
    @BindView(R.id.layout_birth)
    RelativeLayout birthLayout;
    @BindView(R.id.text_birth)
    TextView birthView;
    @BindView(R.id.layout_commit)
    RelativeLayout commitLayout;

    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    @BindView(R.id.black_view)
    View blackView;

    /**
     * Numeric gender code sent in changeUserInfo; it starts from the cached profile and is
     * replaced by the second callback argument of GenderDialog.
     */
    private int genderTag = 0;
    /**
     * The four change flags are set by the text watchers and the dialog callbacks when their field
     * is edited.
     */
    private boolean isCnNameChange = false;
    private boolean isEnNameChange = false;
    private boolean isGenderChange = false;
    private boolean isDateChange = false;
    private DateDialog dateDialog;
    /**
     * Birthday sent on commit; it comes from the cache or the date dialog and stays null when the
     * cached birthday is 0 and none is picked.
     */
    private Date date;




    private static final String KEY_PORTRAIT = "portrait";
    /**
     * Holds the compressed JPEG most recently saved in onActivityResult.
     */
    private File tempFile ;
    /**
     * UUID plus ".png", regenerated by getPNGName before each token request and sent with it.
     */
    private String pngName ;
    private String imageUrl ;
    /**
     * Object key returned with the upload token; used as the OSS key, in upLoadCallback and as the
     * suffix of the displayed portrait URL.
     */
    private String savePath ;
    /**
     * False from the moment a new token arrives until the OSS upload succeeds; modifyUserInfo
     * calls upLoadCallback only while it is true.
     */
    private boolean isPortraitUploaded = false;
    /**
     * Directory for the processed portraits; onActivityResult creates it on demand.
     */
    private File fileDir = new File(Environment.getExternalStorageDirectory() + "/kktalk");//bitmap路径
    private String IMG_URL = "http://oss-bucket.example/";
    //图片选择
    public static final int REQUEST_EXTERNAL_STORAGE = 10;
    /**
     * File type code sent both with the token request and with the upload callback.
     */
    private static final int FILE_TYPE = 1;

    //oss
    public static String bucketName;
    /**
     * Static, so these credentials and the OSS client are shared by every instance; uploadPicture
     * assigns them from the token response before initOSSConfig reads them.
     */
    public static String accessKey;
    public static String screctKey;
    public static String securityToken;
    public static OSS oss;
    public static String OSS_BUCKET_HOST_ID = "";

    public ModifyUserInfoDialog() {
        // Passes the layout to BaseActivity, which inflates it.
        super(R.layout.dialog_modify_userinfo);
    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    @Override
    protected void initContent() {
        // Commit stays disabled until an edit, a gender or date choice, or an upload token enables
        // it.
        commitLayout.setEnabled(false);
        //适配android8.0 与 透明度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            contentLayout.setBackground(ResourceUtil.getDrawable(R.drawable.index_bg));
            blackView.setVisibility(View.VISIBLE);
        }else{
            blackView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs before the text watchers are attached, so filling the nickname fields from the
        // cache neither sets the change flags nor enables commit.
        getUserInfo();

        // The date dialog calls back with year, month and day as its first three arguments; they
        // are turned into a Date, kept for the commit and shown as text.
        dateDialog = new DateDialog(this, new com.solreren.framework.util.Callback() {
            @Override
            public void callback(Object... args) {
                commitLayout.setEnabled(true);
                isDateChange = true;
                int year = (int) args[0];
                int month = (int) args[1];
                int day = (int) args[2];
                date=DateUtils.getDate(year,month,day);
                String birth = DateUtils.date2StringBy(date);
                birthView.setText(birth);
            }
        });
        dateDialog.setDateDialogTitle(ResourceUtil.getString(R.string.birthday));

        // Any text change, even one that restores the old value, marks the nickname changed and
        // enables commit.
        cnNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCnNameChange = true;
                commitLayout.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same handling as the first nickname field, for the second one.
        enNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitLayout.setEnabled(true);
                isEnNameChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取用户的个人信息
     */
    private void getUserInfo() {
        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo();
        // With no cached user info or no student info, the views keep their layout defaults.
        if (userInfoBean != null && userInfoBean.getStudentInfo() != null) {
            // Each nickname is set only when RandomUtil.checkStringNull accepts it, and the cursor
            // is then moved to the end of the text.
            if (RandomUtil.checkStringNull(userInfoBean.getStudentInfo().getCnNickname())) {
                cnNameEditText.setText(userInfoBean
                        .getStudentInfo().getCnNickname());
                cnNameEditText.setSelection(cnNameEditText.getText()
                        .length());
            }
            if (RandomUtil.checkStringNull(userInfoBean.getStudentInfo().getEnNickname())) {
                enNameEditText.setText(userInfoBean.getStudentInfo().getEnNickname());
                enNameEditText.setSelection(enNameEditText.getText().length());
            }
            sexView.setText(RandomUtil.getGender(userInfoBean.getStudentInfo().getGender()));
            genderTag = userInfoBean.getStudentInfo().getGender();
            // A birthday of 0 counts as unset, so neither the text nor the date field is touched.
            if (userInfoBean.getStudentInfo().getBirtheday() != 0) {
                birthView.setText(DateUtils.date2StringYear(new Date(userInfoBean
                        .getStudentInfo().getBirtheday())));
                date = new Date(userInfoBean.getStudentInfo().getBirtheday());
            }
            // Only a non-empty portrait URL is loaded and remembered as imageUrl.
            if(userInfoBean.getPortrait()!= null && userInfoBean.getPortrait().length() > 0){
                Glide.with(ModifyUserInfoDialog.this)
                        .load(userInfoBean.getPortrait())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(headIconView);
                imageUrl = userInfoBean.getPortrait();
            }
        }
    }

    @OnClick(R.id.layout_birth)
    void showDateDialog() {
        // The dialog is shown first and then preset to the cached birthday, whose year, month and
        // day are formatted as strings and parsed back to ints.
        dateDialog.show();
        long birthdayLong = CommCache.getInstance().getUserInfo().getStudentInfo()
                .getBirthday();
        dateDialog.setChooseYear(Integer.parseInt(DateUtils.getYear2(new Date(birthdayLong))),
                Integer.parseInt(DateUtils.getMonth2(new Date(birthdayLong))),
                Integer.parseInt(DateUtils.getDay2(new Date(birthdayLong))));
    }

    @OnClick(R.id.layout_sex)
    void showSexDialog() {
        // The dialog receives the current gender text; its callback returns the display string as
        // args[0] and the int code as args[1].
        GenderDialog genderDialog = new GenderDialog(sexView.getText().toString(), this, new com.solreren.framework.util.Callback() {
            @Override
            public void callback(Object... args) {
                commitLayout.setEnabled(true);
                isGenderChange = true;
                String sex = (String) args[0];
                sexView.setText(sex);
                genderTag = (int) args[1];
            }
        });
        genderDialog.setYear(sexView.getText().toString());
        genderDialog.show();
    }


    //获取图片
    @OnClick(R.id.layout_headicon)
    void selectPicture() {
        // From API 23 permissions are requested at runtime; below that the selector opens at once
        // and commit is enabled here, while on the runtime path commit is enabled later when the
        // upload token arrives.
        if (Build.VERSION.SDK_INT >= 23) {
            verifyStoragePermissions(ModifyUserInfoDialog.this);
        } else {
            commitLayout.setEnabled(true);
            ImageSelectorActivity.start(ModifyUserInfoDialog.this, 1, 2, true, true, true, false,1,1);
        }
    }

    /**
     * 6.0权限动态请求申请
     *
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity) {
        // The selector opens only when all three permissions are held; otherwise they are
        // requested with code REQUEST_EXTERNAL_STORAGE and the answer returns through
        // onRequestPermissionsResult.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 已授权
        if (EasyPermissions.hasPermissions(this, perms)) {
            ImageSelectorActivity.start(ModifyUserInfoDialog.this, 1, 2, true, true, true, false,1,1);
        } else {
            //没有权限进行申请
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_storage), REQUEST_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * 配置oss
     */
    private void initOSSConfig(){
        // Reads the static token fields and endpoint, so it must run after uploadPicture has
        // assigned them; it is rebuilt for every upload because each token is new.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, screctKey, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15秒
        conf.setSocketTimeout(15000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(ModifyUserInfoDialog.this, OSS_BUCKET_HOST_ID, credentialProvider, conf);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 66 is handled, and only the first path of the
        // "outputList" extra is used; an empty list or empty path shows a read-error toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            String companyPicPath = null;
            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (pathList.size() > 0) {
                companyPicPath = pathList.get(0);
            }
            if (TextUtils.isEmpty(companyPicPath)) {
                Util.showToast(ModifyUserInfoDialog.this, ResourceUtil.getString(R.string.read_photo_wrong), 0);
                return;
            }
            //读取图片旋转角度
            int degree = BitmapUtil.readPictureDegree(companyPicPath);
            // 处理图片
            Bitmap bit = BitmapUtil.compressBySize(companyPicPath, 600, 600);
            // If size compression yields no bitmap, nothing is saved or uploaded and no message is
            // shown.
            if(bit!=null) {
                bit = BitmapUtil.compressByQuality(bit, 150);
                // The file name is the current time in milliseconds, so each pick gets a new JPEG
                // in fileDir.
                String imageName = fileDir.toString() + "/" + System.currentTimeMillis() + ".jpg";
                // mkdir creates only the last directory level.
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                if (bit != null) {
                    // The rotation read from the original file is applied so the saved copy is
                    // upright; a degree of 0 keeps the bitmap as is.
                    if (degree > 0) {
                        Matrix m = new Matrix();
                        m.postRotate(degree);
                        bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);
                    }
                    BitmapUtil.saveImage(bit, imageName);
                    // Deletes the picked file once the processed copy is saved; the copy is what
                    // gets uploaded.
                    clearTempFiles(new File(companyPicPath));
                    File file = new File(imageName);
                    tempFile = file;
                    uploadPicture(imageName);

                }
            }
        }
    }


    /**
     * Deletes only an existing regular file; null, missing paths and directories are ignored.
     */
    private void clearTempFiles(File targetFile) {
        if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
            //删除临时文件
            targetFile.delete();
        }
    }


    /**
     * 上传阿里云
     *
     * @param imageName 上传图片
     */
    private void uploadPicture(final String imageName) {
        // A network state of 0 shows the network toast and stops; no token is requested.
        int netState = NetUtils.getNetworkState(this);
        if (netState == 0) {
            Util.showToast(this, ResourceUtil.getString(R.string.net_not_work), 0);
        } else {
            getPNGName();
            // Nothing is requested when the cached user id is 0.
            if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getSecurityToken(FILE_TYPE, pngName), new KKTalkeeHttpCallback<GetSecurityTokenGsonBean>(GetSecurityTokenGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable tr, int errorNo) {
                        Util.showToast(ModifyUserInfoDialog.this, ResourceUtil.getString(R.string.net_not_work), 0);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetSecurityTokenGsonBean gsonBean) {
                        // Any tag code other than "00000000" ends the upload with no message.
                        if (TextUtils.equals("00000000", gsonBean.getTagCode())) {
                            commitLayout.setEnabled(true);
                            accessKey = gsonBean.getAccessKeyId();
                            screctKey = gsonBean.getAccessKeySecret();
                            securityToken = gsonBean.getSecurityToken();
                            bucketName = gsonBean.getBucketName();
                            savePath = gsonBean.getSavePath();
                            // Cleared before the new upload starts, so a commit made during it
                            // does not report the new savePath as uploaded.
                            isPortraitUploaded = false;
                            OSS_BUCKET_HOST_ID = gsonBean.getEndpoint();
                            // Must follow the assignments above, since it builds the client from
                            // those static fields.
                            initOSSConfig();
                            // Uploads the local file at imageName to bucketName under the key
                            // savePath.
                            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, savePath, imageName);
                            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    LogUtil.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });
                            // The completion callbacks wrap their view work in runOnUiThread.
                            oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.d("PutObject", "UploadSuccess");
                                            isPortraitUploaded = true;
                                            StringBuffer imgUrl = new StringBuffer().append(IMG_URL).append(pngName);
                                            imageUrl = imgUrl.toString();
                                            // The displayed URL is ServerConfig.atServer(IMG_URL)
                                            // followed by savePath; the value set on the line
                                            // above is replaced.
                                            imageUrl = ServerConfig.atServer(IMG_URL) + savePath;
                                            // Loads with the application context rather than the
                                            // activity.
                                            Glide.with(ModifyUserInfoDialog.this.getApplicationContext())
                                                    .load(imageUrl)
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .into(headIconView);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // Only the toast is posted to the UI thread; the error logging
                                    // below runs on the callback's thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.showToast(ModifyUserInfoDialog.this, ResourceUtil.getString(R.string.net_not_work), 0);
                                        }
                                    });
                                    // 请求异常
                                    if (clientExcepion != null) {
                                        // 本地异常如网络异常等
                                        clientExcepion.printStackTrace();
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        LogUtil.e("ErrorCode", serviceException.getErrorCode());
                                        LogUtil.e("RequestId", serviceException.getRequestId());
                                        LogUtil.e("HostId", serviceException.getHostId());
                                        LogUtil.e("RawMessage", serviceException.getRawMessage());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 调用上传callBack接口
     *
     */
    private void upLoadCallback() {
        // Reports savePath with FILE_TYPE to the server; both success and failure are ignored, and
        // nothing is sent when the user id is 0.
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.uploadCallback(this, FILE_TYPE, savePath), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                @Override
                protected void onHttpFailure(Throwable tr, int errorNo) {


                }

                @Override
                protected void onHttpSuccess(Response<HttpModel> response, BaseBean gsonBean) {

                }
            });
        }
    }

    /**
     * get图片保存的名称
     */
    private void getPNGName() {
        // Stores the result in the field; the local StringBuffer shares its name.
        String uuIDString = UUIDUtils.getUUID();
        StringBuffer pngName = new StringBuffer().append(uuIDString).append(".png");
        this.pngName = pngName.toString();
    }

    @OnClick(R.id.layout_commit)
    void modifyUserInfo() {
        // Accepts 2 to 10 characters inclusive: a 2-character name passes, while 1 or 11
        // characters show the name-rule toast and send nothing.
        if (cnNameEditText.getText().length() >= 2 && cnNameEditText.getText().length() <= 10) {
            // Sent before the profile change only once a portrait upload has completed.
            if (isPortraitUploaded) {
                upLoadCallback();
            }
            // The keyboard is hidden through the focused view, and only when one has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // All fields are sent whether or not their change flags are set, including a null date
            // when no birthday was ever set.
            if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.changeUserInfo(this, date, cnNameEditText
                                .getText().toString(),
                        enNameEditText.getText()
                                .toString(),
                        genderTag), new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable tr, int errorNo) {
                        Util.showToast(ModifyUserInfoDialog.this, ResourceUtil.getString(R.string.net_not_work), 0);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, BaseBean gsonBean) {
                        // The screen closes only on tag code "00000000"; other codes leave it open
                        // with no message.
                        if (TextUtils.equals("00000000", gsonBean.getTagCode())) {
                            finish();
                        }
                    }
                });
            }
        } else {
            Util.showToast(ModifyUserInfoDialog.this, ResourceUtil.getString(R.string.cn_name_info), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 授权成功回调
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // The selector opens only when all three permissions are in the granted list; a partial
        // grant does nothing here.
        if (list.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && list.contains(Manifest.permission.CAMERA))
            //授权成功后打开图片选择
            ImageSelectorActivity.start(ModifyUserInfoDialog.this, 1, 2, true, true, true, false,1,1);
    }


    /**
     * 授权失败回调
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Denials show the settings hint only when a permission was permanently denied; other
        // denials are silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Util.showToast(ResourceUtil.getString(R.string.check_perms));
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard using the decor view's window token, after the finish request.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initLogic() {

    }
}
