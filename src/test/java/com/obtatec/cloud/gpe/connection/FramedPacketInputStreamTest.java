/*
 * Checks how FramedPacketInputStream cuts the server's byte stream into frames. Each frame starts
 * with '~' and a two-byte length, high byte first. read() gives -1 at the end of each frame, and
 * the next read() moves on to the next frame. A stray '?' ahead of the first marker is expected
 * not to show up in the first frame, and a BER frame is expected to come out as XML text.
 */
package com.obtatec.cloud.gpe.connection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The SDK's framing of what the push server sends. */
@RunWith(RobolectricTestRunner.class)
public class FramedPacketInputStreamTest {

    @Test
    public void framesAreReadOneByOneAsXmlOrBer() throws Exception {
        byte[] xml = "<iq id=\"1\"/>".getBytes(StandardCharsets.UTF_8);
        // <a x="1">t</a> in BER
        byte[] ber = {0x30, 0x10, 0x0C, 1, 'a', 0x31, 8, 0x30, 6, 0x0C, 1, 'x', 0x0C, 1, '1', 0x0C, 1, 't'};
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write('?');
        // Frame header: the '~' marker, then the length as two bytes with the high byte first; 12
        // fits in the low byte.
        wire.write(new byte[]{'~', 0, (byte) xml.length});
        wire.write(xml);
        wire.write(new byte[]{'~', 0, (byte) ber.length});
        wire.write(ber);
        InputStream in = new FramedPacketInputStream(new ByteArrayInputStream(wire.toByteArray()));
        assertEquals("<iq id=\"1\"/>", readFrame(in));
        assertEquals("<a x=\"1\">t</a>", readFrame(in));
        // Past the last frame, read() gives -1 at once, so the collected frame is the empty
        // string.
        assertEquals("", readFrame(in));
    }

    @Test
    public void emptyFramesAreSkippedAndBodyBytesAndLengthsReadUnsigned() throws Exception {
        byte[] big = new byte[0x8000];
        Arrays.fill(big, (byte) 0xFF);
        big[0] = '<';
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The first header announces 0 bytes, a frame the stream must skip. The second announces
        // 0x80,0 = 32768, which would turn negative if the high byte were read signed.
        wire.write(new byte[]{'~', 0, 0, '~', (byte) 0x80, 0});
        wire.write(big);
        wire.write(new byte[]{'~', 0, 5, '<', 'i', 'q', '/', '>'});
        InputStream in = new FramedPacketInputStream(new ByteArrayInputStream(wire.toByteArray()));
        // The 0xFF body bytes must come back as 255, not as -1, which would end the frame early.
        assertEquals('<', in.read());
        assertEquals(0xFF, in.read());
        // 32768 bytes minus the two already read. Each lone 0xFF decodes to one replacement char,
        // so the char count equals the byte count.
        assertEquals(0x8000 - 2, readFrame(in).length());
        assertEquals("<iq/>", readFrame(in));
    }

    /**
     * Collects bytes until -1, which the stream returns at the end of each frame, then decodes
     * them as UTF-8.
     */
    private static String readFrame(InputStream in) throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            frame.write(b);
        }
        return frame.toString("UTF-8");
    }
}
