/*
 * Wraps one KeFuVist under the field weichat; toString uses that object's toString, or prints null
 * when it is unset.
 */
package com.belneren.mexueteacher.model.messsage;

public class KeFuWeichat {

	private KeFuVist weichat;

	public KeFuVist getWeichat() {
		return weichat;
	}

	public void setWeichat(KeFuVist weichat) {
		this.weichat = weichat;
	}

	@Override
	public String toString() {
		return "KeFuWeichat [weichat=" + weichat + "]";
	}
}
