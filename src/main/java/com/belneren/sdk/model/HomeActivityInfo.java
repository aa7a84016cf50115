/*
 * Read-only activity card for the home screen: image, time text, join count as text, tag, sort
 * order and a target string. sort reads 0 when not filled.
 */
package com.belneren.sdk.model;

public class HomeActivityInfo {
  private String img;
  private String timeDesc;
  private String joinNumber;
  private String tag;
  private int sort;
  private String target;

  public String getImg() {
    return img;
  }

  public String getTimeDesc() {
    return timeDesc;
  }

  public String getJoinNumber() {
    return joinNumber;
  }

  public String getTag() {
    return tag;
  }

  public int getSort() {
    return sort;
  }

  public String getTarget() {
    return target;
  }

}
