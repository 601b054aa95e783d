/*
 * Lets the user write and submit an unboxing review for an order. On start it loads the order's
 * goods by orderId into a list and sets up a three-column photo grid backed by mPhotoList, whose
 * last entry is a placeholder file. Photos from the camera or the multi-picker are compressed with
 * Luban and inserted at the front, keeping the placeholder last. Photo sources are reached through
 * a chooser dialog, then a permission check, then the camera or picker. Submitting sends the text,
 * giftId, orderId and every photo but the last as one multipart upload, and closes the screen on
 * success.
 */
package cn.prinorex.android.ui.gift.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.RecyclerStudyCommutyFaTieAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftUnFoxCompontent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.GiftGoCommentStructure;
import cn.prinorex.android.data.gift.model.GiftGoCommentBean;
import cn.prinorex.android.ui.TakePhotoActivity;
import cn.prinorex.android.ui.self.SelfSelectIconFragment;
import cn.prinorex.android.ui.self.SelfUnboxingLeaveFragment;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.android.utils.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *<pre>
 *     根据订单Id获取商品信息 -> 填写拆箱评价 ， 发表评论
 *</pre>
 */
public class GiftUnboxingActivity extends TakePhotoActivity implements View.OnClickListener,SelfUnboxingLeaveFragment.UnboxingCancelListener,
        EasyPermissions.PermissionCallbacks,BaseRecylerAdapter.ItemClickListener,
        RecyclerStudyCommutyFaTieAdapter.FaTieDeleteClickListener,SelfSelectIconFragment.tabClickListener {
    /**
     * Request code shared by startActivityForResult in openCamera and the check in
     * onActivityResult.
     */
    public static final int CAMERA_RESULT = 1;
    public static final int CODE_GALLERY_REQUEST = 2;
    @BindView(R.id.tv_unboxing_submit)
    TextView tvUnboxingSubmit;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.gift_img_one)
    ImageView giftImgOne;
    @BindView(R.id.gift_img_two)
    ImageView giftImgTwo;
    @BindView(R.id.gift_img_three)
    ImageView giftImgThree;
    @BindView(R.id.edt_unboxing_context)
    TextView edtUnboxingContext;
    @BindView(R.id.rl_photo)
    RelativeLayout ivPhotoAdd;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    private String mUnboxingContext;
    private String mOrderId;
    private String mGiftName;
    private String mGiftId;
    @BindView(R.id.tiele)
    LinearLayout tiele;
    private String mGiftPic;
    private RecyclerStudyCommutyFaTieAdapter recyclerStudyCommutyFaTieAdapter;
    private CommonAdapter<GiftGoCommentBean> commentBeanCommonAdapter;
    private TakePhoto takePhoto;
    /**
     * Grid data: compressed photos first and the placeholder from initView last, kept last because
     * new photos are inserted at index 0. Its size drives the three-photo limit.
     */
    private List<File> mPhotoList = new ArrayList<File>();
    /**
     * Free photo slots, computed as 4 minus the list size, where one of the four entries is the
     * placeholder.
     */
    private int PhotoNum;
    /**
     * Set by openCamera and read back in onActivityResult, so they describe the most recent camera
     * request.
     */
    private String mPhotoPath;
    private File mPhotoFile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_unboxing);
        ButterKnife.bind(this);
        // Below KitKat the title spacer view is hidden.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            titleView.setVisibility(View.GONE);
        }
        // Comes from the TakePhotoActivity base and is used by load for multi-selection; picked
        // images come back through takeSuccess.
        takePhoto = getTakePhoto();
        Intent intent = getIntent();
        // orderId selects the goods to show and, together with giftId, is sent with the upload.
        mGiftId = intent.getStringExtra("giftId");
        mOrderId = intent.getStringExtra("orderId");
        initView();
        setListener();


    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerGiftUnFoxCompontent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event opens the leave dialog. The method returns false for
        // every key, so no event is reported as handled here.
        if (event.getAction()== KeyEvent.ACTION_DOWN&&event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            SelfUnboxingLeaveFragment selfUnboxingLeaveFragment = new SelfUnboxingLeaveFragment();
            selfUnboxingLeaveFragment.show(getSupportFragmentManager(),null);
        }
        return false;
    }

    private void initView() {
        // Goods rows are shown only when the response's success flag is true; otherwise the goods
        // list gets no adapter.
        retrofit.create(GiftShoppingApiService.class)
                .giftGoComment(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftGoCommentStructure>(this,false) {
                    @Override
                    public void onSuccess(GiftGoCommentStructure giftGoCommentStructure) {
                        if(giftGoCommentStructure.getSuccess()){
                            initListView(giftGoCommentStructure.getRows());
                        }
                    }
                });
        // The placeholder is only a timestamped path; new File does not create it on disk. As the
        // sole entry, it makes the list start at size 1.
        String photoPath = getSDPath() + "/" + getPhotoFileName();
        File file = new File(photoPath);

        mPhotoList.add(file);
        recyclerStudyCommutyFaTieAdapter = new RecyclerStudyCommutyFaTieAdapter(context,mPhotoList,0,3,this,this);
        GridLayoutManager layoutManager =new GridLayoutManager(context,3);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(recyclerStudyCommutyFaTieAdapter);

    }

    private void initListView(List<GiftGoCommentBean> giftGoCommentBeans) {
          commentBeanCommonAdapter = new CommonAdapter<GiftGoCommentBean>(context,giftGoCommentBeans,R.layout.list_item_gift_unboxing) {

              @Override
              protected void setViewData(int position, BaseViewHolder baseViewHolder, GiftGoCommentBean giftGoCommentBean) {
                  // Each row shows the item's picture, name and price text.
                  ImageView giftImg = baseViewHolder.getView(R.id.unboxing_gift_img);
                  GlideUtils.loadImage(context,giftGoCommentBean.getPicture(),giftImg);
                  baseViewHolder.setText(R.id.unboxing_gift_name,giftGoCommentBean.getName());
                  baseViewHolder.setText(R.id.unboxing_gift_price,giftGoCommentBean.getPrice());
                    }
              };
          ((ListView) findViewById(R.id.lv_unboxing_gift)).setAdapter(commentBeanCommonAdapter);
    }

    private void setListener() {
        back.setOnClickListener(this);
        ivPhotoAdd.setOnClickListener(this);
        tiele.setOnClickListener(this);
        tvUnboxingSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The tiele layout is registered too and falls to default, so tapping it hides the
        // keyboard.
        switch (view.getId()){
            case R.id.back:
                SelfUnboxingLeaveFragment selfUnboxingLeaveFragment = new SelfUnboxingLeaveFragment();
                selfUnboxingLeaveFragment.show(getSupportFragmentManager(),null);
                break;
            case R.id.rl_photo:
                // Opens the same chooser as the grid's add cell, with no item and position 0.
                onItemAdd(null, 0);
                break;
            case R.id.tv_unboxing_submit:
                upUnboxing();
                break;
            default:
                hideSoftInput();
                break;
        }
    }

    private void upUnboxing() {
        // The text is read at submit time. hasContent then rejects null or "" but accepts
        // whitespace-only input such as "  ".
        mUnboxingContext = edtUnboxingContext.getText().toString();
        if (hasContent()) {
            // Each plain field is sent as its own multipart/form-data part alongside the photo
            // parts.
            RequestBody requestContext = RequestBody.create(MediaType.parse("multipart/form-data"),mUnboxingContext);
            RequestBody requestGiftId = RequestBody.create(MediaType.parse("multipart/form-data"),mGiftId);
            RequestBody requestOrderId = RequestBody.create(MediaType.parse("multipart/form-data"),mOrderId);
            List<MultipartBody.Part> imgMuilParts =   filesToMultipartBodyParts(mPhotoList);
            retrofit.create(GiftShoppingApiService.class)
                    .uploadFiles(requestGiftId,requestContext,requestOrderId,imgMuilParts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean>(this,false) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // A false success flag shows nothing and leaves the screen open.
                            if (baseBean.getSuccess()){
                                Toast.makeText(context,"晒单成功 ", Toast.LENGTH_SHORT).show();
                                System.gc();
                                System.runFinalization();
                                finish();
                                setActivityOutAnim();
                            }
                        }
                    });
        }
    }

    private boolean hasContent() {
        if (mUnboxingContext ==null || mUnboxingContext.equals("")){
            Toast.makeText(context,"请写点评价吧  ～(￣▽￣～)  ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Example: [a, b, placeholder] yields parts for a and b, and a list of size 0 or 1 yields an
     * empty list. Every part uses field name "pictures", the file's own name and type image/png,
     * whatever the real image format.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        if (files.size() > 1) {
            // 最后一项是占位文件，不上传
            for (int i = 0; i < files.size()-1; i++){
                // 对文件进行解析
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), files.get(i));
                MultipartBody.Part part = MultipartBody.Part.createFormData("pictures", files.get(i).getName(), requestBody);
                parts.add(part);
            }
        }
        return parts;
    }
    /**
     * Returns the root of external storage when it is mounted, else the app's own files folder.
     */
    public String getSDPath(){
        File sdDir = getFilesDir();
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir.toString();

    }
    // 使用系统时间作为文件名
    private String getPhotoFileName() {
        // Names are "IMG_" plus an eight-digit date, an underscore, six digits of 24-hour time and
        // ".jpg"; two calls within the same second return the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled capture, leaves the photo list unchanged.
        if (requestCode == CAMERA_RESULT && resultCode == RESULT_OK) { // success
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later the camera wrote through a FileProvider uri; the authority string
                // must match the one used in openCamera. Either branch compresses the same file,
                // which was made from mPhotoPath.
                FileProvider.getUriForFile(this, "cn.prinorex.android.fileprovider", mPhotoFile);
                    compressPhoto(mPhotoFile);
            } else {
                    compressPhoto(new File(mPhotoPath));
            }

        }
    }


    /**
     * Luban compresses asynchronously. The result lands at index 0 so the placeholder stays last,
     * and a failed compression adds nothing.
     */
    private void compressPhoto(File file) {

        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mPhotoList.add(0,file);
                        recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过去出现问题时调用
                    }
                }).launch();
    }

    /**
     * Starts one Luban job per file and stores each result at its original index. The listener
     * fires only once the result count reaches the input count, and an empty input starts nothing
     * and never calls it.
     */
    private void compressPhotos(final List<File> imageListOrigin, final OnLubanFinishListener listener) {
        if(imageListOrigin.size() >0){
            final List<File> newimageList = new ArrayList<>();
            for (int i = 0; i < imageListOrigin.size(); i++) {
                File file = imageListOrigin.get(i);
                final int index = i;
                Luban.with(context)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                newimageList.add(index,file);
                                if(newimageList.size() == imageListOrigin.size()){
                                    listener.finish(newimageList);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过去出现问题时调用
                            }
                        }).launch();

            }
        }
    }

    private interface OnLubanFinishListener{
        void finish(List<File> imageListOrigin);
    }
    /**
     * Turns a Uri into a file path. A null Uri gives null; no scheme or "file" gives the Uri's own
     * path; "content" gives the DATA column of the first row. Other schemes, or a query with no
     * row or column, give null, and any returned cursor is closed.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    public static Bitmap getImage(String srcPath) {
        // Decodes with a sample size of 10, so the bitmap is reduced rather than full size.
        // Returns null when decoding throws.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        newOpts.inSampleSize = 10;
        newOpts.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public void tabClickComplete(String tag) {
        // Tag "paizhao" leads to the camera path and "xiangce" to the gallery path; null or any
        // other tag is ignored.
        if(tag !=null && tag.equals("paizhao")){
            getCameraRequiresPermission();
        }else if (tag != null && tag.equals("xiangce")){
            getRequiresPermission();
        }
    }

    private void getCameraRequiresPermission() {
        // Request code 1 here and 2 in getRequiresPermission are what onPermissionsGranted uses to
        // choose between openCamera and load.
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "允许将访问您的相机（没有此权限无法发图片）", 1, perms);
        }
    }
    private void getRequiresPermission() {
        String[] perms = {  Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            load();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "允许将访问您的相册（没有此权限无法发图片）", 2, perms);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1){
            openCamera();
        }else if (requestCode == 2){
            load();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; neither the camera nor the picker opens.
        Toast.makeText(context,"权限获取失败~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void openCamera() {
        // With only the placeholder, the size is 1 and 3 slots are free. After three photos the
        // size is 4, which gives 0 and the limit toast.
        PhotoNum = 4 - mPhotoList.size();
        if(PhotoNum >0){
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            mPhotoPath = getSDPath() + "/" + getPhotoFileName();
            // From N on, the camera receives a FileProvider content Uri with read and write
            // grants; the authority string must match the one in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPhotoFile = new File(mPhotoPath);
                Uri contentUri = FileProvider.getUriForFile(this, "cn.prinorex.android.fileprovider", mPhotoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                mPhotoFile = new File(mPhotoPath);
                // Before N, the empty target file is created ahead of time and passed as a file
                // Uri; a failed create is only logged.
                if (!mPhotoFile.exists()){
                    try {
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            }

            startActivityForResult(cameraIntent, CAMERA_RESULT);
        }else {
            Toast.makeText(this, "最多上传三张图片呦", Toast.LENGTH_SHORT).show();
        }

    }
    private void load() {
        // The picker is capped at the free slots. For example, one photo plus the placeholder
        // gives size 2, which allows picking 2 more.
        PhotoNum = 4 - mPhotoList.size();
        if (PhotoNum >0){
            takePhoto.onPickMultiple(PhotoNum);
        }else {
            Toast.makeText(this, "最多上传三张图片呦", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void unboxingCancelComplete(String tag){
        // Only the "unboxingFinish" tag closes the screen; any other tag keeps the draft open.
        if (tag!=null&&tag.equals("unboxingFinish")){
            System.gc();
            System.runFinalization();
            finish();
            setActivityOutAnim();
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<File> newimageList = new ArrayList<>();
        ArrayList<TImage> images = result.getImages();
        // Original paths are used; compression happens next, in compressPhotos.
        for (TImage image : images) {
            newimageList.add(new File(image.getOriginalPath()));
        }
        // Each compressed file is inserted at index 0 in turn, so a batch [a, b] ends up as [b, a,
        // earlier photos, placeholder].
        compressPhotos(newimageList, new OnLubanFinishListener() {
            @Override
            public void finish(List<File> files) {
                for (int i =0;i<files.size();i++){
                    mPhotoList.add(0,files.get(i));
                }
                recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();
            }
        });

    }



    @Override
    public void onItemCancel(Object obj, int position) {

    }

    @Override
    public void onItemClick(Object obj) {

    }

    @Override
    public void onItemShanchu(Object obj, int position) {
        // The removal is skipped when ButtonUtils reports a fast double click for this position.
        if (!ButtonUtils.isFastDoubleClick(position)){
            mPhotoList.remove(position);
            recyclerStudyCommutyFaTieAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemDelete(Object obj, int position) {

    }

    @Override
    public void onItemAdd(Object obj, int position) {
        // Shows the camera/gallery chooser; this activity implements its listener,
        // tabClickComplete.
        SelfSelectIconFragment selfSelectIconFragment = new SelfSelectIconFragment();
        selfSelectIconFragment.show(getSupportFragmentManager(),null);
    }
}
