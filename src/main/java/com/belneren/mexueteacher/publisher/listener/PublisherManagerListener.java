/*
 * Callback contract whose single method reports one integer type value back to its implementer.
 */
package com.belneren.mexueteacher.publisher.listener;

public interface PublisherManagerListener {
    void repsonseManager(int type);

}
