/*
 * Holds one group entry as a name, an image path and a member count, set and read through plain
 * accessors and printed on one line by toString.
 */
package com.jalmetec.lionKing.bean;

public class TeacherHomeGroupBean {
             private String groupname;               //课群名称
            private String groupimg;                //课群头像
            /**
             * An int that holds 0 until set; nothing stops a negative count from being stored.
             */
            private int member_num;                //课群人数

            /**
             * Leaves both strings null and member_num at 0.
             */
            public TeacherHomeGroupBean(){

             }

            public void setGroupname(String groupname){
                this.groupname=groupname;
             }
            public String getGroupname(){
                return groupname;
             }

            public void setGroupimg(String groupimg){
                this.groupimg=groupimg;
             }
            public String getGroupimg(){
                return groupimg;
             }

            public void setMember_num(int member_num) {
                this.member_num = member_num;
            }

            public int getMember_num() {
                return member_num;
            }

    @Override
    public String toString() {
        return "TeacherHomeGroupBean{" +
                "groupname='" + groupname + '\'' +
                ", groupimg='" + groupimg + '\'' +
                ", member_num=" + member_num +
                '}';
    }
}
