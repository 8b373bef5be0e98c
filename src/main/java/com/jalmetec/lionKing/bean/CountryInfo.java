/*
 * Holds five parallel lookup tables for a country picker: area code, two-letter domain code,
 * localised name, flag drawable and a fixed Chinese name. Each table has 17 entries, and entries
 * are matched by index. Index 0, for example, ties "+86", "CN", R.string.China,
 * R.drawable.flag_china and the first Chinese literal together, so any insert or reorder must be
 * made in all five arrays at once.
 */
package com.jalmetec.lionKing.bean;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;

public class CountryInfo {
    /**
     * Area codes are not unique: indexes 1 and 2 both hold "+1", so a code alone cannot pick one
     * country; use the domain name or the index instead.
     */
    public static String[] areaCodes = {"+86", "+1", "+1", "+353", "+44", "+61", "+64", "+81", "+82", "+66", "+91", "+60", "+31", "+63", "+65", "+380", "+7"};
    public static String[] domainNames = {"CN", "CA", "US", "IE", "GB", "AU", "NZ", "JP", "KR", "TH", "IN", "MY", "NL", "PH", "SG", "UA", "RU"};
    /**
     * Built during class initialisation by calling getString, for each entry, on the context
     * returned by LionKingApplication.getMainContext. The first access to any field of CountryInfo
     * therefore runs these lookups and needs that context ready. The names follow the device
     * locale at that moment, and nothing here refreshes them later.
     */
    public static String[] countries =
            {
                    LionKingApplication.getMainContext().getString(R.string.China),
                    LionKingApplication.getMainContext().getString(R.string.Canada),
                    LionKingApplication.getMainContext().getString(R.string.America),
                    LionKingApplication.getMainContext().getString(R.string.Ireland),
                    LionKingApplication.getMainContext().getString(R.string.England),
                    LionKingApplication.getMainContext().getString(R.string.Australia),
                    LionKingApplication.getMainContext().getString(R.string.xxl),
                    LionKingApplication.getMainContext().getString(R.string.Japan),
                    LionKingApplication.getMainContext().getString(R.string.hg),
                    LionKingApplication.getMainContext().getString(R.string.Thailand),
                    LionKingApplication.getMainContext().getString(R.string.India),
                    LionKingApplication.getMainContext().getString(R.string.Malaysia),
                    LionKingApplication.getMainContext().getString(R.string.Netherlands),
                    LionKingApplication.getMainContext().getString(R.string.flb),
                    LionKingApplication.getMainContext().getString(R.string.Singapore),
                    LionKingApplication.getMainContext().getString(R.string.Ukraine),
                    LionKingApplication.getMainContext().getString(R.string.Russia)

            };

    public static int[] countryFlags =
            {
                    R.drawable.flag_china, R.drawable.flag_canada,
                    R.drawable.flag_america, R.drawable.flag_ireland,
                    R.drawable.flag_england, R.drawable.flag_australia,
                    R.drawable.flag_new_zealand, R.drawable.rb,
                    R.drawable.hg,R.drawable.tg,
                    R.drawable.yd,R.drawable.mlxy,
                    R.drawable.hl,R.drawable.flb,
                    R.drawable.xjp,R.drawable.ukraine,
                    R.drawable.els
            };
    /**
     * Unlike countries, these names are literals and do not change with the locale.
     */
    public static String[] countries_cn =
            {
                    "中国", "加拿大",
                    "美国", "爱尔兰",
                    "英国", "澳大利亚",
                    "新西兰" ,"日本",
                    "韩国","泰国",
                    "印度","马来西亚",
                    "荷兰","菲律宾",
                    "新加坡","乌克兰",
                    "俄罗斯"
            };
}
