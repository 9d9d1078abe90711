/*
 * Carries the order-check reply that PayAuthCallback routes on: age picks the branch, status 1
 * lets an under-age payment pass, and message is shown as a toast when it does not.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

public class OrderValidate {
    public String message;
    public int status;
    public int canModified;
    public int age;

    /**
     * Takes canModified before status, unlike the field order, so callers must pass the arguments
     * in this order.
     */
    public OrderValidate(String message, int canModified, int status, int age) {
        this.message = message;
        this.status = status;
        this.canModified = canModified;
        this.age = age;
    }

    @Override
    public String toString() {
        return "OrderValidate{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", canModified=" + canModified +
                ", age=" + age +
                '}';
    }
}
