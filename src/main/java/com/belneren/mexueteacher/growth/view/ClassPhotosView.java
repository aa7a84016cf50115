/*
 * Gets the loaded album through showPhotos; failures arrive through the getNetFail methods it
 * inherits.
 */
package com.belneren.mexueteacher.growth.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.growth.bean.ClassPhotos;

/**
 * The class album screen (ClassPhotosPresenter).
 */
public interface ClassPhotosView extends BaseView2 {
    void showPhotos(ClassPhotos photos);
}
