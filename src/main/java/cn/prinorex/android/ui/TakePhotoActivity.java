/*
 * Routes the activity's lifecycle and result calls into one TakePhoto object so that capturing or
 * picking a picture survives recreation and sees every returned result. The no-op listener methods
 * let a subclass override only the outcomes it needs.
 */
package cn.prinorex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import cn.prinorex.android.BaseActivity;

/**
 * Base of the screens that shoot or pick pictures: holds the TakePhoto instance, hands it the
 * activity results, and receives its outcome through takeSuccess / takeFail / takeCancel.
 */
public abstract class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before BaseActivity's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created lazily on first use. The activity is both host and result listener, so subclasses
     * receive results through the take* callbacks.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
