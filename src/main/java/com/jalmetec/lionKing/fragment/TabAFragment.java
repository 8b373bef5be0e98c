/*
 * Builds the school home tab: a pull-to-refresh scroll view holding a banner carousel loaded over
 * HTTP, a three-page pager of child fragments with three text tabs and a sliding cursor image,
 * plus entries for choosing a country, searching and opening the timetable screen. onCreateView
 * inflates the layout, requests the banner data and calls setvp, and each pull-to-refresh repeats
 * both steps. The banner reply is parsed into rootbean and only then handed to setlunbo, so the
 * carousel exists only after a successful reply. Tab taps and page swipes both update the tab
 * colors, and a page change also slides the cursor. The chosen country travels in strcountry to
 * the search screen.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.OrderClassByTimeActivity;
import com.jalmetec.lionKing.activity.SearchActivity;
import com.jalmetec.lionKing.activity.SelectCountryCode;
import com.jalmetec.lionKing.adapter.TabA_LooperAdapter;
import com.jalmetec.lionKing.bean.CountryInfo;
import com.jalmetec.lionKing.bean.LunBo_rootbean;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.circleimageview.CustomScrollView;
import com.jalmetec.lionKing.circleimageview.ViewPagerFragmentAdapter;
import com.jalmetec.lionKing.fragment.student_home.FM_Follow;
import com.jalmetec.lionKing.fragment.student_home.FM_News;
import com.jalmetec.lionKing.fragment.student_home.FM_Topic;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.view.CustomProgressDialog;
import com.jalmetec.lionKing.view.viewflow.CircleFlowIndicator;
import com.jalmetec.lionKing.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * School主页Fragment
 */
public class TabAFragment extends BaseFragment implements View.OnClickListener,
        CustomScrollView.OnScrollListener {

    private static int[] imagesId = {R.drawable.looper01, R.drawable.looper02, R.drawable.looper02};
    private List<ImageView> imageViewList;
    private ImageView iv_cursor;// 底部的图标
    /**
     * Set in InitImageView from the decoded org_line drawable and used to compute offset and the
     * cursor step.
     */
    private int bmpW;// 底部长条图片的宽度
    /**
     * Root view inflated in onCreateView; setvp and the async banner callback look up their views
     * through it, so it must be set before either runs.
     */
    private View v;

    private ViewFlow vp_student_looper;
    private LinearLayout imageView_search;
    private CircleFlowIndicator viewflowindic;
    private ScheduledExecutorService scheduledExecutorService;

    private List<Fragment> fragmentList;

    private MyFrageStatePagerAdapter myadapter;
    private ViewPagerFragmentAdapter adapter;

    private int currentItem;
    private CustomScrollView sl;
    private ImageView kebiao;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    /**
     * Banner data from the latest successful response; each refresh replaces it and it is passed
     * to the carousel adapter.
     */
    private LunBo_rootbean rootbean;
    private PullToRefreshScrollView prs;
    /**
     * Reassigned to the same layout view on every setvp call, which also installs a fresh adapter
     * and page listener.
     */
    AutoHeightViewPager pager = null;

    /**
     * Index of the selected pager page; the cursor animation starts from it and a refresh
     * re-selects it.
     */
    private int cursorindex = 0;
    /**
     * Left margin of the cursor within one third of the screen, computed in InitImageView.
     */
    private int offset = 0;
    private LinearLayout llcountry;
    private TextView tvcountry;
    /**
     * Country value sent to the search screen; onCreateView sets its default.
     */
    private String strcountry;
    private CustomProgressDialog dialog;
    private ImageView down;
    /**
     * Reset to false when the country popup is dismissed or a row is picked.
     */
    private boolean isshow = false;
    private PopupWindow countryPopup;
    /**
     * Request code matched in onActivityResult for the country picker.
     */
    private static final int SELECT_COUNTRY = 9;
    /**
     * Same array as CountryInfo.countries; the popup lists these strings and stores the picked
     * one.
     */
    private String[] countrylist = CountryInfo.countries;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's result is handled; a null intent only logs and changes
        // nothing.
        if (requestCode == SELECT_COUNTRY) {
            if (data != null) {
                // The picker returns an index, 0 if the extra is missing. The label shows
                // CountryInfo.countries[i] while strcountry takes countries_cn at the same index,
                // so both arrays must line up.
                int i = data.getIntExtra("country_id", 0);

                tvcountry.setText(CountryInfo.countries[i]);
                strcountry = CountryInfo.countries_cn[i];
                L.i("TAG", "strcountry:" + strcountry);
            } else {
                L.i("TAG", "未操作");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in the field v so setvp and the async banner callback can find views after this
        // method returns.
        v = inflater.inflate(R.layout.view_eclass, null);
        strcountry = "中国";
        imageView_search = (LinearLayout) v.findViewById(R.id.imageView_search);
        down = (ImageView) v.findViewById(R.id.taba_down);
        kebiao = (ImageView) v.findViewById(R.id.taba_kebiao);
        kebiao.setOnClickListener(this);
        llcountry = (LinearLayout) v.findViewById(R.id.taba_llcountry);
        tvcountry = (TextView) v.findViewById(R.id.taba_country);
        prs = (PullToRefreshScrollView) v.findViewById(R.id.prs);
        // Only a pull down from the top triggers a refresh.
        prs.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        prs.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner is closed at once, before the reload; the banner request finishes
                // later on its own.
                prs.onRefreshComplete();
                getlun_bo_tu();
                // Rebuilding with refresh=true skips the delayed jump to page 0, and the next line
                // re-selects the page saved in cursorindex.
                setvp(true);
                pager.setCurrentItem(cursorindex);
            }
        });

        llcountry.setOnClickListener(this);
        imageView_search.setOnClickListener(this);
        // The banner request is asynchronous; setvp runs without waiting for it.
        getlun_bo_tu();
        setvp(false);
        return v;
    }


    /**
     * Looks up the pager and text tabs, builds a new list of three child fragments, and installs a
     * new adapter and page listener. It runs on first creation and again on every refresh, so each
     * call replaces the previous adapter and fragment instances.
     */
    private void setvp(final boolean refresh) {
        pager = (AutoHeightViewPager) v.findViewById(R.id.viewpager);
        // Must run before MyOnPageChangeListener is created below, because that listener reads
        // offset and bmpW in its field initializers.
        InitImageView(v);
        // 将三个监听都设为当前View
        v.findViewById(R.id.text1).setOnClickListener(this);
        v.findViewById(R.id.text2).setOnClickListener(this);
        v.findViewById(R.id.text3).setOnClickListener(this);
        tv1 = (TextView) v.findViewById(R.id.text1);
        tv2 = (TextView) v.findViewById(R.id.text2);
        tv3 = (TextView) v.findViewById(R.id.text3);
        fragmentList = new ArrayList<Fragment>();
        // Page order matches tabs text1, text2 and text3 and the positions 0 to 2 used in onClick
        // and onPageSelected.
        fragmentList.add(FM_Topic.newInstance(pager, 1));
        fragmentList.add(FM_News.newInstance(pager, 2));
        fragmentList.add(FM_Follow.newInstance(pager, 3));
        // A limit of 3 keeps all three pages attached, so swiping does not tear them down.
        pager.setOffscreenPageLimit(3);
        myadapter = new MyFrageStatePagerAdapter(getChildFragmentManager(), fragmentList);
        pager.setAdapter(new MyFrageStatePagerAdapter(getChildFragmentManager(), fragmentList));
        Handler h = new Handler();
        // After 300 ms, on first load only, selects page 0 and calls smoothScrollTo on the refresh
        // container with 0; on refresh the runnable does nothing.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!refresh) {
                    pager.setCurrentItem(0);
                    prs.smoothScrollTo(0, 20L);
                }
            }
        }, 300);

        prs.setFocusable(true);
        prs.setFocusableInTouchMode(true);
        prs.requestFocus();
        prs.setVerticalScrollBarEnabled(false);
        // Created after InitImageView so its step distance uses the current screen width and
        // cursor bitmap.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 设置轮播图
     */
    private void setlunbo(View v) {
        // Called from the banner callback once rootbean is filled; the adapter builds its pages
        // from that bean.
        vp_student_looper = (ViewFlow) v.findViewById(R.id.vp_student_looper);
        viewflowindic = (CircleFlowIndicator) v.findViewById(R.id.viewflowindic);
        viewflowindic.setMinimumWidth(50);
        viewflowindic.setMinimumHeight(10);
        vp_student_looper.setAdapter(new TabA_LooperAdapter(ct, rootbean));
        vp_student_looper.setmSideBuffer(4);
        vp_student_looper.setFlowIndicator(viewflowindic);
        vp_student_looper.setTimeSpan(5000);
        // Starts the carousel at a set selection index and starts its auto-advance timer; onStart
        // and onStop restart and stop that timer later.
        vp_student_looper.setSelection(4000);
        vp_student_looper.startAutoFlowTimer();
        // Gives the carousel the refresh container as its nesting parent.
        vp_student_looper.setNestParent(prs);
    }

    /**
     * 获取轮播图
     */
    private void getlun_bo_tu() {

        // Empty parameter set; the request sends no form fields.
        RequestParams rp = new RequestParams();
        MyHttpRequest.Post("http://api.example/lionking/app/cms/Data/findEcoursebanner", rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data,
                                         int requestcode) {
                // Only a what code of 200 is handled; any other result leaves rootbean and the
                // carousel as they were.
                if (what == 200) {
                    L.i("TAG", "GET_LUN_BO_TU:" + data.toString());
                    Gson g = new Gson();
                    // The response text is mapped onto LunBo_rootbean, replacing the previous
                    // banner data before the carousel is rebuilt.
                    rootbean = g.fromJson(data.toString(), LunBo_rootbean.class);
                    setlunbo(v);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Shared intent for the country picker and timetable cases; the search case builds its
        // own.
        Intent i = new Intent();
        switch (view.getId()) {
            // Each text tab highlights itself, turns the other two black and switches the pager;
            // onPageSelected then applies the same colors and moves the cursor.
            case R.id.text1:
                tv1.setTextColor(Color.parseColor("#fbc51a"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));
                pager.setCurrentItem(0);
                break;
            case R.id.text2:
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#fbc51a"));
                tv3.setTextColor(Color.parseColor("#000000"));
                pager.setCurrentItem(1);
                break;
            case R.id.text3:
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#fbc51a"));
                pager.setCurrentItem(2);
                break;
            // Opens the country picker, whose result comes back to onActivityResult under
            // SELECT_COUNTRY.
            case R.id.taba_llcountry:
                i.setClass(ct, SelectCountryCode.class);
                startActivityForResult(i, SELECT_COUNTRY);
                break;
            case R.id.imageView_search:
                Intent intent = new Intent(getActivity(),
                        SearchActivity.class);
                // Sends the current country, which is the default until one is picked.
                intent.putExtra("country", strcountry);
                startActivity(intent);
                break;
            case R.id.taba_kebiao:
                i.setClass(ct, OrderClassByTimeActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Row adapter for the country popup, with one row per entry of countrylist.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return countrylist.length;
        }

        @Override
        public Object getItem(int position) {
            return countrylist[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and puts the country string at that position into
            // it.
            View view = View.inflate(ct, R.layout.item_taba_country_list_item, null);
            TextView tv = (TextView) view.findViewById(R.id.item_country_list_tv);

            tv.setText(countrylist[position]);
            return view;

        }
    }

    /**
     * Builds a focusable popup as wide as the country bar, listing countrylist, and shows it just
     * below that bar. Picking a row sets both the label and strcountry to the chosen string, then
     * closes the popup.
     */
    private void showpop() {
        countryPopup = new PopupWindow(ct);
        // Casts the context to MainActivity, so this works only while the fragment is hosted
        // there.
        View popupView = ((MainActivity) ct).getLayoutInflater().inflate(R.layout.item_taba_country_list, null);
        countryPopup.setBackgroundDrawable(null);
        countryPopup.setFocusable(true);
        countryPopup.setOutsideTouchable(false);
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isshow = false;
                L.i("TAG", "dismiss");
            }
        });
        ListView lv = (ListView) popupView.findViewById(R.id.item_taba_lv);
        LinearLayout ll = (LinearLayout) popupView.findViewById(R.id.popll);
        lv.setAdapter(new Myadapter());
        countryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        countryPopup.setWidth(llcountry.getWidth());
        countryPopup.setContentView(popupView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i("TAG", "countrylist[position]:" + countrylist[position]);
                tvcountry.setText(countrylist[position]);
                strcountry = countrylist[position];
                countryPopup.dismiss();
                isshow = false;
                L.i("TAG", "setOnItemClickListener:");

            }
        });
        countryPopup.showAsDropDown(llcountry);
    }


    /**
     * Sets the pager height to the measured height of its child view at that index plus 100
     * pixels; a child measuring 800 gives 900. If there is no child at that index, nothing
     * changes.
     */
    public void resetViewPagerHeight(int position) {
        View child = pager.getChildAt(position);
        L.i("TAGposition:" + position);
        if (child != null) {
            // Measure specs of 0 mean UNSPECIFIED, so the child reports its full content height
            // without limit.
            child.measure(0, 0);
            int h = child.getMeasuredHeight();
            // The cast assumes the pager sits in a LinearLayout; any other parent type would throw
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
            params.height = h + 100;
            L.i("TAGHHHHHHH:" + h);
            pager.setLayoutParams(params);
        }
    }

    /**
     * Serves the fragment instances prepared in setvp instead of creating new ones in getItem.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<Fragment>();

        public MyFrageStatePagerAdapter(FragmentManager fragmentManager,
                                        List fragmentList) {
            super(fragmentManager);
            // The initializer's empty list is replaced by the caller's list, so the adapter and
            // setvp share one list.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

    /**
     * Keeps the tab colors and the sliding cursor in step with the page actually shown.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between neighbouring cursor slots, about one third of the screen width. With a
         * 1080 px screen and a 120 px bitmap, offset is (360 - 120) / 2 = 120 and one = 2 * 120 +
         * 120 = 360. It is read at construction, so InitImageView must run first.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Asks the auto-height pager to resize for the new page before the tabs are recolored.
            pager.resetHeight(position);
            L.i("TAG", "resetViewPagerHeight:" + position);
            switch (position) {
                case 0:
                    tv1.setTextColor(Color.parseColor("#fbc51a"));
                    tv2.setTextColor(Color.parseColor("#000000"));
                    tv3.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    tv1.setTextColor(Color.parseColor("#000000"));
                    tv2.setTextColor(Color.parseColor("#fbc51a"));
                    tv3.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    tv1.setTextColor(Color.parseColor("#000000"));
                    tv2.setTextColor(Color.parseColor("#000000"));
                    tv3.setTextColor(Color.parseColor("#fbc51a"));
                    break;
            }
            // Slides from the old slot to the new one; with one = 360, going from page 0 to page 2
            // animates x from 0 to 720. cursorindex is updated only after it has been read as the
            // start point.
            Animation animation = new TranslateAnimation(one * cursorindex, one
                    * position, 0, 0);
            cursorindex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            iv_cursor.startAnimation(animation);
        }
    }

    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * Reads the cursor bitmap width and the screen width, then centres the cursor inside the first
     * third of the screen by shifting its image matrix by offset.
     */
    private void InitImageView(View view) {
        iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.org_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenW = dm.widthPixels;
        // A 1080 px screen and a 120 px bitmap give (360 - 120) / 2 = 120; a bitmap wider than a
        // third of the screen gives a negative offset.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_cursor.setImageMatrix(matrix);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel field stays null until the first banner reply arrives, so the timer
        // restarts only once the carousel exists.
        if (vp_student_looper != null) {
            vp_student_looper.startAutoFlowTimer();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops auto-advance while the fragment is not visible; onStart resumes it.
        if (vp_student_looper != null) {
            vp_student_looper.stopAutoFlowTimer();
        }
    }
}
