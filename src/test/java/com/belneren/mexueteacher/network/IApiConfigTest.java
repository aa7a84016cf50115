package com.belneren.mexueteacher.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server gives pictures and pages as paths; the screens turn them into addresses with these
 * helpers and read or add query parameters of page addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IApiConfigTest {

    @Test
    public void pathsGetTheServerAddressAndAddressesStay() {
        assertEquals(IApiConfig.BASE_URL + "/upload/a.jpg", IApiConfig.getCompleteUrl("/upload/a.jpg"));
        assertEquals("https://files.cdn.example/a.mp4", IApiConfig.getCompleteUrl("https://files.cdn.example/a.mp4"));
        assertNull(IApiConfig.getCompleteUrl(""));
    }

    @Test
    public void queryParametersAreReadAndAppended() {
        String url = IApiConfig.setUrlParameter("https://h.example/p?a=1", "userId", "42");
        assertEquals("https://h.example/p?a=1&userId=42", url);
        assertEquals("42", IApiConfig.getValueByName(url, "userId"));
        assertEquals("", IApiConfig.getValueByName(url, "token"));
    }
}
