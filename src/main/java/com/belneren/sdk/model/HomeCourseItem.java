/*
 * Read-only course card: image, description, title, buy count as text, price, target, and int
 * channel, course type and content type.
 */
package com.belneren.sdk.model;

public class HomeCourseItem {
  private String courseImg;
  private String courseDesc;
  private int channel;
  private String courseTitle;
  private String buyNum;
  private String price;
  /**
   * The int codes read 0 when not filled, so a missing value cannot be told from a real 0.
   * HomeContentDetail keeps these types as Strings.
   */
  private int courseType;
  private int contentType;
  private String target;

  public int getChannel() {
    return channel;
  }

  public String getBuyNum() {
    return buyNum;
  }

  public int getCourseType() {
    return courseType;
  }

  public int getContentType() {
    return contentType;
  }

  public String getCourseImg() {
    return courseImg;
  }

  public String getCourseDesc() {
    return courseDesc;
  }

  public String getCourseTitle() {
    return courseTitle;
  }

  public String getPrice() {
    return price;
  }

  public String getTarget() {
    return target;
  }
}
