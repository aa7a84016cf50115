/*
 * Serializable accessory holding picture strings in one list that both setters copy into, never
 * replacing it; null arguments leave it untouched.
 */
package com.belneren.mexueteacher.publisher.entity;

import java.util.ArrayList;

public class PicAccessary extends Accessory {

    private static final long serialVersionUID = 5894892086400439553L;

    private ArrayList<String> resultList = new ArrayList<String>();

    public  ArrayList<String> getResultList(){
        return  resultList;
    }

    public void setResultList(ArrayList<String> reustList){

        if (reustList!=null){

            // Appends: holding [a], setResultList([b, c]) gives [a, b, c].
            this.resultList.addAll(reustList);
        }

    }

    public void resetResultList(ArrayList<String> resultList){

        if (resultList!=null){
            this.resultList.clear();
            this.resultList.addAll(resultList);
        }

    }


}
