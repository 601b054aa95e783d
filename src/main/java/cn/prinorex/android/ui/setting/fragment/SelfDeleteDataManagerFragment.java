/*
 * Custom-layout dialog with two tappable views that share one onClick; it tells the optional
 * listener which one was tapped and then closes. The listener lives only in a field, so a fragment
 * the system recreates has none, and taps then just close it.
 */
package cn.prinorex.android.ui.setting.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.prinorex.android.R;

/**
 * Asks before the cache is cleared: "confirm" answers "deletedatamanagercomplete" to the listener,
 * "cancel" answers "cancel"; both close the dialog.
 */
public class SelfDeleteDataManagerFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; set through setListener any time before a tap.
     */
    private DeleteDataManagerListener listener;

    public void setListener(DeleteDataManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar before the layout is returned, and the transparent background
        // leaves only the layout's own shape visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.self_delete_data_manager_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment listens to both views, so onClick tells them apart by view id.
        view.findViewById(R.id.tv_delete_cache_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_cache_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any id other than the confirm view reports "cancel", so only the confirm view yields
            // "deletedatamanagercomplete".
            listener.deletedatamanagercomplete(v.getId() == R.id.tv_delete_cache_sure ? "deletedatamanagercomplete" : "cancel");
        }
        // Runs with or without a listener, so every tap closes the dialog.
        dismiss();
    }

    public interface DeleteDataManagerListener {
        void deletedatamanagercomplete(String str);
    }
}
