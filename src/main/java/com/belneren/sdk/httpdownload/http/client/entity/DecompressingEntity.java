/*
 * Wraps an HTTP entity so its body is read through the decoding stream that a subclass's decorate
 * builds. getContent hands out the decoded stream, writeTo copies it out, and the length is
 * reported as unknown.
 */
package com.belneren.sdk.httpdownload.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * An entity whose content is read through a decoding stream (decorate); the decoded length is
 * not known in advance.
 */
abstract class DecompressingEntity extends HttpEntityWrapper {

    private InputStream content;

    DecompressingEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(final InputStream wrapped) throws IOException;

    @Override
    public InputStream getContent() throws IOException {
        // A streaming entity can be read only once, so its first decoded stream is cached and
        // returned again. A repeatable entity gets a fresh decoded stream on each call.
        if (wrappedEntity.isStreaming()) {
            if (content == null) {
                content = decorate(wrappedEntity.getContent());
            }
            return content;
        }
        return decorate(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // -1 means the length is unknown, because the wrapped length counts encoded bytes, not
        // decoded ones.
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The decoded stream is closed after the copy, even on failure. out stays open for the
        // caller.
        try (InputStream in = getContent()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
