/*
 * One page of a voucher list response. It holds paging flags, page counts, total, status and
 * message, plus the MyVoucher entries for that page.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import java.util.List;

public class MyVoucherData {
    private boolean firstPage;
    private boolean lastPage;
    private String message;
    private int status;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null until setList is called. getList returns the same reference that was stored, so changes
     * made to that list show up here.
     */
    private List<MyVoucher> list;
    public MyVoucherData(){

    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public String toString() {
        // The list part uses List.toString, which calls MyVoucher.toString on each entry, so one
        // call prints the whole page.
        return "MyVoucherData{" +
                "firstPage=" + firstPage +
                ", lastPage=" + lastPage +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", pages=" + pages +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<MyVoucher> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<MyVoucher> list) {
        this.list = list;
    }
}
