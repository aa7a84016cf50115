/*
 * Maps each publish type code to the PublishElementTypeConfig listing the element codes that
 * publish type uses. getClassInstance looks a type up and returns null for any code not registered
 * here.
 */
package com.belneren.mexueteacher.publisher.config;

import android.util.SparseArray;

public class PublisherElementRequiredConfig {

    private static SparseArray<PublishElementTypeConfig> mElements = new SparseArray<PublishElementTypeConfig>();
    
    static {
        mElements.put(32769, new PublishElementTypeConfig(36865, 36867, 36866, 36868));

        mElements.put(32770, new PublishElementTypeConfig(36865, 36872, 36870, 36866, 36871));
        
        mElements.put(32771, new PublishElementTypeConfig(36865, 36869, 36866, 36868));
    }
    
    public static PublishElementTypeConfig getClassInstance(
            int type) {
        return mElements.get(type);
    }
    
}
