/*
 * Full-screen picture viewer. onCreate reads the URL list from the Intent and gives it to a
 * ViewPager through an inline PagerAdapter, which builds one ImageView per page and loads it
 * through GlideUtils. A page-change listener keeps a "current/total" counter in step with the
 * pager. The adapter and showNum both read mPics, so the list is set before the adapter is
 * attached.
 */
package cn.prinorex.android.custemview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.prinorex.android.R;
import cn.prinorex.android.utils.GlideUtils;

import java.util.List;

/**
 * 图片查看：pages through the picture URLs of extra "pic" (a List of String), starting at the
 * 0-based index of extra "num"; a tap on a picture closes the viewer.
 */
public class PhotoActivity extends AppCompatActivity {

    private List<String> mPics;
    private TextView tvPhotoNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The extra arrives as a Serializable and is cast to a String list; from here on the
        // adapter and the counter both read this one list.
        mPics = (List<String>) getIntent().getSerializableExtra("pic");
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        ViewPager vpPhoto = findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list size, so an empty list gives a pager with no
                // pages.
                return mPics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for each page each time; views are not reused between
                // positions.
                ImageView imageView = new ImageView(PhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadImage(PhotoActivity.this, mPics.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any picture closes the whole viewer and returns to the calling
                        // screen.
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view when the pager drops that position from the pages it keeps
                // around the current one.
                container.removeView((View) object);
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // setCurrentItem keeps the index within the list.
        vpPhoto.setCurrentItem(getIntent().getIntExtra("num", 0), false);
        // Sets the counter directly, because selecting the page already shown (index 0) need not
        // fire onPageSelected.
        showNum(vpPhoto.getCurrentItem());
    }

    private void showNum(int position) {
        // The 0-based position is shown 1-based: position 2 of 5 pictures reads "3/5".
        tvPhotoNum.setText((position + 1) + "/" + mPics.size());
    }
}
