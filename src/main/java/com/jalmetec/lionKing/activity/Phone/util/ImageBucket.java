package com.jalmetec.lionKing.activity.Phone.util;

import java.util.List;

/**
 * 文件夹类
 */
public class ImageBucket {
    /**
     * 文件夹中图片数量
     */
    public int count = 0;
    /**
     * 文件夹名称
     */
    public String bucketName;
    /**
     * 文件夹中的图片
     */
    public List<ImageItem> imageList;
}
