/*
 * Runs the form for joining an explore activity: name, phone, birthday, school, grade and a
 * city/area location. The form is prefilled from JSON saved in SharedPreferences under
 * "apply_info_json", and a valid submit writes it back there. Birthday and location are picked in
 * AlertDialogs holding three MinePickerView wheels. The location wheels are filled by re-parsing
 * the citys_weather XML resource on each selection and filtering entries by id prefix. Name lists,
 * parallel id lists, the selected indexes and the birthday and location strings live in fields
 * that the dialogs, listeners and submit handler all read and write.
 */
package com.jalmetec.lionKing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.ApplyInfoBean;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.view.MinePickerView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One activity acts as click listener for the return icon, both picker icons and the join button;
 * it is also the list item listener.
 */
public class ExploreJoinActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    MinePickerView pickerViewProvince, pickerViewCity, pickerViewArea;
    MinePickerView pickerViewYear, pickerViewMonth, pickerViewDay;
    ArrayAdapter<String> adapter_province;
    ArrayAdapter<String> adapter_city;
    ArrayAdapter<String> adapter_erea;


    private ImageView imageView_return, iv_birth, iv_city;
    private AlertDialog alertDialog;
    private Context context;

    /**
     * list_provincename and list_cityname are kept for indexOf lookups, while the _1 lists are
     * separate copies given to the pickers; each name list is parallel by index to its id list.
     */
    List<String> list_provincename, list_cityname, list_ereaname;
    /**
     * list_cityid is refilled as a side effect of every getCityList call, so it always matches the
     * city list loaded most recently.
     */
    List<String> list_provinceid, list_cityid;
    List<String> list_provincename_1, list_cityname_1, list_ereaname_1;
    private TextView mTextViewCity, tv_birthday;
    private TextView et_birthday;
    private EditText et_name;
    private EditText et_phoneNumber;
    private EditText et_school;
    private EditText et_grade;
    private TextView tv_join;
    private ListView lv_province, lv_area, lv_country;
    private String activityId;
    /**
     * Positions into the name/id lists; province and city selections use them to pick the id whose
     * children are loaded next.
     */
    private int provinceCur, cityCur, areaCur;

    private Integer intPickerViewYear = 1970, intPickerViewMonth = 1;
    /**
     * Submitted birthday text; it keeps this padded default until a saved birthday or a confirmed
     * picker date replaces it, and the birthday dialog's Cancel empties it.
     */
    private String stringBirthday = "1970-01-01";
    /**
     * Fallback location used at submit when the city dialog was never opened; both start empty so
     * the location check fails unless something fills them.
     */
    private String City = "", Area = "";
    /**
     * Created on each setBirthdayPickerView call and kept in step with the three birthday wheels
     * by their listeners.
     */
    private MyBirthdayStringBean myBirthdayStringBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_join);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read here but not used by any code in this class.
        activityId = getIntent().getStringExtra("activityId");
        initView();

    }

    private void initView() {
        mTextViewCity = (TextView) findViewById(R.id.tv_city);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_birthday = (TextView) findViewById(R.id.et_birthday);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        et_school = (EditText) findViewById(R.id.et_school);
        et_grade = (EditText) findViewById(R.id.et_grade);
        tv_join = (TextView) findViewById(R.id.tv_join);
        imageView_return = (ImageView) findViewById(R.id.imageView_return);
        iv_birth = (ImageView) findViewById(R.id.iv_birth);
        iv_city = (ImageView) findViewById(R.id.iv_city);
        Gson gson = new Gson();
        // Gson yields null for the empty default string, so the null check below skips prefilling
        // when nothing has been saved yet.
        ApplyInfoBean applyInfoBean = gson.fromJson(SharedPreferenceUtil.getString(this, "apply_info_json", ""), ApplyInfoBean.class);
        if (applyInfoBean != null) {
            et_name.setText(applyInfoBean.getName());
            et_phoneNumber.setText(applyInfoBean.getPhoneNo());
            et_birthday.setText(applyInfoBean.getBirthday());
            // An empty saved birthday leaves the default in place, so the birthday check at submit
            // does not fail because of it.
            if (!TextUtils.isEmpty(applyInfoBean.getBirthday())) {
                stringBirthday = applyInfoBean.getBirthday();
            }
            et_school.setText(applyInfoBean.getSchool());
            et_grade.setText(applyInfoBean.getGrade());
            // City and Area are also copied into fields, so a submit without opening the location
            // dialog can still pass the location check.
            mTextViewCity.setText(applyInfoBean.getCity() + "/" + applyInfoBean.getArea());
            City = applyInfoBean.getCity();
            Area = applyInfoBean.getArea();
        }
        imageView_return.setOnClickListener(this);
        iv_birth.setOnClickListener(this);
        iv_city.setOnClickListener(this);
        tv_join.setOnClickListener(this);


    }


    /**
     * Builds and shows the province/city/area dialog; the pickers it creates stay in fields after
     * it closes and are read again at submit.
     */
    public void OpenView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_city, null);
        builder.setView(rootView);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_alert_sure);
        // The click handlers read the alertDialog field only when clicked, so they dismiss the
        // instance created and shown at the end of this method.
        alertDialog = builder.create();
        setCityPickerView(rootView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Turns the wheel texts back into list positions, so the label built below uses
                // the same lists the pickers were filled from.
                provinceCur = list_provincename.indexOf(pickerViewProvince.getText());
                cityCur = list_cityname.indexOf(pickerViewCity.getText());
                areaCur = list_ereaname.indexOf(pickerViewArea.getText());
                // Shows province/city/area, e.g. "P/C/A"; only the city and area wheels' text is
                // stored at submit.
                mTextViewCity.setText(list_provincename.get(provinceCur) + "/" + list_cityname.get(cityCur) + "/" + list_ereaname.get(areaCur));
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /***************************************************************************************
     * 功能描述 :解析XMl
     **************************************************************************************/
    private void getProvinceList() {
        // Makes one full pass over the XML, collecting every "p" element's first attribute as its
        // id and its text as its name, so index i of list_provinceid belongs to index i of
        // list_provincename.
        try {
            XmlResourceParser xrp = this.getResources().getXml(R.xml.citys_weather);// 获得xml资源
            int event = xrp.getEventType();// 返回当前解析的事件类型
            while (event != XmlPullParser.END_DOCUMENT) {// 文档解析结束标记
                switch (event) {// 解析开始标签，并且获取节点值
                    case XmlPullParser.START_DOCUMENT:
                        // The lists are created only when START_DOCUMENT is seen, so each call
                        // replaces the earlier lists instead of appending to them.
                        list_provinceid = new ArrayList<String>();
                        list_provincename = new ArrayList<String>();
                        list_provincename_1 = new ArrayList<String>();
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xrp.getName();// 返回当前节点的名称
                        if ("p".equals(nodeName)) {// 判断当前节点是否为需要获取值的节点
                            // The first attribute is taken by position, not by name, so the XML
                            // must list the id attribute first.
                            String nodeValue = xrp.getAttributeValue(0);
                            list_provinceid.add(nodeValue);
                            event = xrp.next();// 指向下一个节点
                            nodeValue = xrp.nextText();// 获取节点里的值
                            list_provincename.add(nodeValue);
                            list_provincename_1.add(nodeValue);
                        }
                        break;
                }
                event = xrp.next();// 指向下一个节点
            }
        } catch (Exception e) {
            // A parse error is only logged; the lists keep whatever entries were added before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the names of the "c" elements whose id begins with pid, and rebuilds list_cityid in
     * the same order; the whole resource is parsed again on every call.
     */
    private List<String> getCityList(String pid) {
        List<String> cityList = null;

        try {
            XmlResourceParser xrp = this.getResources().getXml(R.xml.citys_weather);// 获得xml资源
            int event = xrp.getEventType();// 返回当前解析的事件类型
            while (event != XmlPullParser.END_DOCUMENT) {// 文档解析结束标记
                switch (event) {// 解析开始标签，并且获取节点值
                    case XmlPullParser.START_DOCUMENT:
                        cityList = new ArrayList<String>();
                        // Rebuilding the list_cityid field here means calling this twice in a row,
                        // as setCityPickerView does, leaves it matching the second result.
                        list_cityid = new ArrayList<String>();
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xrp.getName();// 返回当前节点的名称
                        if ("c".equals(nodeName)) {// 判断当前节点是否为需要获取值的节点
                            String nodeValue = xrp.getAttributeValue(0);
                            // Only the first two id characters are compared: for pid "01", an id
                            // "0102" gives "01", indexOf is 0, and it is kept; a pid longer than
                            // two characters never matches, and an id shorter than two throws and
                            // ends the parse.
                            if (nodeValue.substring(0, 2).indexOf(pid) == 0) {
                                list_cityid.add(nodeValue);
                                event = xrp.next();// 指向下一个节点
                                nodeValue = xrp.nextText();// 获取节点里的值
                                cityList.add(nodeValue);
                            }
                        }
                        break;
                }
                event = xrp.next();// 指向下一个节点
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only if parsing fails before START_DOCUMENT creates the list.
        return cityList;
    }

    /**
     * Returns the names of the "d" elements whose first attribute, cut to characters 3 through 6,
     * begins with cid; no id list is kept for areas.
     */
    private List<String> getAreaList(String cid) {
        List<String> areaList = null;
        try {
            XmlResourceParser xrp = this.getResources().getXml(R.xml.citys_weather);// 获得xml资源
            int event = xrp.getEventType();// 返回当前解析的事件类型
            while (event != XmlPullParser.END_DOCUMENT) {// 文档解析结束标记
                switch (event) {// 解析开始标签，并且获取节点值
                    case XmlPullParser.START_DOCUMENT:
                        areaList = new ArrayList<String>();
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xrp.getName();// 返回当前节点的名称
                        if ("d".equals(nodeName)) {// 判断当前节点是否为需要获取值的节点
                            String nodeValue = xrp.getAttributeValue(0);
                            // substring(3, 7) needs at least seven characters; a shorter value
                            // throws, and the catch returns the areas collected so far.
                            nodeValue = nodeValue.substring(3, 7);
                            if (nodeValue.indexOf(cid) == 0) {
                                // Unlike the province and city paths, the text is read straight
                                // from the start tag without an extra next().
                                nodeValue = xrp.nextText();// 获取节点里的值
                                areaList.add(nodeValue);
                            }
                        }
                        break;
                }
                event = xrp.next();// 指向下一个节点
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaList;

    }

    /**
     * Fills the year, month and day wheels and recomputes the day count when year or month
     * changes; it must run on the dialog's inflated view before that dialog is shown.
     */
    private void setBirthdayPickerView(View rootView) {
        pickerViewYear = (MinePickerView) rootView.findViewById(R.id.picker_view_year);
        pickerViewMonth = (MinePickerView) rootView.findViewById(R.id.picker_view_month);
        pickerViewDay = (MinePickerView) rootView.findViewById(R.id.picker_view_day);
        List<String> listYear = new ArrayList<>();
        // Years 1960 to 2050 inclusive, 91 entries; months below are 1 to 12.
        for (int i = 1960; i < 2051; i++) {
            listYear.add("" + i);
        }
        pickerViewYear.setData(listYear);
        List<String> listMonth = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            listMonth.add("" + i);
        }
        pickerViewMonth.setData(listMonth);
        // clear() zeroes every field before the year and zero-based month are set, so
        // getActualMaximum gives that month's length: 2000 and month 2 give 29 days, 1970 and
        // month 2 give 28.
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
        time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
        List<String> listDay = new ArrayList<>();
        for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            listDay.add("" + i);
        }
        pickerViewDay.setData(listDay);
        // Starts at 1970-1-1 whatever the wheels show; each listener and the Sure button below
        // overwrite it from the wheels.
        myBirthdayStringBean = new MyBirthdayStringBean("1970", "1", "1");
        pickerViewYear.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // 获取onSelect的对象文本
                intPickerViewYear = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();
                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                // The body removes index 0 and increments i, and the update then decrements it, so
                // i is 0 on every pass and the loop empties listDay front first.
                for (int i = 0; listDay.size() > 0; i--) {
                    listDay.remove(i);
                    i++;
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add("" + i);
                }
                pickerViewDay.setData(listDay);
                // All three parts are read back from the wheels after the day list is replaced, so
                // the bean reflects the day the picker shows now.
                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());
            }
        });
        pickerViewMonth.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // 获取onSelect的对象文本
                intPickerViewMonth = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();
                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                for (int i = 0; listDay.size() > 0; i--) {
                    listDay.remove(i);
                    i++;
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add("" + i);
                }
                pickerViewDay.setData(listDay);
                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());
            }
        });
        // A day change alters no list, so it only resyncs the bean.
        pickerViewDay.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());
            }
        });
    }

    /**
     * Shows the birthday dialog; stringBirthday changes only through its Cancel or Sure button.
     */
    private void modifyBirthday() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_birthday, null);
        builder.setView(rootView);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_alert_sure);
        alertDialog = builder.create();
        setBirthdayPickerView(rootView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties stringBirthday, so submit then stops at the birthday check until
                // a date is confirmed, even though et_birthday keeps its text.
                stringBirthday = "";
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());
                // toString adds no zero padding: picking 1995, 3 and 7 gives "1995-3-7", unlike
                // the "1970-01-01" default.
                stringBirthday = myBirthdayStringBean.toString();
                et_birthday.setText(stringBirthday);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 自定义生日
     */
    public class MyBirthdayStringBean {
        /**
         * Parts are kept as strings and joined by toString only, with no date checks.
         */
        private String year;
        private String month;
        private String day;

        public MyBirthdayStringBean() {
        }

        public MyBirthdayStringBean(String year, String month, String day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        @Override
        public String toString() {
            // Joins with hyphens in year-month-day order; a part never set prints as "null".
            return year + "-" + month + "-" + day;
        }
    }

    /**
     * Looks up the city layout's wheels by the same ids the birthday layout uses, then loads the
     * first province's cities and the first city's areas as the starting state.
     */
    private void setCityPickerView(View rootView) {
        pickerViewProvince = (MinePickerView) rootView.findViewById(R.id.picker_view_year);
        pickerViewCity = (MinePickerView) rootView.findViewById(R.id.picker_view_month);
        pickerViewArea = (MinePickerView) rootView.findViewById(R.id.picker_view_day);
        // Provinces must load first; the fixed "01" and "0101" keys choose the starting city and
        // area lists without reading list_provinceid.
        getProvinceList();
        list_cityname = getCityList("01");
        list_cityname_1 = getCityList("01");
        list_ereaname = getAreaList("0101");
        list_ereaname_1 = getAreaList("0101");
        pickerViewProvince.setData(list_provincename_1);
        pickerViewCity.setData(list_cityname_1);
        pickerViewArea.setData(list_ereaname_1);
        pickerViewProvince.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The text's index in list_provincename selects the matching id in
                // list_provinceid, and that id is passed to getCityList.
                provinceCur = list_provincename.indexOf(text);
                list_cityname = getCityList(list_provinceid.get(provinceCur));
                list_cityname_1 = getCityList(list_provinceid.get(provinceCur));
                pickerViewCity.setData(list_cityname_1);
                // After a province change the city wheel starts over, so areas are loaded for the
                // first city id, which getCityList has just put in list_cityid.
                cityCur = 0;
                list_ereaname = getAreaList(list_cityid.get(cityCur));
                list_ereaname_1 = getAreaList(list_cityid.get(cityCur));
                pickerViewArea.setData(list_ereaname_1);
            }
        });
        // A city change reloads only the area wheel, through the city id at the same index.
        pickerViewCity.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                cityCur = list_cityname.indexOf(text);
                list_ereaname = getAreaList(list_cityid.get(cityCur));
                list_ereaname_1 = getAreaList(list_cityid.get(cityCur));
                pickerViewArea.setData(list_ereaname_1);
            }
        });
        // Area choices need no reload; the area wheel's text is read directly by Sure and by
        // submit.
        pickerViewArea.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {

            }
        });
    }


    /**
     * Does for list views what the picker listeners do: a province click reloads cities and the
     * first city's areas, a country click reloads areas, and any other list only records the area
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_province) {
            provinceCur = position;
            list_cityname = getCityList(list_provinceid.get(position));
            adapter_city = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list_cityname);
            lv_country.setAdapter(adapter_city);
            cityCur = 0;
            list_ereaname = getAreaList(list_cityid.get(cityCur));
            adapter_erea = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list_ereaname);
            lv_area.setAdapter(adapter_erea);
        } else if (parent.getId() == R.id.lv_country) {
            cityCur = position;
            list_ereaname = getAreaList(list_cityid.get(position));
            adapter_erea = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list_ereaname);
            lv_area.setAdapter(adapter_erea);
        } else {
            areaCur = position;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: return closes the screen, the two icons open their dialogs, and
        // tv_join validates and saves.
        switch (v.getId()) {
            case R.id.imageView_return:
                finish();
                break;
            case R.id.iv_birth:
                modifyBirthday();
                break;
            case R.id.iv_city:
                OpenView();
                break;
            case R.id.tv_join:
                // Prefixing "" turns each Editable into a String that TextUtils.isEmpty can test.
                String Name = "" + (et_name).getText(),
                        PhoneNO = "" + (et_phoneNumber).getText();
                if (stringBirthday == null) {
                    Toast.makeText(this, "请输入生日", Toast.LENGTH_SHORT).show();
                }
                String
                        Birthday = stringBirthday,
                        School = "" + (et_school).getText(),
                        Grade = "" + (et_grade).getText();
                // The pickers are non-null once the city dialog has been opened, even if it was
                // cancelled, and then their current text replaces the prefilled City and Area.
                if (pickerViewCity != null && pickerViewArea != null) {
                    City = pickerViewCity.getText();
                    Area = pickerViewArea.getText();
                }
                // Location is checked first; each check returns after its toast, so only the first
                // missing field is reported per tap.
                if (TextUtils.isEmpty(City) || TextUtils.isEmpty(Area)) {

                    ToastUtils.toastShow(getString(R.string.explore_choose_location));
                    return;
                }
                if (TextUtils.isEmpty(Name)) {

                    Toast.makeText(this, R.string.explore_input_name, Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(PhoneNO)) {
                    Toast.makeText(this, getString(R.string.fill_phonenumber_activity), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(Birthday)) {
                    Toast.makeText(this, R.string.explore_birthday, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(School)) {
                    Toast.makeText(this, getString(R.string.fill_school_activity), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(Grade)) {
                    Toast.makeText(this, getString(R.string.fill_grade_activity), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(City)) {
                    Toast.makeText(this, R.string.explore_input_city, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Province is not stored, only city and area; the bean holds just the fields
                // initView prefills from.
                ApplyInfoBean applyInfoBean = new ApplyInfoBean();
                applyInfoBean.setArea(Area);
                applyInfoBean.setCity(City);
                applyInfoBean.setGrade(Grade);
                applyInfoBean.setName(Name);
                applyInfoBean.setSchool(School);
                applyInfoBean.setPhoneNo(PhoneNO);
                applyInfoBean.setBirthday(Birthday);
                Gson gson = new Gson();
                // Saved under the same key initView reads, so the next visit prefills these
                // values.
                SharedPreferenceUtil.saveString(this, "apply_info_json", gson.toJson(applyInfoBean));
                // RESULT_OK tells the calling screen the form was saved; the return button
                // finishes without setting a result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
