/*
 * Abstract serializable base, with no members of its own, for publish-form accessory data.
 */
package com.belneren.mexueteacher.publisher.entity;

import java.io.Serializable;

public abstract  class Accessory implements Serializable{

    private static final long serialVersionUID = 4532660911814382525L;

}
