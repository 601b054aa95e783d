/*
 * Base for the app's fragments: onCreate injects a Retrofit instance and the "user"
 * SharedPreferences through a Dagger component built on the application's AppComponent, then hands
 * the same AppComponent to the subclass. It keeps a fragment's hidden or shown state across
 * recreation and offers helpers for toasts, transition animations, a loading dialog and "1"-valued
 * login, verification and grade flags in the user preferences. The helpers need the fragment
 * attached, since they go through getActivity().
 */
package cn.prinorex.android.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.prinorex.android.MainApplication;
import cn.prinorex.android.R;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerBaseFragmentComponent;
import cn.prinorex.android.custemview.LoadingDialog;
import cn.prinorex.android.scope.Type;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * fragment的基类
 **/
public abstract class BaseFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores isHidden() for onCreate to read back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    //retrofit的注入
    @Inject
    public Retrofit retrofit;

    @Type("user")
    @Inject
    public SharedPreferences userSharedPreferences;


    public abstract void setAppComponent(AppComponent appComponent);

    //进度条
    Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setAppComponent and before any flag helper can run, because those
        // read userSharedPreferences; the activity's application must be a MainApplication or the
        // cast throws.
        DaggerBaseFragmentComponent.builder().appComponent(((MainApplication) getActivity().getApplication()).getAppComponent()).build().inject(this);
        setAppComponent(((MainApplication) getActivity().getApplication()).getAppComponent());
        // Only on recreation: the saved flag is reapplied through the parent fragment manager so
        // the fragment's visibility matches what it was when its state was saved.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder view; subclasses that have a layout return their own.
        return new TextView(getActivity());
    }

    public void setActivityInAnim() {
        getActivity().overridePendingTransition(R.anim.activity_out_right_anim, R.anim.activity_out_left_anim);
    }

    public void setActivityOutAnim() {
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void saveLogin() {
        userSharedPreferences.edit().putString("login", "1").apply();
    }

    public void saveYanZheng() {
        userSharedPreferences.edit().putString("yanzheng", "1").apply();
    }

    public void saveGrade() {
        userSharedPreferences.edit().putString("grade", "1").apply();
    }

    /**
     * True only when "1" was stored; a missing key reads as "0" and gives false. yanzheng and
     * flagGrade follow the same rule for their keys.
     */
    public boolean flagLogin() {
        return userSharedPreferences.getString("login", "0") != null && userSharedPreferences.getString("login", "0").equals("1");
    }

    public boolean yanzheng() {
        return userSharedPreferences.getString("yanzheng", "0") != null && userSharedPreferences.getString("yanzheng", "0").equals("1");
    }

    public boolean flagGrade() {
        return userSharedPreferences.getString("grade", "0") != null && userSharedPreferences.getString("grade", "0").equals("1");
    }

    public AppComponent getAppComponent() {
        return ((MainApplication) getActivity().getApplication()).getAppComponent();
    }

    /**
     * Each call creates a new dialog and overwrites the field, so hideProgressDialog dismisses
     * only the most recent one.
     */
    public void showProgressDialog(String s) {
        dialog = LoadingDialog.createLoadingDialog(getActivity(), s);
        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
