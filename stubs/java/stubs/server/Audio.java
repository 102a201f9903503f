package stubs.server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in server's audio: a short WAV (PCM 16-bit mono) tone made in code when the server
 * starts, served for the live stream, the broadcast recordings and the podcast episodes. No audio
 * file is shipped.
 */
public final class Audio {

    public static final String CONTENT_TYPE = "audio/wav";
    static final int SAMPLE_RATE = 8000;

    private Audio() {
    }

    /** A tone of frequency hz, seconds long, as a complete WAV file. */
    public static byte[] tone(double hz, int seconds) {
        int samples = SAMPLE_RATE * seconds;
        int dataSize = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataSize);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataSize);
        for (int i = 0; i < samples; i++) {
            double value = Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 0.2;
            writeShort(out, (int) Math.round(value * Short.MAX_VALUE));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
