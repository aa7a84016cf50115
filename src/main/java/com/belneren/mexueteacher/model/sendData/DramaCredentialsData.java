/*
 * Extends SendData with one record's details: address, class id, name, receipt id, review text,
 * seat number, time, an int type, a synchronized flag and a list of picture paths. Every field has
 * a getter and a setter, so the object is built up step by step and read back later. Nothing is
 * checked or defaulted, so strings left unset stay null.
 */
package com.belneren.mexueteacher.model.sendData;

import java.util.ArrayList;

public class DramaCredentialsData extends SendData {
    private String address;
    private String classid;
    /**
     * Read through isSynchronized but written through setIsSynchronized; false until set.
     */
    private boolean isSynchronized;
    private String name;
    private String receiptId;
    private String review;
    private String seatNumber;
    private String time;
    /**
     * 0 until setType is called, since int defaults to zero.
     */
    private int type;
    /**
     * Null until setListSrcPicPath is called.
     */
    private ArrayList<String> listSrcPicPath;

    public String getAddress() {
        return address;
    }

    public String getClassid() {
        return classid;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public String getName() {
        return name;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getReview() {
        return review;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getListSrcPicPath() {
        return listSrcPicPath;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list are seen here.
     */
    public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
        this.listSrcPicPath = listSrcPicPath;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setIsSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
