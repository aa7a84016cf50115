package com.belneren.mexueteacher.model.sendData;

public class DramaCredentialsData extends SendData {
    private String address;
    private String classid;
    private boolean isSynchronized;
    private String name;
    private String receiptId;
    private String review;
    private String seatNumber;
    private String time;
    private int type;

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
