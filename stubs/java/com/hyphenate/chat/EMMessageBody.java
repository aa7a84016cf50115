// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

/** The content of a message. */
public abstract class EMMessageBody {
}
