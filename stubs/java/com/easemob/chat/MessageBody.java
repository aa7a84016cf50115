// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

/** The content of a message. */
public abstract class MessageBody {
}
