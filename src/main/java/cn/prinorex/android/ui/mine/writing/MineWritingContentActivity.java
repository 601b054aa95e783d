/*
 * Shows one writing submission in detail: the student's avatar, name, date, answer text and a grid
 * of answer pictures, followed by the teacher's reply. onCreate reads the intent extras "piyue"
 * and "id". A "piyue" of "1" hides the teacher block at once, and onSuccess then skips filling it;
 * any other value keeps the block visible and filled. getData fetches the record by "id" on an IO
 * thread and fills the views on the main thread. Tapping a picture opens PhotoActivity at that
 * picture's index.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.apis.XieZuoService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.mine.write.DaggerWritingContentComponent;
import cn.prinorex.android.custemview.GridViewNoScroll;
import cn.prinorex.android.custemview.PhotoActivity;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.user.MineWriting;
import cn.prinorex.android.utils.GlideUtils;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineWritingContentActivity extends BaseActivity {
    @BindView(R.id.writing_content_student_image)
    ImageView studentImage;
    @BindView(R.id.writing_content_student_name)
    TextView studentName;
    @BindView(R.id.writing_content_student_date)
    TextView studentDate;
    @BindView(R.id.writing_content_student)
    TextView studentContent;
    @BindView(R.id.writing_content_list_picture)
    GridViewNoScroll pictureGrid;
    @BindView(R.id.writing_content_teacher_image)
    ImageView teacherImage;
    @BindView(R.id.writing_content_teacher_name)
    TextView teacherName;
    @BindView(R.id.writing_content_teacher_date)
    TextView teacherDate;
    @BindView(R.id.writing_content_teacher)
    TextView teacherContent;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.mine_writing_teacher_linear)
    LinearLayout teacherLinear;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wrting_content_activtiy);
        ButterKnife.bind(this);
        // The "piyue" extra is required, because getStringExtra returns null for a missing key and
        // equals would then throw. MyWritingFragment sends "1" or "2"; for example, an item from
        // its status "0" list arrives here with "1" and opens with no teacher section.
        if (getIntent().getStringExtra("piyue").equals("1")) {
            teacherLinear.setVisibility(View.GONE);
        }
        // getData only starts the request, so the views stay empty until onSuccess runs.
        getData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setAppComponent(AppComponent mAppComponent) {
        // Injection here supplies the retrofit field that getData uses to build XieZuoService.
        DaggerWritingContentComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    private void getData() {
        showProgressDialog("加载中");
        // The request runs on Schedulers.io() and its callbacks come back on the Android main
        // thread, which onSuccess needs because it writes to views. The id comes from the "id"
        // extra.
        retrofit.create(XieZuoService.class)
                .findMyWritingContent(getIntent().getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<MineWriting>>(MineWritingContentActivity.this, false) {
                    @Override
                    public void onSuccess(BaseBean<MineWriting> bean) {

                        // Every value comes from bean.getRows(), which for this call holds one
                        // MineWriting rather than a list.
                        GlideUtils.loadCircleImage(MineWritingContentActivity.this, bean.getRows().getStudentPicture(), studentImage);
                        studentName.setText(bean.getRows().getStudentName());
                        studentDate.setText(bean.getRows().getCreated());
                        studentContent.setText(bean.getRows().getStudentAnswer());

                        // The grid is filled only when there is at least one picture. With a null
                        // or empty list it gets no adapter and no click listener.
                        if (bean.getRows().getAnswerPictures() != null && bean.getRows().getAnswerPictures().size() > 0) {
                            // Each cell loads its picture URL into R.id.image, using a dark grey
                            // placeholder while the image loads.
                            CommonAdapter<String> adapter = new CommonAdapter<String>(MineWritingContentActivity.this, bean.getRows().getAnswerPictures(), R.layout.list_writing_image) {
                                @Override
                                protected void setViewData(int position, BaseViewHolder helper, String item) {
                                    ImageView image = helper.getView(R.id.image);
                                    GlideUtils.loadImagePlaceholderCenter(MineWritingContentActivity.this, item, image, R.color.bg_darkgray);
                                }
                            };
                            pictureGrid.setAdapter(adapter);
                            pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                                    Intent intent = new Intent(MineWritingContentActivity.this, PhotoActivity.class);
                                    // PhotoActivity receives the whole picture list plus the
                                    // tapped index; tapping the third cell, for example, sends num
                                    // 2. The cast needs the list object to implement Serializable
                                    // at runtime, or it throws ClassCastException.
                                    intent.putExtra("pic", (Serializable) bean.getRows().getAnswerPictures());
                                    intent.putExtra("num", position);
                                    MineWritingContentActivity.this.startActivity(intent);
                                }
                            });
                        }

                        // Mirrors the check in onCreate, so the teacher views are filled only when
                        // they are visible. Html.fromHtml turns markup in the teacher's answer
                        // into styled text.
                        if (!getIntent().getStringExtra("piyue").equals("1")) {
                            teacherContent.setText(Html.fromHtml(bean.getRows().getTeacherAnswer()));
                            GlideUtils.loadCircleImagePlaceholder(MineWritingContentActivity.this, bean.getRows().getTeacherPicture(), teacherImage, R.color.bg_darkgray);
                            teacherName.setText(bean.getRows().getTeacherName());
                            teacherDate.setText(bean.getRows().getTeacherTime());
                        }

                    }
                });
    }
}
