package com.belneren.mexueteacher.publisher;

/**
 * Action ids the publisher elements give their requests.
 */
public class PublisherConstants {

    /**
     * The request for the classes (or subjects and their classes) a post can go to.
     */
    public static final int SelectClass = 20481;
}
