package com.belneren.sdk.httpdownload.http.client.entity;

public class DecompressingEntity {
}
