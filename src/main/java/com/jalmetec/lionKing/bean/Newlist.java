package com.jalmetec.lionKing.bean;

import java.util.List;

public class Newlist {

    /**
     * imgpath : http://files.example/user/image/sample.png
     * id : 54
     * nickname : 示例用户
     * subname : 德语
     * categoryname : 二年级
     * countryEng : 中国
     */
    private List<Newlistbean> newlist;

    /**
     * The accessors are named list while the field is newlist. Field-based mapping sees newlist,
     * and accessor-based mapping sees list.
     */
    public void setList(List<Newlistbean> list) {
        this.newlist = list;
    }

    public List<Newlistbean> getList() {
        return newlist;
    }

    @Override
    public String toString() {
        return "Newlist{" +
                "newlist=" + newlist +
                '}';
    }
}
