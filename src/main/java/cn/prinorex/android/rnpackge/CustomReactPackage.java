/*
 * Registers the app's own native pieces with React Native: one native module, IntentMoudle, built
 * with the React application context, and seven custom view managers, each created fresh whenever
 * React Native asks the package for them.
 */
package cn.prinorex.android.rnpackge;

import cn.prinorex.android.rnmodule.IntentMoudle;
import cn.prinorex.android.ui.dayi.NetAnswerViewManager;
import cn.prinorex.android.ui.dayi_tea.RNTeacherNetAnswerViewManager;
import cn.prinorex.android.ui.gift.RNViewManager;
import cn.prinorex.android.ui.mine.gold.RNMyGoldViewManager;
import cn.prinorex.android.ui.scrollview.InnerViewManager;
import cn.prinorex.android.ui.setting.SettingViewManager;
import cn.prinorex.android.ui.signin.SignInViewManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class CustomReactPackage implements ReactPackage {

  @Nonnull
  @Override
  public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
    // The module list is a mutable ArrayList holding only IntentMoudle, which receives the same
    // context React Native passes in.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new IntentMoudle(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Arrays.asList gives a fixed-size list; the explicit ViewManager type argument keeps the
    // element type the interface expects instead of a narrower inferred one.
    return Arrays.<ViewManager>asList(
        new RNViewManager(),
        new NetAnswerViewManager(),
        new SettingViewManager(),
        new SignInViewManager(),
        new RNTeacherNetAnswerViewManager(),
        new RNMyGoldViewManager(),
        new InnerViewManager()
    );
  }
}
