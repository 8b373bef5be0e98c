package com.jalmetec.lionKing.activity.Phone.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：相册和拍照选中的图片放在这里，最多 PublicWay.num 张
 */
public class Bimp {
    /** 当前选中的图片，各页面共用，进入选图页面时自己清空 */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
