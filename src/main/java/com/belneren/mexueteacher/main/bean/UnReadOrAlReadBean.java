package com.belneren.mexueteacher.main.bean;

import java.util.List;

/**
 * Who of a homework's receivers has read it and who has not.
 */
public class UnReadOrAlReadBean {
    private List<UnReadPersonBean> unReadList;
    private List<UnReadPersonBean> alReadList;

    public List<UnReadPersonBean> getUnReadList() {
        return unReadList;
    }

    public List<UnReadPersonBean> getAlReadList() {
        return alReadList;
    }
}
