/*
 * Turns a framed byte stream into a series of XML payloads, each ending with -1 as if it were a
 * stream of its own. A frame is '~', then a two-byte big-endian length, then that many body bytes;
 * bytes before the '~' are skipped. A body starting with '<' is passed on as is, and any other
 * body is converted to XML text by BinaryXmppUtils.parseBerPacket. read() parses a new frame only
 * when no payload is pending, then returns that payload one byte per call.
 */
package com.obtatec.cloud.gpe.connection;

import com.obtatec.cloud.gpe.utils.BinaryXmppUtils;
import com.obtatec.cloud.gpe.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

class FramedPacketInputStream extends InputStream {
    private byte[] packetBuffer;
    private InputStream source;
    private byte[] payload;
    private int payloadLength = 0;
    private int readPosition = 0;

    public FramedPacketInputStream(InputStream in) {
        this.source = in;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        // After the last byte of a payload, one -1 is returned and both counters are cleared, so
        // the next call parses a new frame; e.g. for a 3-byte payload the fourth call returns -1
        // and the fifth starts on the next frame.
        if (readPosition >= payloadLength && payloadLength > 0) {
            readPosition = 0;
            payloadLength = 0;
            return -1;
        } else if (payloadLength == 0 || readPosition >= payloadLength) {
            byte[] lenBytes = new byte[] { 0, 0 };
            int nextByte;
            boolean success = false;
            // parseState 0 waits for '~', states 1 and 2 take the two length bytes, and state 3
            // fills the body.
            int parseState = 0;
            int packetLen = 0;

            while (!success) {
                // If the source ends before a whole frame arrives, -1 is returned and any partly
                // read header is discarded.
                if ((nextByte = source.read()) == -1) {
                    return -1;
                }

                parse: switch (parseState) {
                    case 0:
                        if ((char) nextByte == '~') {
                            parseState = 1;
                        }

                        break;
                    case 1:
                        lenBytes[0] = (byte) nextByte;
                        parseState = 2;

                        break;
                    case 2:
                        lenBytes[1] = (byte) nextByte;
                        // Read as an unsigned short: bytes 0x01 0x00 give 256, 0x80 0x00 give
                        // 32768. An empty frame has no body, so the next '~' is looked for.
                        packetLen = ByteBuffer.wrap(lenBytes).getShort() & 0xFFFF;
                        parseState = packetLen > 0 ? 3 : 0;
                        break;
                    case 3:
                        if (packetLen <= 0) {
                            readPosition = 0;
                            break;
                        }

                        packetBuffer = new byte[packetLen];

                        int i = 0;
                        // The byte already read in this pass becomes body byte 0, so the loop
                        // reads only packetLen - 1 more; a -1 in the middle of the body ends the
                        // loop and read() returns -1.
                        do {
                            packetBuffer[i] = (byte) nextByte;
                            if (i == packetLen - 1) {
                                // '<' 开头为 XML 文本，否则按 BER 解析
                                if (packetBuffer[0] == '<') {
                                    payload = packetBuffer;
                                    payloadLength = payload.length;
                                } else {
                                    String xml = BinaryXmppUtils.parseBerPacket(packetBuffer);
                                    payload = xml.getBytes();
                                    payloadLength = xml.getBytes().length;
                                }
                                success = true;
                                break parse;
                            }
                            try {
                                nextByte = source.read();
                            } catch (IOException e) {
                                Logger.error(LoggingSocketFactory.TAG, String.format("i=%d, packetLen=%d", i, packetLen), e);
                                throw e;
                            }
                            i++;
                        } while (nextByte != -1);
                        return -1;
                }
            }
        }
        byte dataByte = payload[this.readPosition];
        readPosition++;
        return dataByte & 0xFF;
    }
}
