package com.belneren.sdk.model;

import java.io.Serializable;

/**
 * The adsLogo object of an ad; nothing in it is read.
 */
public class GetAdsListItemAdsLogo implements Serializable {
}
