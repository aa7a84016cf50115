package com.belneren.mexueteacher.response;

/**
 * Base of the reply models in this package.
 */
public abstract class BaseResponse {
}
