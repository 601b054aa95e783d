/*
 * Wraps one inflated item view and offers chainable setters keyed by child view id. The
 * constructor tags the item view with this holder, so an adapter that reuses a convert view can
 * get the holder back through getTag. Every setter goes through getView, which finds a child once
 * with findViewById and caches it in mViews, so later calls for that id skip the tree search. Each
 * setter returns this, so calls such as setText(...).setVisible(...) can be chained.
 */
package cn.prinorex.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import cn.prinorex.android.utils.GlideUtils;

public class BaseViewHolder {


    /**
     * Child views by id under mConvertView, filled lazily by getView.
     */
    protected SparseArray<View> mViews;
    protected View              mConvertView;
    protected static int mLayoutId;

    public BaseViewHolder(View itemView) {
        mConvertView = itemView;
        mViews = new SparseArray<>();
        // A null item view skips tagging, but getView still needs one, since it calls findViewById
        // on mConvertView.
        if (mConvertView != null) {
            mConvertView.setTag(this);
        }
    }

    /**
     * The cast follows the caller's target type, so TextView v = getView(id) on a child of another
     * type throws ClassCastException at that assignment. A missing id yields null, and because
     * SparseArray.get also returns null for a stored null, such an id is searched again on every
     * call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }



    /**
     * Sets a new WebViewClient on every call, replacing any client set on that WebView before,
     * then loads text as an HTML document rather than as a URL.
     */
    public BaseViewHolder setWebViewContent(int viewId, String text) {
        WebView view = getView(viewId);
        // 证书校验失败时不继续加载
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        view.getSettings().setDefaultTextEncodingName("UTF -8");//设置默认为utf-8
        // loadData treats text as the page body; it goes as base64, so '%' and '#' in it are not
        // read as URL escapes or a fragment, and the charset in the MIME type decodes non-ASCII
        // text correctly.
        view.loadData(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");//这种写法可以正确解码

        return this;
    }

    public BaseViewHolder setEditable(int viewId, boolean enable) {
        TextView view = getView(viewId);
        // Unlike the other setters, a missing view is skipped here instead of throwing.
        if (view != null) {
            view.setEnabled(enable);
        }
        return this;
    }

    /**
     * 设置TextView的值
     *
     * @param viewId 控件的Id
     * @param resId  字符串的资源Id
     */
    public BaseViewHolder setText(int viewId, int resId) {
        TextView view = getView(viewId);
        // Only positive ids are applied; 0 or a negative value leaves the current text unchanged,
        // so 0 can stand for no change.
        if (resId > 0) {
            view.setText(resId);
        }
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setWebImage(Context context,int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.loadImage(context,url,view);
        return this;
    }

    /**
     * A view that is not a TextView is left unchanged. setCompoundDrawables draws each drawable at
     * its own bounds, so callers set bounds first, or pass null for a side with none.
     */
    public BaseViewHolder setCompoundDrawables(int viewId, Drawable left, Drawable top,
                                               Drawable right, Drawable bottom) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawables(left, top, right, bottom);
        }
        return this;

    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * textColor here is a color resource id resolved through the context's resources, whereas
     * setTextColor takes a ready ARGB value.
     */
    public BaseViewHolder setTextColorContext(int viewId, int textColor,Context context) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    /**
     * false maps to GONE, which also frees the view's layout space; the int overload allows
     * INVISIBLE.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setEnable(int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }

    /**
     * Turns the patterns in Linkify.ALL in the current text into clickable spans; text set later
     * is not rescanned.
     */
    public BaseViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * @param viewId   进度条的id
     * @param progress 进度
     * @param max      最大值
     */
    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting 150 first would store 100, and raising max to 200 afterwards
        // would not bring 150 back.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * The view must implement Checkable, such as a CheckBox or Switch, or the cast throws.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }


    /********************************************************************
     ***********************下面的是辅助方法*****************************
     *******************************************************************/

    public int getLayoutId() {
        return mLayoutId;
    }

}
