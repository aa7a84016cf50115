/*
 * An empty class with no fields or methods; instances hold nothing.
 */
package com.belneren.mexueteacher.bean;

public class GrowthAlbumBean {
}
