/*
 * Shows the signed-in user's profile and lets the user change the address and the avatar. On start
 * it chooses one of three profile requests by Constant.USER_TYPE, then fills the views, the fields
 * provice, city and area, and the stored name. The avatar path runs from the icon row through
 * SelfSelectIconFragment, a permission check, the camera or gallery, the system crop screen, a
 * JPEG recompression and an upload. The upload's returned path is kept in headerFile. Tapping save
 * sends the address parts and, when present, that path, and reloads the profile on success. The
 * fields mPhotoFile, mCropFile and headerFile carry state between these steps, so each step relies
 * on the one before it having run.
 */
package cn.prinorex.android.ui.mine.message;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.my.DaggerPersonalDataComponent;
import cn.prinorex.android.custemview.ChooseCityInterface;
import cn.prinorex.android.custemview.ChooseCityUtil;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.UploadBean;
import cn.prinorex.android.data.user.UserMessageBean;
import cn.prinorex.android.ui.self.SelfSelectIconFragment;
import cn.prinorex.android.utils.BitmapUtils;
import cn.prinorex.android.utils.GlideUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives the avatar sheet's choice through tabClickComplete and permission outcomes through the
 * EasyPermissions callbacks, and sends both into the same capture flow.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener,
		SelfSelectIconFragment.tabClickListener, EasyPermissions.PermissionCallbacks {

	@BindView(R.id.title_view)
	View                                  titleView;
	@BindView(R.id.back)
	ImageView                             back;
	@BindView(R.id.icon)
	ImageView                             mIcon;
	/**
	 * Bound to the tv_name view, but the profile loads fill it with the phone number.
	 */
	@BindView(R.id.tv_name)
	TextView                              tvPhone;
	@BindView(R.id.tv_address)
	TextView                              tvAddress;
	@BindView(R.id.rl_name)
	RelativeLayout                        rlPhone;
	@BindView(R.id.rl_address)
	RelativeLayout                        rlAddress;
	@BindView(R.id.rl_grade)
	RelativeLayout                        rlGrade;
	/**
	 * Shown only for students, together with the grade row.
	 */
	@BindView(R.id.v_phone)
	View                                  v_phone;
	@BindView(R.id.rl_icon)
	RelativeLayout                        rlIcon;
	@BindView(R.id.tv_save)
	TextView							  tvSave;
	@BindView(R.id.tv_grade)
	TextView							  tvGrade;

	private String type;

	private String email;

	private String grade;

	private String scholl;

	/**
	 * Holds the joined province-city-area string from the last profile load; it is built even when
	 * the parts are null.
	 */
	private String address;

	private int gender;

	private String birthday;

	private String nickName;

	/**
	 * Profile name from the last successful load; saveIcon sends it back with the picture.
	 */
	private String name;

	/**
	 * Returns false for every key, so no key is marked handled here; a back key-down also finishes
	 * the activity and plays the exit animation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){//判断是否按了回退键
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				finish();
				setActivityOutAnim();
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		ButterKnife.bind(this);
		// Below API 19 the title view is hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			titleView.setVisibility(View.GONE);
		}
		// The views must be bound before initView writes to them and before setListener attaches
		// click handlers.
		initView();
		setListener();
	}

	@Override
	protected void setAppComponent(AppComponent appComponent) {
		// Builds the generated Dagger component on top of the app component and injects this
		// activity into it.
		DaggerPersonalDataComponent.builder()
		            .appComponent(getAppComponent())
		            .build()
		            .inject(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initView() {
		type = getIntent().getStringExtra("type");

		Log.e("XLL", "user id:" + Constant.USER_ID);
		// The branch is chosen by Constant.USER_TYPE, not by the "type" extra; any value other
		// than these three loads nothing and leaves the layout's default visibility.
		switch (Constant.USER_TYPE) {
			case "STUDENT":
				rlGrade.setVisibility(View.VISIBLE);
				v_phone.setVisibility(View.VISIBLE);
				loadingStudentMessage();
				break;
			case "PARENT":
				rlGrade.setVisibility(View.GONE);
				v_phone.setVisibility(View.GONE);
				loadingParentMessage();
				break;
			case "TEACHER":
				rlGrade.setVisibility(View.GONE);
				v_phone.setVisibility(View.GONE);
				loadingTeacherMessage();
				break;
		}
	}

	/**
	 * Fetches the student profile on an IO thread and handles it on the main thread. On a success
	 * flag it shows the avatar with a placeholder, the phone (empty when missing), the grade and
	 * the address. It stores the name in the field and, through an asynchronous apply, under the
	 * "name" key of userSharedPreferences.
	 */
	private void loadingStudentMessage(){
		retrofit.create(UserService.class)
		        .getStuMessage(Constant.USER_ID)
		        .subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
			    .subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this,false) {
				    @Override
				    public void onSuccess(BaseBean<UserMessageBean> baseBean) {
					    Log.e("XLL", "success:" + baseBean.getSuccess());
					    Log.e("XLL", "name:" + baseBean.getRows().getName());
					    if (baseBean.getSuccess()) {
						    GlideUtils.loadCircleImagePlaceholder(context,baseBean.getRows().getPicture(),mIcon,R.mipmap.user_head);
						    tvPhone.setText(TextUtils.isEmpty(baseBean.getRows().getPhone()) ? "" : baseBean.getRows().getPhone());
						    provice = baseBean.getRows().getAddressProvice();
							city    = baseBean.getRows().getAddressCity();
							area    = baseBean.getRows().getAddressArea();
						    // Without a province the user has no address, and the text is left as is.
						    address = provice + "-" + city + "-" + area;
						    tvGrade.setText(baseBean.getRows().getGradeName());
						    if(!TextUtils.isEmpty(provice)){
						    	tvAddress.setText(address);
							}
						    name = baseBean.getRows().getName();
						    SharedPreferences.Editor editor = userSharedPreferences.edit();
						    editor.putString("name",baseBean.getRows().getName());
						    editor.apply();
					    }
				    }
			    });
	}

	/**
	 * Same steps as the student load against the parent endpoint, without setting the grade text.
	 */
	private void loadingParentMessage(){
		retrofit.create(UserService.class)
				.getParMessage(Constant.USER_ID)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this,false) {
					@Override
					public void onSuccess(BaseBean<UserMessageBean> baseBean) {
						Log.e("XLL", "success:" + baseBean.getSuccess());
						Log.e("XLL", "name:" + baseBean.getRows().getName());
						if (baseBean.getSuccess()) {
							GlideUtils.loadCircleImagePlaceholder(context,baseBean.getRows().getPicture(),mIcon,R.mipmap.user_head);
							tvPhone.setText(TextUtils.isEmpty(baseBean.getRows().getPhone()) ? "" : baseBean.getRows().getPhone());
							provice = baseBean.getRows().getAddressProvice();
							city    = baseBean.getRows().getAddressCity();
							area    = baseBean.getRows().getAddressArea();
							address = provice + "-" + city + "-" + area;
							if(!TextUtils.isEmpty(provice)){
								tvAddress.setText(address);
							}
							name = baseBean.getRows().getName();
							SharedPreferences.Editor editor = userSharedPreferences.edit();
							editor.putString("name",baseBean.getRows().getName());
							editor.apply();
						}
					}
				});
	}

	/**
	 * Same steps for the teacher endpoint, also without the grade text.
	 */
	private void loadingTeacherMessage(){
		retrofit.create(UserService.class)
				.getTeaMessage(Constant.USER_ID)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this,false) {
					@Override
					public void onSuccess(BaseBean<UserMessageBean> baseBean) {
						Log.e("XLL", "success:" + baseBean.getSuccess());
						Log.e("XLL", "name:" + baseBean.getRows().getName());
						if (baseBean.getSuccess()) {
							GlideUtils.loadCircleImagePlaceholder(context,baseBean.getRows().getPicture(),mIcon,R.mipmap.user_head);
							tvPhone.setText(TextUtils.isEmpty(baseBean.getRows().getPhone()) ? "" : baseBean.getRows().getPhone());
							provice = baseBean.getRows().getAddressProvice();
							city    = baseBean.getRows().getAddressCity();
							area    = baseBean.getRows().getAddressArea();
							address = provice + "-" + city + "-" + area;
							if(!TextUtils.isEmpty(provice)){
								tvAddress.setText(address);
							}
							name = baseBean.getRows().getName();
							SharedPreferences.Editor editor = userSharedPreferences.edit();
							editor.putString("name",baseBean.getRows().getName());
							editor.apply();
						}
					}
				});
	}

	private void setListener() {
		// onClick switches on the ids of these four views, so a new clickable view needs both a
		// listener here and a case there.
		back.setOnClickListener(this);
		rlIcon.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		rlAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				setActivityOutAnim();
				break;
			case R.id.rl_address:
				// The chosen address is only held in the fields until save sends it.
				chooseCityDialog(v);
				break;
			case R.id.rl_icon:
				SelfSelectIconFragment fragment=new SelfSelectIconFragment();
				// The sheet reports the user's pick back through tabClickComplete.
				fragment.show(getSupportFragmentManager(), null);
				break;
			case R.id.tv_save:
				save();
				break;
		}
	}

	/**
	 * Builds the request from the current fields. The picture goes in only after updateIcon has
	 * stored an uploaded path. Each empty or null address part is sent as two spaces rather than
	 * left out; for example, a chosen province with a null city gives addressCity "  ".
	 */
	private void save(){
		Map<String, String> map = new HashMap<>();
		if(!TextUtils.isEmpty(headerFile)){
			map.put("picture", headerFile);
		}
		map.put("addressProvice",TextUtils.isEmpty(provice) ? "  " : provice);
		map.put("addressCity",TextUtils.isEmpty(city) ? "  " : city);
		map.put("addressArea",TextUtils.isEmpty(area) ? "  " : area);
		retrofit.create(UserService.class)
				.saveMessage(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseBean>(this,true) {
					@Override
					public void onSuccess(BaseBean baseBean) {
						showSuccess("修改成功");
						// The profile is reloaded for the current Constant.USER_TYPE.
						initView();
					}
				});

	}

	private String provice;
	private String city;
	private String area;
	public void chooseCityDialog(View v) {
		// The dialog gets a three-part default made by splitting on "-". sure expects at least
		// three entries, stores them in provice, city and area, and shows them joined with "-".
		ChooseCityUtil chooseCityUtil = new ChooseCityUtil();
		chooseCityUtil.createDialog(PersonalDataActivity.this,"北京-北京-昌平".split("-"),true,new ChooseCityInterface(){

			@Override
			public void sure(String[] citystr) {
				provice = citystr[0];
				city = citystr[1];
				area = citystr[2];
				tvAddress.setText(provice+"-"+city+"-"+area);

			}});
	}

	@Override
	public void tabClickComplete(String item) {
		// A null item or any other value is ignored; the camera choice checks camera and storage
		// permission, and the gallery choice checks storage only.
		if (item != null && item.equals("paizhao")) {//拍照
			getCameraRequiresPermission();
		} else if (item != null && item.equals("xiangce")) {//相册
			getRequiresPermission();
		}
	}

	private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
	// 请求码
	public static final int CODE_GALLERY_REQUEST = 0xa0;
	/**
	 * Of these codes, onActivityResult acts on 0xa0 for the gallery, 0xa1 for the camera and 0xa2
	 * for the crop result.
	 */
	public static final int CODE_CAMERA_REQUEST = 0xa1;
	public static final int CODE_RESULT_REQUEST = 0xa2;
	public static final int CODE_NICKNAME_REQUEST = 0xa3;
	public static final int CODE_Gender_REQUEST = 0xa4;
	public static final int CODE_EMAIL_REQUEST = 0xa5;
	public static final int CODE_SCHOOL_REQUEST = 0xa6;
	/**
	 * Path and file of the current camera capture; openCamera sets them before the capture screen
	 * starts, and the camera result reads them.
	 */
	private String mPhotoPath;
	private File mPhotoFile;
	/**
	 * Target of the current crop; startPhotoZoom sets it, and the crop result case replaces it
	 * with the recompressed file before uploading.
	 */
	private File mCropFile;
	/**
	 * Path returned by the last successful upload; save and saveIcon send it as "picture".
	 */
	private String headerFile;

	//在Fragment中调用获取Uri
	public Uri getImageUri() {
		// Depends on openCamera having already set mPhotoFile.
		return Uri.fromFile(mPhotoFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results stop here, so no crop, recompression or upload follows.
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri;
		switch (requestCode) {
			case CODE_GALLERY_REQUEST://相册
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// getRealFilePath returns null when the Uri has no usable path; the picked Uri
					// is then cropped as it is.
					String fileName = getRealFilePath(this, data.getData());
					if (fileName == null) {
						startPhotoZoom(data.getData());
						break;
					}
					// The resolved path is wrapped in a FileProvider content Uri, whose authority
					// must match a FileProvider declared for the app; a missing file is first
					// created empty.
					File   galleryFile  = new File(fileName);
					if (!galleryFile.exists()) {
						try {
							galleryFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					uri = FileProvider.getUriForFile(this,"cn.prinorex.android.fileprovider",galleryFile);
					startPhotoZoom(uri);
				} else {
					// Before Android N the picked Uri goes to the crop screen unchanged.
					uri = data.getData();
					startPhotoZoom(uri);
				}
				break;
			case CODE_CAMERA_REQUEST://拍照
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// mPhotoFile was set in openCamera before the capture Intent was sent; this
					// branch relies on that order.
					uri = FileProvider.getUriForFile(this,"cn.prinorex.android.fileprovider",mPhotoFile);
					startPhotoZoom(uri);
				} else {
					// Before N the capture is read through the plain file Uri of mPhotoFile; when
					// BitmapUtils reports no SD card, a toast is shown instead of cropping.
					if (BitmapUtils.isSdcardExisting()) {
						uri = getImageUri();
						startPhotoZoom(uri);
					} else {
						Toast.makeText(this, "未找到存储卡，无法存储照片", Toast.LENGTH_LONG).show();
					}
				}
				break;
			case CODE_RESULT_REQUEST:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// The crop file is shown at once as a preview; both branches make the same
					// call.
					GlideUtils.loadCircleImagePlaceholder(context,mCropFile,mIcon,R.mipmap.user_head);
				} else {
					GlideUtils.loadCircleImagePlaceholder(context,mCropFile,mIcon,R.mipmap.user_head);
				}
				// Recompression works on the crop file's path. An empty compressedPath
				// (undecodable image) or null (write failed) skips the upload.
				Uri    resultUri  = Uri.fromFile(mCropFile);
				String resultPath = resultUri.getPath();
				if (!TextUtils.isEmpty(resultPath)) {
					String compressedPath = compressReSave(resultPath, this);//压缩
					if (!TextUtils.isEmpty(compressedPath)) {
						mCropFile = new File(compressedPath);
						// The upload runs 500 ms later on the UI thread and reads mCropFile as it
						// is at that moment.
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								updateIcon(mCropFile);
							}
						}, 500);
					}
				}
		}
	}


	/**
	 * 压缩重存为文件
	 * @param filePath 原图片路径
	 * @return 重存文件路径，图片无法解码时返回空串，写入失败返回null
	 */
	public String compressReSave(String filePath, Context context) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream reSaveStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, reSaveStream);
		// After the first pass at quality 100, each pass over 300 KB recompresses at i and lowers
		// it by 10, or by 5 once it reaches 10. So qualities 90, 80, and so on down to 10 are
		// tried, then i becomes 5 and ends the loop, and the result may still exceed 300 KB. The
		// integer division lets up to 308223 bytes pass.
		int                   i            = 90;
		while ((reSaveStream.toByteArray().length / 1024) > 300) {//循环判断如果压缩后图片是否大于300kb,大于继续压缩
			reSaveStream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, i, reSaveStream);
			i = i > 10 ? i - 10 : i - 5;
			if (i == 5) break;
		}
		// If createCameraFile returns an empty string, opening the stream fails and null is
		// returned.
		final String savedPath = createCameraFile(context);
		FileOutputStream  fos           = null;
		try {
			fos = new FileOutputStream(savedPath);
			fos.write(reSaveStream.toByteArray());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return savedPath;
	}

	/**
	 * 在本地创建照片文件
	 * @return 文件路径，创建失败返回空串
	 */
	public static String createCameraFile(Context context) {
		File file;
		// Uses a cameraPic folder under external storage when it is mounted, otherwise under the
		// app's files directory; mkdir creates only that last folder.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
					+ "cameraPic");
		} else {
			file = new File(context.getFilesDir().getPath() + File.separator + "cameraPic");
		}
		if (!file.exists()) {
			file.mkdir();
		}
		// The name is the current time in milliseconds plus .png. An existing file of that name is
		// deleted and not re-created, while a new name is created as an empty file; either way the
		// path is returned unless an IOException occurs.
		File    image        = new File(file, System.currentTimeMillis() + ".png");
		String  imagePath    = "";
		boolean createFinish = false;
		try {
			if (image.exists()) {
				image.delete();
			} else {
				image.createNewFile();
			}
			imagePath = image.getAbsolutePath();
			createFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (createFinish) {
			return imagePath;
		} else {
			return "";
		}
	}

	/**
	 * Returns the Uri's path for file or scheme-less Uris and the first row's MediaStore DATA
	 * column for content Uris. It returns null for a null Uri, other schemes, an empty cursor or a
	 * missing column.
	 */
	public static String getRealFilePath( final Context context, final Uri uri ) {
		if ( null == uri ) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if ( scheme == null ) {
			data = uri.getPath();
		}else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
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

	private void updateIcon(File file){
		// Sends the file as multipart part "file", typed image/png, under its own file name. On
		// success getFilePath is kept in headerFile for a later save, and getFullPath is loaded
		// into the icon.
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestFile);

		retrofit.create(UserService.class)
				.saveFile(body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseBean<UploadBean>>(this,true) {
					@Override
					public void onSuccess(BaseBean<UploadBean> uploadBeanBaseBean) {
						headerFile = uploadBeanBaseBean.getRows().getFilePath();
						GlideUtils.loadCircleImagePlaceholder(context,uploadBeanBaseBean.getRows().getFullPath(),mIcon,R.mipmap.user_head);
					}
				});
	}

	private void saveIcon(){
		// Sends the user id, the current name and headerFile through the same saveMessage call as
		// save, without address parts, and reloads the profile on success.
		Map<String,String> map = new HashMap<>();
		map.put("userId",Constant.USER_ID);
		map.put("name",name);
		map.put("picture",headerFile);
		retrofit.create(UserService.class)
				.saveMessage(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseBean>(this,true) {
					@Override
					public void onSuccess(BaseBean baseBean) {
						showSuccess("修改成功");
						initView();
					}
				});
	}

	/**
	 * 裁剪图片
	 *
	 * @param uri 待裁剪的图片
	 */
	public void startPhotoZoom(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// A fresh timestamped file under getSDPath becomes the crop target and is created empty if
		// absent.
		mCropFile = new File(getSDPath() + "/" + getPhotoFileName());
		if (!mCropFile.exists()) {
			try {
				mCropFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Uri outputUri;
		// On N and later, read and write grants are added to the intent, while the output stays a
		// plain file Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			outputUri = Uri.fromFile(mCropFile);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			intent.setDataAndType(uri, "image/*");
		} else {
			outputUri = Uri.fromFile(mCropFile);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);//输出路径
		}
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		// With return-data false, the cropped 1:1, 180 by 180 image is read from mCropFile and not
		// from the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("outputFormat", "JPEG");
		// The result comes back as CODE_RESULT_REQUEST, where mCropFile is recompressed and
		// uploaded.
		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	// 开启相册
	private void getRequiresPermission() {
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(this,perms)) {
			load();
		} else {
			// Request code 2 must match the gallery branch in onPermissionsGranted.
			EasyPermissions.requestPermissions(this,"允许将访问您的相册（没有此权限无法浏览相册照片）",2, perms);
		}
	}

	//调用相机
	private void getCameraRequiresPermission() {
		String[] perms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(this,perms)) {
			openCamera();
		} else {
			// Request code 1 must match the camera branch in onPermissionsGranted.
			EasyPermissions.requestPermissions(this,"允许将访问您的相机（没有此权限无法拍照）",1, perms);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
	}

	@Override
	public void onPermissionsGranted(int requestCode,List<String> perms) {
		// Resumes whichever action asked; granted callbacks for other codes do nothing.
		if (requestCode == 1) {
			openCamera();
		} else if (requestCode == 2) {
			load();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode,List<String> perms) {
		// One toast serves both requests whenever a permission is denied.
		Toast.makeText(context, "权限获取失败~", Toast.LENGTH_SHORT).show();
	}

	//拍照
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// On N and later the output is a FileProvider content Uri with read and write grants, and
		// the file is not created beforehand; before N the file is created and passed as a file
		// Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mPhotoPath = getSDPath() + "/" + getPhotoFileName();
			mPhotoFile = new File(mPhotoPath);
			Uri photoUri = FileProvider.getUriForFile(this,"cn.prinorex.android.fileprovider",mPhotoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			mPhotoPath = getSDPath() + "/" + getPhotoFileName();
			mPhotoFile = new File(mPhotoPath);
			if (!mPhotoFile.exists()) {
				try {
					mPhotoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mPhotoFile));
		}
		// The result returns as CODE_CAMERA_REQUEST, which reads mPhotoFile set above.
		startActivityForResult(intent,CODE_CAMERA_REQUEST);
	}

	//获取sd卡路径
	public String getSDPath() {
		File sdDir = null;
		// Returns the external storage root when it is mounted.
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();//获取根目录
		}
		return sdDir.toString();
	}

	//获取文件名
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Yields IMG_ followed by the date and time to the second, plus .jpg, using the default
		// locale and time zone; two calls within one second give the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	//打开图库
	private void load() {
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// setDataAndType sets both at once, since setting data or type alone clears the other; the
		// pick targets external images.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		startActivityForResult(intent,CODE_GALLERY_REQUEST);

	}

	private Uri saveBitmap(Bitmap bm) {// 保存在SD 卡目录相册文件夹中
		// Writes to ywtx/user.png under external storage each time, replacing the previous file.
		// PNG is lossless, so the quality value 85 has no effect. Returns the file Uri, or null
		// when opening or writing fails.
		File tmpDir = new File(Environment.getExternalStorageDirectory() + "/ywtx");
		if (!tmpDir.exists()) {
			tmpDir.mkdir();
		}
		File img      = new File(tmpDir.getAbsolutePath() + File.separator + "user.png");
		try {
			FileOutputStream fos = new FileOutputStream(img);
			bm.compress(Bitmap.CompressFormat.PNG,85,fos);
			fos.flush();
			fos.close();
			return Uri.fromFile(img);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
