/*
 * Empty abstract supertype shared by GrowthData and NotificationData; it declares no members.
 */
package com.belneren.mexueteacher.model.sendData;

public abstract class SendData {
}
