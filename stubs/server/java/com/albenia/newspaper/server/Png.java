package com.albenia.newspaper.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in for the news API server.
 * A minimal PNG encoder for the stand-in's placeholder pictures: one solid colour, 8-bit RGB.
 */
final class Png {

    private static final int[] PALETTE = {
        0x4A90D9, 0xE94B3C, 0x3CB371, 0xF5A623, 0x8E6CC7, 0x26A69A, 0xEC407A, 0x78909C
    };

    private Png() {
    }

    /** A picture for the name in /img/NAME: its size follows the name's prefix, its colour a hash. */
    static byte[] forName(String name) {
        int w = 640;
        int h = 360;
        if (name.startsWith("icon")) {
            w = h = 64;
        } else if (name.startsWith("head")) {
            w = h = 120;
        } else if (name.startsWith("splash")) {
            w = 360;
            h = 640;
        } else if (name.startsWith("popad")) {
            w = 480;
            h = 640;
        }
        return solid(w, h, PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length]);
    }

    static byte[] solid(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int y = 0; y < height; y++) {
                deflater.setInput(row);
                while (!deflater.needsInput()) {
                    idat.write(buf, 0, deflater.deflate(buf));
                }
            }
            deflater.finish();
            while (!deflater.finished()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
