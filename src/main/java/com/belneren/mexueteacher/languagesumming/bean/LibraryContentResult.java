package com.belneren.mexueteacher.languagesumming.bean;

/**
 * One entry of the library's content (LibraryContentResponse.result). No screen reads its fields.
 */
public class LibraryContentResult {
}
