package com.belneren.mexueteacher.widget.banner;

/**
 * Banner pages of the activity-special screen; loaded as PicassoBannerImageLoader does.
 */
public class SpecialBannerImageLoader extends PicassoBannerImageLoader {

    private static final long serialVersionUID = 1L;
}
