/*
 * Covers the JSON reply format that NativeValueExtractor decodes. A value field yields a value of
 * the requested type, and an error field becomes an exception. Codes -1 down to -ERRORS.length map
 * by position to the exception classes in ERRORS and carry the reply's message. Any other code,
 * and a null reply, raise IchUnknownException, with -255 as the code for null.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchUnknownException;

import org.junit.Test;

/** The reply encoding every JNI wrapper rests on: values, mapped error codes, unknown codes. */
public class ExtractorTest {

    @Test
    public void repliesCarryTheirValues() throws Exception {
        assertFalse(NativeValueExtractor.extractNativeBoolValue("{\"value\":false}"));
        assertEquals(-3, NativeValueExtractor.extractNativeIntValue("{\"value\":-3}"));
        assertEquals(0.7, NativeValueExtractor.extractNativeDoubleValue("{\"value\":0.7}"), 0);
        assertEquals("1920x1080 30", NativeValueExtractor.extractNativeStringValue("{\"value\":\"1920x1080 30\"}"));
    }

    @Test
    public void eachErrorCodeIsThrownAsItsException() {
        for (int i = 0; i < NativeValueExtractor.ERRORS.length; i++) {
            try {
                // Code -(i + 1) selects ERRORS[i]: -1 gives ERRORS[0], and -3 gives ERRORS[2].
                NativeValueExtractor.extractNativeBoolValue("{\"error\":" + -(i + 1) + ",\"message\":\"m" + i + "\"}");
                fail("no exception for code " + -(i + 1));
            } catch (Exception e) {
                assertSame(NativeValueExtractor.ERRORS[i], e.getClass());
                assertEquals("m" + i, e.getMessage());
            }
        }
    }

    @Test
    public void otherCodesAndMissingRepliesAreUnknownWithTheirCode() throws Exception {
        for (String reply : new String[] {"{\"error\":-100}", "{\"error\":7}", null}) {
            try {
                NativeValueExtractor.extractNativeIntValue(reply);
                fail("no exception for " + reply);
            } catch (IchUnknownException e) {
                // The expected code is -255 for null, 7 for the reply containing 7, and -100 for
                // the other one.
                assertEquals(reply == null ? -255 : reply.contains("7") ? 7 : -100, e.getExceptionID());
            }
        }
    }
}
