/*
 * Shared keys and default values for passing options and results to and from the multi-image
 * selector, such as the selection limit of 9, the camera toggle and the selection results.
 */
package com.belneren.mexueteacher.util;

public class ImageSelectorConstants {
  public static final String FRAGMENT_TAG = "MultiImageSelectorFragment";
  /**
   * Default max select count
   */
  public static final int DEFAULT_MAX_COUNT = 9;
  public static final String MAX_SELECT_COUNT_KEY = "max_select_count";
  public static final String SHOW_CAMERA_KEY = "show_camera";
  public static final String IS_BACK_KEY = "is_back";
  public static final int MODE_SINGLE = 1;
  public static final String DEFAULT_RESULT_KEY = "default_result";
  public static final String SELECT_RESULT_KEY = "select_result";
  public static final String TOPIC_TITLE_KEY = "topic_title";
  public static final String SHOT_IMAGE_KEY = "shot_image";

  public static final String SELECT_RESULT_HEADER_KEY = "select_result_for_header";
  public static final String FROM_KEY = "from";
}
