/*
 * Wraps a single title string with a setter, a getter and a toString that prints it in quotes,
 * showing 'null' when unset.
 */
package com.jalmetec.lionKing.bean;

public class Titleinfo {
          private String courseawaretitle;              //作品题目名称

            public void setCourseawaretitle(String courseawaretitle){
                this.courseawaretitle=courseawaretitle;
             }
            public String getCourseawaretitle(){
                return courseawaretitle;
             }

    @Override
    public String toString() {
        return "Titleinfo{" +
                "courseawaretitle='" + courseawaretitle + '\'' +
                '}';
    }
}
