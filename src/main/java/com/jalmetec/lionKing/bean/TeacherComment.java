/*
 * Holds a count, a play state number and a boolean flag, with a toString that prints all three.
 */
package com.jalmetec.lionKing.bean;

public class TeacherComment {
    private int count;
    private int play_state;
    private boolean isan = false;

    /**
     * The accessor is named isan(), matching the field, so a caller reads the flag as isan().
     */
    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPlay_state() {
        return play_state;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    /**
     * Prints all three fields, for example TeacherComment{count=2, play_state=0, isan=false}.
     */
    @Override
    public String toString() {
        return "TeacherComment{" +
                "count=" + count +
                ", play_state=" + play_state +
                ", isan=" + isan +
                '}';
    }
}
