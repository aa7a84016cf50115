/*
 * Serializable class that declares nothing but its serialization version id.
 */
package com.belneren.mexueteacher.publisher.entity;

import java.io.Serializable;

public class Draft implements Serializable {

	private static final long serialVersionUID = -8561482705312174630L;

}
