/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.belneren.mexueteacher.model.growup;

public class PersonalHonorModel {
}
