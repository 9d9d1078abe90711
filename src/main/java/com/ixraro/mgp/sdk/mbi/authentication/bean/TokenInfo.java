/*
 * Immutable token-check reply read by LoginAuthCallback and AuthFlow.checkLoginAuth. isAdult 1
 * skips the minor checks, a blank trimmed pi means no real-name record, age drives the under-age
 * rules and canModified picks the failure tip.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

public class TokenInfo {

    public final String birthday;
    public final int age;
    public final int isAdult;
    public final int canModified;
    /**
     * Read as epoch milliseconds by checkLoginAuth, which takes the weekday, hour and minute from
     * it.
     */
    public final long nowTime;
    public final String pi;

    public TokenInfo(String birthday, int age, int isAdult, int canModified, long nowTime, String pi) {
        this.birthday = birthday;
        this.age = age;
        this.isAdult = isAdult;
        this.canModified = canModified;
        this.nowTime = nowTime;
        this.pi = pi;
    }

    @Override
    public String toString() {
        return "TokenInfo{" +
                "birthday='" + birthday + '\'' +
                ", age=" + age +
                ", isAdult=" + isAdult +
                ", canModified=" + canModified +
                ", nowTime=" + nowTime +
                ", pi='" + pi + '\'' +
                '}';
    }
}
