package com.belneren.sdk.httpdownload.http;

public class ResponseInfo {
}
