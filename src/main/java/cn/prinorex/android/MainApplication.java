/*
 * Application object created before any activity. onCreate builds the AppComponent from AppModule
 * and ApiModule, both given this application, and activities read it through getAppComponent. It
 * also starts loading the audio converter, with callbacks that ignore both outcomes. It serves one
 * ReactNativeHost that has developer support off and registers the two app packages.
 */
package cn.prinorex.android;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerAppComponent;
import cn.prinorex.android.module.ApiModule;
import cn.prinorex.android.module.AppModule;
import cn.prinorex.android.rnpackge.CustomReactPackage;
import cn.prinorex.android.rnpackge.MainReactPackage;

/**
 * The application: builds the app-wide Dagger component, loads the audio converter, and hosts
 * React Native with the app's packages.
 */
public class MainApplication extends Application implements ReactApplication {

    private AppComponent appComponent;

    /**
     * Created once with the application and returned by getReactNativeHost, so every React
     * activity shares it.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new MainReactPackage(), new CustomReactPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).apiModule(new ApiModule(this)).build();
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
