/*
 * Mutable holder for five long statistics: two frozen counts, two frozen-time totals and a total
 * active time.
 */
package com.huawei.rtc.models;

public class HRTCStatsInfo {
    /**
     * All five fields are long and start at 0. No setter checks, for example, that the frozen
     * times stay within totalActiveTime.
     */
    private long mildlyFrozenCounts;
    private long severelyFrozenCounts;
    private long totalMildlyFrozenTime;
    private long totalSeverelyFrozenTime;
    private long totalActiveTime;

    public long getMildlyFrozenCounts() {
        return mildlyFrozenCounts;
    }

    public void setMildlyFrozenCounts(long mildlyFrozenCounts) {
        this.mildlyFrozenCounts = mildlyFrozenCounts;
    }

    public long getSeverelyFrozenCounts() {
        return severelyFrozenCounts;
    }

    public void setSeverelyFrozenCounts(long severelyFrozenCounts) {
        this.severelyFrozenCounts = severelyFrozenCounts;
    }

    public long getTotalMildlyFrozenTime() {
        return totalMildlyFrozenTime;
    }

    public void setTotalMildlyFrozenTime(long totalMildlyFrozenTime) {
        this.totalMildlyFrozenTime = totalMildlyFrozenTime;
    }

    public long getTotalSeverelyFrozenTime() {
        return totalSeverelyFrozenTime;
    }

    public void setTotalSeverelyFrozenTime(long totalSeverelyFrozenTime) {
        this.totalSeverelyFrozenTime = totalSeverelyFrozenTime;
    }

    public long getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(long totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }
}
