package com.jalmetec.lionKing.activity.mine.bean;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.CountryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 国旗和老师科目状态的图标
 */
public class MineGlobalConstants {
    /** 国家代码 → 国旗 */
    public static final Map<String, Integer> mapCountries = new HashMap<String, Integer>();
    /** 科目名 → 老师在线时的图标 */
    public static final Map<String, Integer> mapSubjectsOnLine = new HashMap<String, Integer>();
    /** 科目名 → 老师忙碌时的图标 */
    public static final Map<String, Integer> mapSubjectsBusy = new HashMap<String, Integer>();
    /** 科目名 → 老师离线时的图标 */
    public static final Map<String, Integer> mapSubjectsOffLine = new HashMap<String, Integer>();

    static {
        for (int i = 0; i < CountryInfo.domainNames.length; i++) {
            mapCountries.put(CountryInfo.domainNames[i], CountryInfo.countryFlags[i]);
        }
        mapSubjectsOnLine.put("英语", R.drawable.subject_english_online);
        mapSubjectsBusy.put("英语", R.drawable.subject_english_busy);
        mapSubjectsOffLine.put("英语", R.drawable.subject_english_offline);
    }
}
