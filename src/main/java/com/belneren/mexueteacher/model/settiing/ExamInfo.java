package com.belneren.mexueteacher.model.settiing;

public class ExamInfo {
    private double id;
    private double name;

    public double getId() {
        return id;
    }

    public double getName() {
        return name;
    }
}
