/*
 * Adds no methods, so it exposes only what BaseView2 declares.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;

public interface CommonView extends BaseView2{
}
