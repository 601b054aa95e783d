package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

/**
 * Stand-in for TakePhoto (picking pictures): the picks the app asks for, and the activity events
 * it must be handed.
 */
public interface TakePhoto {

    /** Lets the user pick up to limit pictures from the gallery. */
    void onPickMultiple(int limit);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The outcome of a pick. */
    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
