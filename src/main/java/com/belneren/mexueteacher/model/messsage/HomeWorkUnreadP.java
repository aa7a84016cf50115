package com.belneren.mexueteacher.model.messsage;

/**
 * Declares no fields or methods, so it holds no data.
 */
public class HomeWorkUnreadP {
}
