/*
 * Shows the detail screen for one courseware item, whose id comes from the launching intent.
 * initView caches the needed views and starts a POST request for that id, with this activity as
 * the callback. When the callback reports success, the JSON reply is parsed into a
 * CourseDetailBean and setview fills the screen from it. setview turns comma-separated fields into
 * label tabs and into a row of tappable gallery images, and each image opens the photo album
 * screen at its own position. The back arrow, wired in initData, finishes the activity.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.CourseDetailBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.view.TabRadioGroup;
import com.squareup.picasso.Picasso;

public class CourseDetilActivity extends BaseActivity implements MyHttpCallBack {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_course_img)
    ImageView ivCourseImg;
    @Bind(R.id.iv_teacher_head)
    CircleImageView ivTeacherHead;
    @Bind(R.id.iv_teacher_state)
    CircleImageView ivTeacherState;
    @Bind(R.id.iv_teacher_country_flag)
    ImageView ivTeacherCountryFlag;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_title_tv)
    TextView tvTitleTv;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.et_introduce)
    TextView etIntroduce;
    @Bind(R.id.ll_gallery)
    LinearLayout llGallery;
    @Bind(R.id.tv_img_count)
    TextView tvImgCount;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.tv_couse_title)
    TextView tvCouseTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_teacher_head)
    RelativeLayout rlTeacherHead;
    @Bind(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @Bind(R.id.rl_subject)
    RelativeLayout rlSubject;
    @Bind(R.id.rl_course)
    RelativeLayout rlCourse;
    @Bind(R.id.tv_time_title)
    TextView tvTimeTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.tv_price_title)
    TextView tvPriceTitle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_introduce_title)
    TextView tvIntroduceTitle;
    @Bind(R.id.tv_image)
    TextView tvImage;
    /**
     * Read from the intent extra, with -1 when the extra is missing; it is sent as a string form
     * field, so a missing extra posts "-1".
     */
    private int coursewareID;
    TextView tvTeacherTag1;

    private LayoutInflater mInflater;
    private CircleImageView img;
    private TextView name;
    private TextView title;
    private TextView subject;
    private TextView kecheng;
    private TextView jianjie;
    private TabRadioGroup biaoqian;
    private int[] mImgIds;
    /**
     * Set in handleHttpResult before setview runs; the gallery click handlers read it again when
     * tapped.
     */
    private CourseDetailBean detailinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_course_detil;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);
        // Must be read before getData at the end of this method, because the request body is built
        // from it.
        coursewareID = getIntent().getIntExtra("coursewareID", -1);
        mInflater = LayoutInflater.from(this);
        // Several of these lookups reach the same widgets that ButterKnife binds to fields; for
        // example, tv_teacher_name is both name and tvTeacherName, and setview uses both sets.
        name = (TextView) findViewById(R.id.tv_teacher_name);
        img = (CircleImageView) findViewById(R.id.iv_teacher_head);
        title = (TextView) findViewById(R.id.tv_title_tv);
        subject = (TextView) findViewById(R.id.tv_subject);
        kecheng = (TextView) findViewById(R.id.tv_course);
        jianjie = (TextView) findViewById(R.id.et_introduce);
        biaoqian = (TabRadioGroup) findViewById(R.id.kejian_detail_radiogroup);
        mImgIds = new int[]{R.drawable.teacher_bg, R.drawable.teacher_head, R.drawable.teacher_log,
                R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
        getData();
    }

    @Override
    protected void initListener() {
    }

    private void getData() {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("coursewareID", coursewareID + "");

        MyHttpRequest.Post("http://api.example/lionking/app/cms/courseware/findscourseware", rp, 0, this);
    }

    @Override
    protected void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
        // Only SUCCESS is handled; on any other outcome the screen keeps its layout defaults.
        if (what == MyHttpRequest.SUCCESS) {
            Gson gson = new Gson();
            L.i("TAG", "data:" + data.toString());
            detailinfo = gson.fromJson(data.toString(), CourseDetailBean.class);
            L.i("TAG", "detailinfo:" + detailinfo.toString());
            setview();
        }
    }

    private void setview() {
        // A non-empty name is read as comma-separated labels, and each label is passed to insert
        // together with its index i; for example, "math,art" inserts math with 0 and art with 1.
        if (detailinfo.getName() != null && !detailinfo.getName().equals("")) {
            String[] labname = detailinfo.getName().split(",");
            for (int i = 0; i < labname.length; i++) {
                biaoqian.insert("" + i, i, labname[i], i, this);
            }
        }
        Picasso.with(this).load(detailinfo.getImgpath()).fit().placeholder(R.drawable.video_bg).into(img);

        name.setText(detailinfo.getNickname());
        title.setText(detailinfo.getRes_title());
        // picture_url is split on commas into image URLs. An empty string still splits into one
        // empty element, so one gallery item is added, and the check below only skips loading its
        // image.
        final String[] imgUrls = detailinfo.getPicture_url().split(",");
        L.i("TAG", "s[]" + imgUrls.toString());
        if (imgUrls.length > 0) {

            for (int i = 0; i < imgUrls.length; i++) {
                final int k = i;
                // Passing llGallery as parent with attachToRoot false gives the item the gallery's
                // layout params, and the item is added explicitly below. This local ivCourseImg is
                // the item's own image view and hides the field of the same name.
                View view = mInflater.inflate(R.layout.item_course_imgs, llGallery, false);
                ImageView ivCourseImg = (ImageView) view.findViewById(R.id.iv_course_img);
                L.i("TAG", "第" + i + "个imgurl:" + imgUrls[i]);
                ivCourseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.i("TAG", "k:" + k);
                        Intent intent = new Intent();
                        intent.setClass(CourseDetilActivity.this, YExplorePhotoAlbumActivity.class);
                        // The album receives the count, the tapped index k and the unsplit string;
                        // for example, tapping the second image of "a.jpg,b.jpg" sends num 2,
                        // position 1 and the whole string.
                        intent.putExtra("num", imgUrls.length);
                        intent.putExtra("position", k);
                        intent.putExtra("imgs", detailinfo.getPicture_url());
                        startActivity(intent);
                    }
                });
                if (imgUrls[i] != null && !imgUrls[i].equals(""))
                    Picasso.with(this).load(imgUrls[i]).fit().placeholder(R.drawable.video_bg).into(ivCourseImg);
                llGallery.addView(view);
            }

        }
        // Filled only above three images; for example, five URLs give "5张".
        if (imgUrls.length > 3) {
            L.i("TAG", imgUrls.length + "");
            tvImgCount.setText(imgUrls.length + "张");
        }
        String nationality = detailinfo.getNationality();
        // "CN" hides the flag. Any other code is matched against CountryInfo.domainNames and shows
        // the flag at the same index of countryFlags; a code with no match leaves the layout's
        // image.
        if (nationality.equals("CN")) {
            ivTeacherCountryFlag.setVisibility(View.GONE);

        } else {
            for (int i = 0; i < CountryInfo.domainNames.length; i++) {
                if (CountryInfo.domainNames[i].equals(nationality)) {
                    ivTeacherCountryFlag.setImageResource(CountryInfo.countryFlags[i]);
                }
            }
        }
        tvSubject.setText(detailinfo.getCname());

        jianjie.setText(detailinfo.getRes_description());

        // The state icon is looked up in mapSubjectsOnLine by suname, and this step is skipped
        // when suname is null.
        if (detailinfo.getSuname() != null)
            ivTeacherState.setImageResource(MineGlobalConstants.mapSubjectsOnLine.get(detailinfo.getSuname()));
    }

}
