/*
 * Lets the user post a question made of text plus at most one kind of attachment (photos, one
 * voice recording or one short video) and uploads it as a multipart request. The attachment kind
 * lives in mType, which the pickers set, the delete button and photo removal clear, and
 * createQuestion reads to pick one of four upload calls. Photos flow from the camera or gallery
 * through Luban compression into mPhotoList, whose last element is an add-button placeholder that
 * is never uploaded. Camera, gallery, video and voice each first pass a permission check; the
 * request codes 1, 2, 3 and 5 in the permission methods must match the switch in
 * onPermissionsGranted. Camera and video results come back through onActivityResult, and gallery
 * picks come back through takeSuccess.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecyclerTakePicAdapter;
import cn.prinorex.android.apis.DaYiApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.dayi.DaggerDaYiPutQuestionComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.GradeBean;
import cn.prinorex.android.ui.TakePhotoActivity;
import cn.prinorex.android.ui.dayi.fragment.CYDKRecordDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.CYDKSelectDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.DYPublishSuccessDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TResult;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 答疑提问
 */

public class DyPutQuestionActivity extends TakePhotoActivity implements BaseRecylerAdapter.ItemClickListener,
        RecyclerTakePicAdapter.TakePicClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Submit button; its text colour turns to the app colour when there is text or an attachment,
     * and back to black when there is neither.
     */
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.image_list)
    RecyclerView imageList;


    /**
     * An empty value means a text-only question. createQuestion switches on this exact string, so
     * the three values set elsewhere must match its case labels character for character.
     */
    private String mType = "";//相片 / 录音 / 视频

    private TakePhoto takePhoto;
    /**
     * The placeholder File added in initView sits at the end. Every new photo is inserted at index
     * 0, so real photos always come before it and size minus one is the number of real photos.
     */
    private List<File> mPhotoList = new ArrayList<>();
    RecyclerTakePicAdapter recyclerAdapter;
    /**
     * mPhotoFile is the camera output target. The mLoad* files hold the single video, its cover
     * image, and the voice recording that createQuestion uploads.
     */
    private File mPhotoFile, mLoadVideoFile, mLoadVideoFileCover, mLoadPhotoFile, mLoadRecordFile;
    private String mLoadRecordFileTime;
    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult; codes 1 to 3 also appear as permission request codes, but those are a
     * separate channel.
     */
    public static final int CAMERA_RESULT = 1;
    public static final int CODE_GALLERY_REQUEST = 2;
    public static final int RECORD_SYSTEM_VIDEO = 3;
    private String mPhotoPath; //拍照时图片存储位置
    /**
     * How many more photos may be added; see load and openCamera for how it is derived.
     */
    private int PhotoNum;
    @BindView(R.id.list_item)
    RelativeLayout listItem;
    @BindView(R.id.edt_context)
    EditText edtContext;
    @BindView(R.id.iv_clock_in_bg)
    ImageView ivClockInBg;
    @BindView(R.id.iv_clock_in_delete)
    ImageView ivClockInDelete;
    @BindView(R.id.iv_pic_bg)
    ImageView ivPicBg;

    private List<GradeBean> gradeList = new ArrayList<>();

    /**
     * Binds the views before initView runs, because initView uses imageList and edtContext
     * straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_put_question);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds the Dagger component from the application component and injects into this activity.
     */
    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerDaYiPutQuestionComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    /**
     * Seeds mPhotoList with a single placeholder File, which is only a path and is not created on
     * disk, then shows the list in a three-column grid.
     */
    private void initView() {
        takePhoto = getTakePhoto();
        String mNewPhotoPath = getSDPath() + "/" + getPhotoFileName();  //初始化图片存储位置
        File newphotoFile = new File(mNewPhotoPath);
        mPhotoList.add(newphotoFile);
        recyclerAdapter = new RecyclerTakePicAdapter<>(context, mPhotoList, 0, 9, this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        imageList.setLayoutManager(gridLayoutManager);
        imageList.setAdapter(recyclerAdapter);

        edtContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the text length decides the colour here, so typing and then clearing the text
            // turns the button black even if an attachment is set.
            @Override
            public void afterTextChanged(Editable s) {
                if (edtContext.getText().length() > 0) {
                    tvComment.setTextColor(getResources().getColor(R.color.appColor));
                } else {
                    tvComment.setTextColor(getResources().getColor(R.color.text_color_black));
                }
            }
        });
    }

    /**
     * The click_view id is bound but has no case, so clicking it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_comment, R.id.click_view, R.id.iv_clock_in_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                setActivityOutAnim();
                break;
            case R.id.tv_comment:
                // createQuestion runs only when there is text or an attachment type.
                if (isTiWenTrue()) {
                    createQuestion();
                }
                break;
            // Drops the chosen video or voice file and hides its preview. The cover file and
            // record duration fields keep their old values until the next recording overwrites
            // them. The photo grid is shown again because the video and voice paths hid it.
            case R.id.iv_clock_in_delete:
                mType = "";
                mLoadVideoFile = null;
                mLoadPhotoFile = null;
                mLoadRecordFile = null;
                initImgView("gone");
                // Recycles the video frame bitmap so its memory is freed once the preview is
                // hidden.
                cleanImageView(ivPicBg);
                imageList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取SD卡根目录
     *
     * @return
     */
    public String getSDPath() {
        // sdDir is only assigned when storage is mounted. Otherwise it stays null and the toString
        // call throws.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }

    /**
     * 使用当前时间戳拼接一个唯一的文件名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, followed by year-month-day, an underscore and
        // hour-minute-second. Two calls within the same second therefore return the same name and
        // point at the same file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 提问
     */
    private void createQuestion() {
        // Editable.toString never returns null, so content ends up as the typed text or an empty
        // string, which is sent as the content part either way.
        String content = TextUtils.isEmpty(edtContext.getText().toString()) ? "" : edtContext.getText().toString();
        RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        if (!TextUtils.isEmpty(mType)) {  //带附件的提问
            switch (mType) {
                // mPhotoList is passed whole; filesToMultipartBodyParts drops its trailing
                // placeholder.
                case "相片": {  //图片带内容文字
                    retrofit.create(DaYiApiService.class)
                            .createPicsQuestion(contentBody, filesToMultipartBodyParts(mPhotoList))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // All four branches handle the reply the same way. On success
                                    // a publish dialog is shown and the activity closes only when
                                    // the dialog reports a non-empty value. On failure error code
                                    // 9005 opens showPayDyMoneyDialog and any other error shows
                                    // the server message.
                                    if (baseBean.getSuccess()) {
                                        DYPublishSuccessDialogFragment publishSuccessDialogFragment = new DYPublishSuccessDialogFragment();
                                        publishSuccessDialogFragment.show(getSupportFragmentManager(), null);
                                        publishSuccessDialogFragment.setCallBack(new DYPublishSuccessDialogFragment.DYPublishSuccessCallBack() {
                                            @Override
                                            public void callBack(String isClick) {
                                                if (!TextUtils.isEmpty(isClick)) {
                                                    finish();
                                                    setActivityOutAnim();
                                                }
                                            }
                                        });
                                    } else {
                                        if (9005 == baseBean.getErrorCode()) {
                                            showPayDyMoneyDialog();
                                        } else {
                                            showToast(baseBean.getError());
                                        }
                                    }
                                }
                            });
                    break;
                }
                // The video goes up under the part name video and its cover frame under
                // videoCover. Both files were set in onActivityResult for the video request.
                case "视频": { //视频记录
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mLoadVideoFile);
                    MultipartBody.Part videoFile = MultipartBody.Part.createFormData("video", mLoadVideoFile.getName(), requestBody);
                    RequestBody requestBodyCover = RequestBody.create(MediaType.parse("image/png"), mLoadVideoFileCover);
                    MultipartBody.Part videoFileCover = MultipartBody.Part.createFormData("videoCover", mLoadVideoFileCover.getName(), requestBodyCover);
                    retrofit.create(DaYiApiService.class)
                            .createVideoQuestion(contentBody, videoFileCover, videoFile)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    if (baseBean.getSuccess()) {
                                        DYPublishSuccessDialogFragment publishSuccessDialogFragment = new DYPublishSuccessDialogFragment();
                                        publishSuccessDialogFragment.show(getSupportFragmentManager(), null);
                                        publishSuccessDialogFragment.setCallBack(new DYPublishSuccessDialogFragment.DYPublishSuccessCallBack() {
                                            @Override
                                            public void callBack(String isClick) {
                                                if (!TextUtils.isEmpty(isClick)) {
                                                    finish();
                                                    setActivityOutAnim();
                                                }
                                            }
                                        });
                                    } else {
                                        if (9005 == baseBean.getErrorCode()) {
                                            showPayDyMoneyDialog();
                                        } else {
                                            showToast(baseBean.getError());
                                        }
                                    }
                                }
                            });
                    break;
                }
                // The recording goes up under the part name voice, and its duration string from
                // the record dialog goes as a separate text body.
                case "录音": {  //录音方式
                    RequestBody requestBodyMp3 = RequestBody.create(MediaType.parse("multipart/form-data"), mLoadRecordFile);
                    MultipartBody.Part voiceFile = MultipartBody.Part.createFormData("voice", mLoadRecordFile.getName(), requestBodyMp3);
                    RequestBody requestBodyTime = RequestBody.create(MediaType.parse("multipart/form-data"), mLoadRecordFileTime);
                    retrofit.create(DaYiApiService.class).createVoiceQuestion(contentBody, requestBodyTime, voiceFile)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    if (baseBean.getSuccess()) {
                                        DYPublishSuccessDialogFragment publishSuccessDialogFragment = new DYPublishSuccessDialogFragment();
                                        publishSuccessDialogFragment.show(getSupportFragmentManager(), null);
                                        publishSuccessDialogFragment.setCallBack(new DYPublishSuccessDialogFragment.DYPublishSuccessCallBack() {
                                            @Override
                                            public void callBack(String isClick) {
                                                if (!TextUtils.isEmpty(isClick)) {
                                                    finish();
                                                    setActivityOutAnim();
                                                }
                                            }
                                        });
                                    } else {
                                        if (9005 == baseBean.getErrorCode()) {
                                            showPayDyMoneyDialog();
                                        } else {
                                            showToast(baseBean.getError());
                                        }
                                    }
                                }
                            });
                    break;
                }
            }
        } else { //文字描述
            // Text-only path, taken when mType is empty; isTiWenTrue has already made sure the
            // text is not empty.
            retrofit.create(DaYiApiService.class)
                    .createQuestion(contentBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            if (baseBean.getSuccess()) {
                                DYPublishSuccessDialogFragment publishSuccessDialogFragment = new DYPublishSuccessDialogFragment();
                                publishSuccessDialogFragment.show(getSupportFragmentManager(), null);
                                publishSuccessDialogFragment.setCallBack(new DYPublishSuccessDialogFragment.DYPublishSuccessCallBack() {
                                    @Override
                                    public void callBack(String isClick) {
                                        if (!TextUtils.isEmpty(isClick)) {
                                            finish();
                                            setActivityOutAnim();
                                        }
                                    }
                                });
                            } else {
                                if (9005 == baseBean.getErrorCode()) {
                                    showPayDyMoneyDialog();
                                } else {
                                    showToast(baseBean.getError());
                                }
                            }
                        }
                    });
        }
    }

    //将照片集合转为上传用的Part列表
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file except the last becomes a part named pictures. A list of size one or zero
        // yields no parts. For example, [a, b, placeholder] yields parts for a and b only.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        if (1 < files.size()) {
            //最后一项为添加按钮的占位文件，不上传
            for (int i = 0; i < files.size() - 1; i++) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), files.get(i));
                parts.add(MultipartBody.Part.createFormData("pictures", files.get(i).getName(), requestBody));
            }
        }
        return parts;
    }


    /**
     * Returns true when an attachment type is set or the text is non-empty; otherwise it shows a
     * prompt and blocks submission.
     */
    private boolean isTiWenTrue() {
        String content = edtContext.getText().toString();
        if (TextUtils.isEmpty(mType) && TextUtils.isEmpty(content)) {
            showToast("请输入问题描述。");
            return false;
        }
        return true;
    }

    @Override
    public void onItemDelete(Object item, int position) {

    }

    @Override
    public void onItemCancel(Object item, int position) {

    }

    /**
     * Removes the tapped photo by position. When only the placeholder is left, the question
     * becomes text-only and the submit button turns black, even if text is present.
     */
    @Override
    public void onItemRemove(Object item, int position) {
        mPhotoList.remove(position);
        recyclerAdapter.notifyDataSetChanged();
        if (1 == mPhotoList.size()) { //只剩添加按钮的占位文件
            mType = "";
            tvComment.setTextColor(getResources().getColor(R.color.text_color_black));
        }
    }

    /**
     * Opens the source picker. Video and voice are offered only while mType is empty. Camera and
     * gallery are not gated; they call initImgView with a value matching no case, which hides the
     * video and voice previews through the default branch.
     */
    @Override
    public void onItemAdd(Object item, int position) {//图片添加按钮
        final CYDKSelectDialogFragment selectDialogFragment = new CYDKSelectDialogFragment();
        selectDialogFragment.show(getSupportFragmentManager(), null);
        selectDialogFragment.setListener(new CYDKSelectDialogFragment.tabClickListener() {
            @Override
            public void tabClickComplete(String result) {
                if (result != null) {
                    switch (result) {
                        case "paizhao": {  // 拍照
                            initImgView("gone");
                            getCameraRequiresPermission();
                            break;
                        }
                        case "shipin": {// 视频
                            if ("".equals(mType)) {
                                getVideoRequiresPermission();
                            } else {
                                showToast("视频和照片/语音只能选择一种!");
                            }
                            break;
                        }
                        case "tuku": {  // 图库
                            initImgView("gone");
                            getRequiresPermission();
                            break;
                        }
                        case "yuyin": { //语音
                            if ("".equals(mType)) {
                                getRecordRequiresPermission();
                            } else {
                                showToast("语音和照片/视频只能选择一种!");
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(Object item) {

    }

    /**
     * 录音权限
     */
    private void getRecordRequiresPermission() {
        // Request code 5 routes to initRecord in onPermissionsGranted.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initRecord();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的话筒（没有此权限无法录音）", 5, perms);
        }
    }

    /**
     * 录视频权限
     */
    private void getVideoRequiresPermission() {
        // Request code 3 routes to loadVideo in onPermissionsGranted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            loadVideo();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的相机（没有此权限无法录制视频）", 3, perms);
        }
    }

    /**
     * 拍照权限
     */
    private void getCameraRequiresPermission() {
        // Request code 1 is mapped to openCamera in onPermissionsGranted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的相机（没有此权限无法发图片）", 1, perms);
        }
    }

    /**
     * 图库（或本地文件）权限
     */
    private void getRequiresPermission() {
        // Request code 2 routes to load in onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            load();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的文件夹", 2, perms);
        }
    }

    /**
     * EasyPermissions needs the raw result forwarded to it so it can call onPermissionsGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs after the system dialog grants the permissions and repeats the action the matching
     * get*RequiresPermission method would have run directly.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1: //拍照
                openCamera();
                break;
            case 2:        // 图库
                load();
                break;
            case 3:        // 视频
                loadVideo();
                break;
            case 5:  //录音
                initRecord();
                break;
        }
    }

    /**
     * A denial has no effect, and the action the user chose simply does not start.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 录音
     */
    private void initRecord() {
        // The Handler is bound to the calling thread's Looper, and the record dialog opens 100
        // milliseconds later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final CYDKRecordDialogFragment recordDialogFragment = new CYDKRecordDialogFragment();
                recordDialogFragment.show(getSupportFragmentManager(), null);
                recordDialogFragment.setListener(new CYDKRecordDialogFragment.tabRecordClickListener() {
                    @Override
                    public void tabRecordClickComplete(String result, String filePath, String recordTime) {
                        // Only the result value yes is accepted; any other value, including null,
                        // leaves the state unchanged.
                        if (result != null && result.equals("yes")) {
                            //判断是否有sdcard
                            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                showToast("请检查SDCard！");
                            } else {
                                // Hides the photo grid so only the voice preview shows, then
                                // stores the file and duration that createQuestion uploads.
                                imageList.setVisibility(View.GONE);
                                mLoadRecordFile = new File(filePath);
                                mLoadRecordFileTime = recordTime;
                                mType = "录音";

                                initImgView(mType);
                            }
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * 从图库选择图片
     */
    private void load() {
        // The placeholder counts in the size, so the remaining room is 10 minus size, which equals
        // 9 minus the number of real photos. For example, three photos give a size of 4 and 6 more
        // picks; nine photos give 0 and the toast.
        PhotoNum = 10 - mPhotoList.size();
        if (PhotoNum > 0) {
            takePhoto.onPickMultiple(PhotoNum);
        } else {
            showToast("最多上传九张图片哦");
        }
    }


    /**
     * 多张图片回调
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        // Each picked image is read from its original path, and the whole batch is compressed
        // before anything is added to the list.
        super.takeSuccess(result);
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < result.getImages().size(); i++) { //获取照片的路径
            File file = new File(result.getImages().get(i).getOriginalPath());
            fileList.add(file);
        }
        compressPhotos(fileList, new OnLubanFinishListener() {
            @Override
            public void finish(List<File> newImageList) {
                // Inserting each result at index 0 in turn reverses the batch. Compressed [a, b]
                // ends up as [b, a, ...earlier photos, placeholder], and the placeholder stays
                // last.
                for (int i = 0; i < newImageList.size(); i++) {
                    mPhotoList.add(0, newImageList.get(i));
                }
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // The same nine-photo cap as in load, checked before the camera opens.
        PhotoNum = 10 - mPhotoList.size();
        if (PhotoNum > 0) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mPhotoPath and mPhotoFile must persist until onActivityResult, because the camera
            // writes its image to this path rather than returning it in the Intent.
            mPhotoPath = getSDPath() + "/" + getPhotoFileName();
            /**
             * 兼容7.0，Android 7.0直接使用本地真实路径为Uri，会抛出FileUriExposedException。
             * 所以，从 Android 7.0 开始，需要使用 FileProvider 封装共享Uri。
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPhotoFile = new File(mPhotoPath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(DyPutQuestionActivity.this, "cn.prinorex.android.fileprovider", mPhotoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Before Android 7.0 the file is created empty up front and handed over as a plain
                // file Uri.
                mPhotoFile = new File(mPhotoPath);
                if (!mPhotoFile.exists()) {
                    try {
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            }
            startActivityForResult(intent, CAMERA_RESULT);
        } else {
            showToast("最多上传九张图片哦");
        }
    }

    /**
     * 压缩工具：鲁班
     */
    private void compressPhoto(File file) {
        // A single compressed photo is inserted at the front of the list and marks the question as
        // a photo question. onError does nothing, so a photo that fails to compress is not added.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mPhotoList.add(0, file);
                        recyclerAdapter.notifyDataSetChanged();
                        tvComment.setTextColor(getResources().getColor(R.color.appColor));
                        mType = "相片";
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 压缩工具：鲁班 ：多张图片
     */
    private void compressPhotos(List<File> imageListOrigin, final OnLubanFinishListener listener) {
        // An empty input list returns without calling the listener.
        if (imageListOrigin.size() > 0) {
            // One place per source file, filled at its index as each result arrives.
            final List<File> newimageList = new ArrayList<>(Collections.<File>nCopies(imageListOrigin.size(), null));
            for (int i = 0; i < imageListOrigin.size(); i++) {
                File file = imageListOrigin.get(i);
                final int index = i;
                Luban.with(context)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                newimageList.set(index, file);
                                // The listener fires only once every file has compressed; a file
                                // that fails to compress is taken as it is.
                                if (!newimageList.contains(null)) {
                                    mType = "相片";
                                    tvComment.setTextColor(getResources().getColor(R.color.appColor));
                                    listener.finish(newimageList);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Here file is the outer loop's source file, not a compressed one,
                                // so the uncompressed original fills this slot.
                                onSuccess(file);
                            }
                        }).launch();
            }

        }
    }


    /**
     * 录制视频
     */
    private void loadVideo() {
        // Videos are saved in a subfolder of the public DCIM directory, which is created if
        // absent. The file is named VID_ plus a second-resolution timestamp and .mp4.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showToast("请检查SDCard！");
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "云学社");
            if (!file.exists()) {
                file.mkdirs();
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            mLoadVideoFile = new File(file.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            // A FileProvider Uri is used on every API level here, unlike openCamera, which
            // switches on the version.
            Uri uri = FileProvider.getUriForFile(this, "cn.prinorex.android.fileprovider", mLoadVideoFile);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // EXTRA_DURATION_LIMIT is given in seconds, so recording is capped at 10 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制录制时间
            startActivityForResult(intent, RECORD_SYSTEM_VIDEO);
        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled capture leaves every field as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CAMERA_RESULT: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //兼容android7.0 使用共享文件的形式
                            FileProvider.getUriForFile(DyPutQuestionActivity.this, "cn.prinorex.android.fileprovider", mPhotoFile);
                            compressPhoto(mPhotoFile);
                        } else {
                            // This path and mPhotoFile refer to the same file, since openCamera
                            // builds both from mPhotoPath.
                            compressPhoto(new File(mPhotoPath));
                        }
                        break;
                    }
                    case RECORD_SYSTEM_VIDEO: { //视频录制
                        imageList.setVisibility(View.GONE);
                        // getFrameAtTime with no arguments returns some representative frame of
                        // the video. That frame becomes the on-screen preview and is written to
                        // disk as the upload cover.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(mLoadVideoFile.getPath());
                        Bitmap bitmap = media.getFrameAtTime();
                        ivPicBg.setImageBitmap(bitmap);
                        // saveBitmapToSDCard returns null when writing fails (or no frame came);
                        // an empty cover file is then made below.
                        String cover = saveBitmapToSDCard(bitmap);
                        // If saving the cover failed, a fresh timestamped path is used and created
                        // as an empty file, so the cover part still has a file to send.
                        mLoadVideoFileCover = new File(cover != null ? cover : getSDPath() + "/" + getPhotoFileName());
                        if (!mLoadVideoFileCover.exists()) {
                            try {
                                mLoadVideoFileCover.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        mType = "视频";
                        initImgView(mType);
                        break;
                    }
                }

                break;
        }
    }

    /**
     * Receives the compressed files from compressPhotos, in the same order as the input list, once
     * all of them have finished.
     */
    private interface OnLubanFinishListener {
        void finish(List<File> imageList);
    }

    /**
     * 设置不同状态隐藏展示控件
     *
     * @param result
     */
    private void initImgView(String result) {
        // The value 视频 shows the video background and its frame preview, and 录音 shows the
        // background without a frame. Any other string, such as gone or empty, hides all three
        // preview views and turns the submit button black.
        switch (result) {
            case "视频": {
                tvComment.setTextColor(getResources().getColor(R.color.appColor));
                ivClockInBg.setVisibility(View.VISIBLE);
                ivPicBg.setVisibility(View.VISIBLE);
                ivClockInBg.setImageResource(R.mipmap.cydk_video_bg);
                ivClockInDelete.setVisibility(View.VISIBLE);
                break;
            }
            case "录音": {
                tvComment.setTextColor(getResources().getColor(R.color.appColor));
                ivClockInBg.setVisibility(View.VISIBLE);
                ivClockInBg.setImageResource(R.mipmap.cydk_video_bg);
                ivPicBg.setVisibility(View.GONE);
                ivClockInDelete.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                tvComment.setTextColor(getResources().getColor(R.color.text_color_black));
                ivClockInBg.setVisibility(View.GONE);
                ivPicBg.setVisibility(View.GONE);
                ivClockInDelete.setVisibility(View.GONE);
            }
        }
    }

    public String saveBitmapToSDCard(Bitmap bitmap) {
        // The cover is stored as a JPEG at quality 90 under a new timestamped name in the storage
        // root, and the path is returned for the upload.
        String photoPath = getSDPath() + "/" + getPhotoFileName();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(photoPath);
            // 第一个参数表示所需的压缩格式，第二个参数表示压缩后的质量，第三个参数为输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            photoPath = null;
        }
        return photoPath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanImageView(ivPicBg);
    }

    /**
     * 回收控件中的图片
     *
     * @param imageView
     */
    public static void cleanImageView(ImageView imageView) {
        // Only bitmap-backed drawables are recycled. The drawable is cleared afterwards, so the
        // view never tries to draw a recycled bitmap. A null view is ignored.
        if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            bitmapDrawable.getBitmap().recycle();
            imageView.setImageDrawable(null);
        }
    }
}
