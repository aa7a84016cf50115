package com.belneren.sdk.model;

/**
 * The adsLogo object of an ad; nothing in it is read.
 */
public class GetAdsListItemAdsLogo {
}
