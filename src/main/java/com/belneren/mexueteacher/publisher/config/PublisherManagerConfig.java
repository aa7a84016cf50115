package com.belneren.mexueteacher.publisher.config;

import com.belneren.mexueteacher.publisher.manager.GrowthManager;
import com.belneren.mexueteacher.publisher.manager.HomeWorkManager;
import com.belneren.mexueteacher.publisher.manager.NotificationManager;
import com.belneren.mexueteacher.publisher.manager.PublisherManager;

/**
 * The manager of each publish type: 32769 growth record, 32770 homework, 32771 notice (the same
 * types PublisherElementRequiredConfig gives elements to). Another type has none (null).
 */
public class PublisherManagerConfig {

    public static PublisherManager getClassInstance(int type) {
        switch (type) {
            case 32769:
                return new GrowthManager();
            case 32770:
                return new HomeWorkManager();
            case 32771:
                return new NotificationManager();
            default:
                return null;
        }
    }
}
