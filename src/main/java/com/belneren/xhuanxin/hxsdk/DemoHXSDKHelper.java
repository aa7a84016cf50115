package com.belneren.xhuanxin.hxsdk;

/**
 * The app's chat helper (see HXSDKHelper); TsApplication creates the one instance.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
}
