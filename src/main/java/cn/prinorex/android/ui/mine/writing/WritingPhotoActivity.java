/*
 * Screen for writing an entry with up to three photos. The result goes back to the calling screen
 * either as a finished upload or as Base64 strings. The intent extra "type" picks the mode:
 * "processWriting" shows the class picker and makes submit post a multipart upload through
 * XieZuoService, and any other value makes submit encode the photos and return them with
 * setResult. Photos come from the camera or the TakePhoto gallery picker after an EasyPermissions
 * check, are shrunk with Luban, and are inserted at the front of mPhotoList, whose last entry is
 * the adapter's add-cell placeholder. That list is the shared state read by the grid adapter, the
 * upload, the Base64 path and the three-photo limit.
 */
package cn.prinorex.android.ui.mine.writing;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.RecyclerStudyCommutyFaTieAdapter;
import cn.prinorex.android.apis.XieZuoService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.my.DaggerWritingPhotoComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.classes.Classes;
import cn.prinorex.android.data.gift.model.GiftGoCommentBean;
import cn.prinorex.android.ui.TakePhotoActivity;
import cn.prinorex.android.ui.self.GradeSelectDialogFragment;
import cn.prinorex.android.ui.self.SelfSelectIconFragment;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.android.utils.FastJsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WritingPhotoActivity extends TakePhotoActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, SelfSelectIconFragment.tabClickListener,
        BaseRecylerAdapter.ItemClickListener, RecyclerStudyCommutyFaTieAdapter.FaTieDeleteClickListener {
    private TakePhoto takePhoto;
    private List<Classes> classes = new ArrayList<>();
    /**
     * Photos still allowed, recomputed as 4 minus mPhotoList.size() before each camera or gallery
     * request. The 4 counts the placeholder, so three real photos leave 0.
     */
    private int PhotoNum;
    /**
     * Used three ways: as the camera request code, as the match in onActivityResult, and as the
     * result code telling the caller that the "result" extra holds the upload's JSON string.
     */
    public final static int CAMERA_RESULT = 1;
    /**
     * Result code telling the caller that the "result" extra holds a list of Base64 photo strings.
     */
    public final static int CODE_GALLERY_REQUEST = 2;
    private RecyclerStudyCommutyFaTieAdapter recyclerStudyCommutyFaTieAdapter;
    /**
     * Real photos come first and the placeholder file from initView stays last, because every
     * addition inserts at index 0.
     */
    private List<File> mPhotoList = new ArrayList<>();
    /**
     * Set in openCamera and read back in onActivityResult once the camera returns, so it must
     * survive until then.
     */
    private String mPhotoPath;
    private File mPhotoFile;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.edt_writing_context)
    EditText edtWritingContext;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.rl_select_class)
    RelativeLayout rlSelectClass;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;
    /**
     * Mode from the intent. Null or any value other than "processWriting" means submit takes the
     * Base64 return path.
     */
    private String type;
    private String reportId;
    private String id;
    /**
     * Set only when a class is chosen in the dialog, and required before submit in
     * "processWriting" mode.
     */
    private String gradeId;
    private CommonAdapter<GiftGoCommentBean> commentBeanCommonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_photo);
        // Binding must come after setContentView so the annotated views exist; initView and
        // setListener both use them.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the exit animation. The method returns false for every key,
        // back included.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // Builds the Dagger component and injects this activity, which fills retrofit, context and
        // the other fields that the members injector sets.
        DaggerWritingPhotoComponent.builder().appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    private void initView() {
        // Kept for load(), which opens the multi-pick gallery through it.
        takePhoto = getTakePhoto();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // With no type extra the class row keeps its layout visibility, and submit takes the
        // Base64 path.
        if (!TextUtils.isEmpty(type)) {
            if ("processWriting".equals(type)) {
                id = intent.getStringExtra("id");
                reportId = intent.getStringExtra("reportId");
                // The picker dialog's class list comes only from this extra. In other modes
                // classes stays an empty list.
                classes = (List<Classes>) intent.getSerializableExtra("classes");
                rlSelectClass.setVisibility(View.VISIBLE);
            } else {
                rlSelectClass.setVisibility(View.GONE);
            }
        }

        // The last list entry is a placeholder used by the adapter for the "add" cell
        String url = getSDPath() + "/" + getPhotoFileName();
        File file = new File(url);
        mPhotoList.add(file);
        recyclerStudyCommutyFaTieAdapter = new RecyclerStudyCommutyFaTieAdapter(context, this.mPhotoList, 0, 3, this, this);
        // Three columns, so the grid shows up to three photos plus the add cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        imageList.setLayoutManager(gridLayoutManager);
        imageList.setAdapter(recyclerStudyCommutyFaTieAdapter);
    }

    private void setListener() {
        back.setOnClickListener(this);
        relHead.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        rlSelectClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_class:
                GradeSelectDialogFragment gradeSelectFragment = new GradeSelectDialogFragment();
                gradeSelectFragment.setData(classes);
                gradeSelectFragment.show(getSupportFragmentManager(), null);
                // The listener is set after show(). It keeps the chosen class's name for display
                // and its id in gradeId, which isInputValid checks.
                gradeSelectFragment.setOnItemClickListener(new GradeSelectDialogFragment.TestSelectItemListener() {
                    @Override
                    public void onItemClick(Classes classes, int postions) {
                        tvClassName.setText(classes.getName() + " >");
                        gradeId = classes.getId();
                    }
                });

                break;
            case R.id.rel_head:
                // Tapping the header only dismisses the keyboard.
                hideSoftInput();
                break;
            case R.id.back:
                finish();
                setActivityOutAnim();
                break;
            // isInputValid only checks the class selection. The text may be empty, and zero photos is
            // allowed in "processWriting" mode.
            case R.id.tv_submit:
                if (!isInputValid()) {
                    return;
                }
                if ("processWriting".equals(type)) {
                    upSubmit();
                } else {
                    upBack();
                }
                break;
        }
    }


    /**
     * This path is only reached after isInputValid has confirmed gradeId is non-empty. id and reportId
     * come from the intent, and RequestBody.create rejects null content. On success the result is
     * CAMERA_RESULT with the raw response JSON. On failure the server error is shown and the
     * screen stays open.
     */
    private void upSubmit() {
        String answer = edtWritingContext.getText().toString();
        RequestBody bodyFill = RequestBody.create(MediaType.parse("multipart/form-data"), answer);
        RequestBody id_body = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        RequestBody reportId_body = RequestBody.create(MediaType.parse("multipart/form-data"), reportId);
        RequestBody gradeId_body = RequestBody.create(MediaType.parse("multipart/form-data"), gradeId);
        // filesToMultipartBodyParts leaves out the last list entry, the placeholder, so only real
        // photos are sent. With none, an empty part list goes up.
        Observable<ResponseBody> responseBodyObservable = retrofit.create(XieZuoService.class).uploadFiles(id_body, reportId_body, gradeId_body, bodyFill, filesToMultipartBodyParts(mPhotoList));
        responseBodyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(this, true) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            // The success flag in the parsed JSON decides the outcome. The raw
                            // string, not the bean, is what goes back to the caller.
                            BaseBean networkResult = FastJsonUtils.toBean(result, BaseBean.class);
                            if (networkResult.getSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("type", type);
                                intent.putExtra("result", result);
                                setResult(CAMERA_RESULT, intent);
                                finish();
                                setActivityOutAnim();
                            } else {
                                Toast.makeText(WritingPhotoActivity.this, networkResult.getError(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(WritingPhotoActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Only "processWriting" mode has a rule: a class must be picked, otherwise a toast asks for
     * one and submit stops.
     */
    private boolean isInputValid() {
        if ("processWriting".equals(type)) {
            if (TextUtils.isEmpty(gradeId)) {
                showToast("请选择班级！");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one form part named "file" for each entry except the last: j runs from 1 and reads j
     * - 1. So [a, b, placeholder] gives parts for a and b, and a list of one or zero entries gives
     * none. Each part is sent as image/png under the file's own name.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int j = 1; j < files.size(); j++) {
            int index = j - 1;
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), files.get(index));
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("file", files.get(index).getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Encodes every photo except the placeholder. If there are no real photos, nothing happens and
     * the screen stays open.
     */
    private void upBack() {
        List<String> strs = new ArrayList<>();
        // Same skip-the-last rule as filesToMultipartBodyParts: indices 0 to size - 2 are read.
        for (int i = 1; i < mPhotoList.size(); i++) {
            int index = i - 1;
            strs.add(BaseActivity.imageToBase64(mPhotoList.get(index).getPath()));
        }

        if (strs.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            // The ArrayList is cast to Serializable so putExtra stores the whole list as one
            // extra.
            intent.putExtra("result", (Serializable) strs);
            setResult(CODE_GALLERY_REQUEST, intent);
            finish();
            setActivityOutAnim();
        }
    }


    /**
     * Returns the external storage root when it is mounted. It is used for the placeholder path
     * and for camera output.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();

    }

    /**
     * The quoted IMG is literal text, followed by the local date and time to the second and
     * ".jpg". Two calls in the same second produce the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera return with a pending file is handled, so a cancelled capture
        // changes nothing. Both branches compress the file at mPhotoPath, because mPhotoFile was
        // built from that path.
        if (requestCode == CAMERA_RESULT && resultCode == RESULT_OK) {
            if (mPhotoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(this, "cn.prinorex.android.fileprovider", mPhotoFile);
                    compressPhoto(mPhotoFile);
                } else {
                    compressPhoto(new File(mPhotoPath));
                }
            }
        }
    }

    /**
     * Compresses one camera photo. The result goes in at index 0 so the placeholder stays at the
     * end. On error the photo is dropped without any notice.
     */
    private void compressPhoto(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mPhotoList.add(0, file);
                        recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * 压缩多张图片，全部压缩完成后回调 listener
     */
    private void compressPhotos(List<File> imageListOrigin, OnLubanFinishListener listener) {
        // An empty list does nothing, and the listener is then never called.
        if (imageListOrigin.size() > 0) {
            // One place per source file, filled at its index as each result arrives.
            List<File> newimageList = new ArrayList<>(Collections.<File>nCopies(imageListOrigin.size(), null));
            for (int i = 0; i < imageListOrigin.size(); i++) {
                File file = imageListOrigin.get(i);
                // A per-iteration copy so that each callback fills its own slot.
                int index = i;
                Luban.with(context)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                newimageList.set(index, file);
                                // Fires once every file has compressed; a file that fails to
                                // compress is taken as it is.
                                if (!newimageList.contains(null)) {
                                    listener.finish(newimageList);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Here file resolves to the loop's source file, because the
                                // onSuccess parameter is not in scope. The slot therefore gets the
                                // uncompressed original.
                                onSuccess(file);
                            }
                        }).launch();
            }
        }
    }

    @Override
    public void tabClickComplete(String data) {
        // "paizhao" routes to the camera flow and "xiangce" to the gallery flow. Any other value,
        // null included, does nothing.
        if (data != null && data.equals("paizhao")) {
            getCameraRequiresPermission();
        } else if (data != null && data.equals("xiangce")) {
            getRequiresPermission();
        }
    }

    private void getCameraRequiresPermission() {
        // Request code 1 here and 2 in getRequiresPermission are how onPermissionsGranted tells
        // the two flows apart.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Do something with permission granted
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的相机（没有此权限无法发图片）",
                    1, perms);
        }
    }

    private void getRequiresPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Do something with permission granted
            load();
        } else {
            EasyPermissions.requestPermissions(this, "允许将访问您的相册（没有此权限无法发图片）",
                    2, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 有权限，做相应的处理

        if (requestCode == 1) {
            openCamera();
        } else if (requestCode == 2) {
            load();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 没有权限,做相应的处理
        Toast.makeText(context, "权限获取失败~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 拍照获取图片
     */
    private void openCamera() {
        // The camera flow asks for CAMERA and WRITE_EXTERNAL_STORAGE together. Without write
        // access this returns without starting the camera.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //没有写的权限则直接返回
            return;
        }

        // With no photos yet, size is 1 (just the placeholder) and 3 may be taken. With three
        // photos it reaches 0.
        PhotoNum = 4 - mPhotoList.size();

        if (PhotoNum <= 0) {

            Toast.makeText(WritingPhotoActivity.this, "最多上传三张图片呦", Toast.LENGTH_SHORT).show();
            return;
        }
        //启动拍照,并保存到临时文件
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh timestamped path for each capture. mPhotoPath and mPhotoFile must stay set until
        // onActivityResult reads them.
        mPhotoPath = getSDPath() + "/" + getPhotoFileName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPhotoFile = new File(mPhotoPath);
            Uri mImageUri = FileProvider.getUriForFile(this, "cn.prinorex.android.fileprovider", mPhotoFile);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            mPhotoFile = new File(mPhotoPath);
            // On older versions the empty file is created up front and handed over as a plain file
            // Uri.
            if (!mPhotoFile.exists()) {
                try {
                    mPhotoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri uri = Uri.fromFile(mPhotoFile);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(mIntent, CAMERA_RESULT);
    }

    /**
     * 相册获取图片
     */
    private void load() {
        // The same 4 as the camera: with one photo, size is 2 and the picker allows 2 more.
        PhotoNum = 4 - mPhotoList.size();
        if (PhotoNum > 0) {
            // TakePhoto delivers the picked images to takeSuccess.
            takePhoto.onPickMultiple(PhotoNum);
        } else {
            Toast.makeText(WritingPhotoActivity.this, "最多上传三张图片呦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<File> files = new ArrayList<>();
        ArrayList<TImage> images = result.getImages();
        // Original paths are collected; the files are compressed before any are added to the list.
        for (TImage image : images) {
            File file = new File(image.getOriginalPath());
            files.add(file);
        }
        compressPhotos(files, new OnLubanFinishListener() {
            @Override
            public void finish(List<File> compressedFiles) {
                // Each file goes in at index 0 in turn, so the batch lands reversed in front of
                // earlier photos. For example, [x, y] added to [a, P] gives [y, x, a, P].
                for (int i = 0; i < compressedFiles.size(); i++) {
                    mPhotoList.add(0, compressedFiles.get(i));
                }
                recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the whole batch once, in the same order as the source files.
     */
    private interface OnLubanFinishListener {
        void finish(List<File> files);
    }

    @Override
    public void onItemDelete(Object object, int p) {

    }

    @Override
    public void onItemShanchu(Object object, int p) {
        // Removal is skipped when ButtonUtils.isFastDoubleClick reports a repeat for position p.
        if (!ButtonUtils.isFastDoubleClick(p)) {
            mPhotoList.remove(p);
            recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAdd(Object object, int p) {
        // Opened from the adapter's add cell. This activity implements the fragment's
        // tabClickListener, whose tabClickComplete starts the camera or gallery flow.
        SelfSelectIconFragment selectIconFragment = new SelfSelectIconFragment();
        selectIconFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void onItemCancel(Object object, int p) {

    }
}
