package com.belneren.sdk.httpdownload.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Wraps an entity whose body is gzip-compressed, so readers get plain bytes.
 */
public class GZipDecompressingEntity extends DecompressingEntity {
    public GZipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    InputStream decorate(final InputStream wrapped) throws IOException {
        // The GZIPInputStream constructor reads the gzip header at once, so content that is not
        // gzip fails here with an IOException.
        return new GZIPInputStream(wrapped);
    }

    @Override
    public Header getContentEncoding() {
        /* This HttpEntityWrapper has-a GZIPInputStream wrapping
         * the original input stream.  The content-encoding of this
         * stream is thus null, since it is not encoded when
         * read. */
        return null;
    }
}
