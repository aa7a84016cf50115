package com.belneren.mexueteacher.main.bean;

public class UnReadOrAlReadBean {
}
