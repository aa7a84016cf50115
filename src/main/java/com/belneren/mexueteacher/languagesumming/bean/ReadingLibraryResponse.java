package com.belneren.mexueteacher.languagesumming.bean;

/**
 * Reply of the reading library (CommentService.fetchReadingLibrary). No screen reads its content.
 */
public class ReadingLibraryResponse {
}
