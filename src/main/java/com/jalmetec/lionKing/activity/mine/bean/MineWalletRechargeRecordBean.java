/*
 * Carries one record with a double amount, a string time and an int platform code, each behind a
 * plain getter and setter.
 */
package com.jalmetec.lionKing.activity.mine.bean;

public class MineWalletRechargeRecordBean  {
    private double charge_amount;
    private String time;
    /**
     * If never set, charge_platform reads as 0 and charge_amount as 0.0, the Java field defaults.
     */
    private int charge_platform;

    public void setCharge_platform(int charge_platform) {
        this.charge_platform = charge_platform;
    }

    public int getCharge_platform() {
        return charge_platform;
    }

    public void setCharge_amount(double charge_amount) {
        this.charge_amount = charge_amount;
    }

    public double getCharge_amount() {
        return charge_amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

}
