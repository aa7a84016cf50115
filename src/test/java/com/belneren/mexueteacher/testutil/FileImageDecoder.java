package com.belneren.mexueteacher.testutil;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Lets ImageDecoder read a picture from a file under Robolectric (ImageView.setImageURI with a
 * file: Uri, as the web upload screen shows its cropped picture): since SDK 31 the framework opens
 * a file: Uri as a descriptor with a length, which Robolectric's default ImageDecoder shadow does
 * not read (the decoder came back null); here that descriptor is read as the stream it reads.
 * src/test/resources/robolectric.properties names it for every test (one shadow set per run); it
 * replaces the default shadow and keeps its other methods.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = Build.VERSION_CODES.P)
public class FileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], source);
    }
}
