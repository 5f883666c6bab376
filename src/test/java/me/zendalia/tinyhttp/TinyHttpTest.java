package me.zendalia.tinyhttp;

import static org.junit.Assert.assertEquals;

import me.zendalia.tinyhttp.net.http.HttpMethod;
import org.junit.Test;

public class TinyHttpTest {
    @Test
    public void toHttpMethodIgnoresCaseAndGivesUnknown() {
        assertEquals(HttpMethod.POST, HttpMethod.toHttpMethod("post"));
        assertEquals(HttpMethod.UNKNOWN, HttpMethod.toHttpMethod("PATCH"));
    }
}
