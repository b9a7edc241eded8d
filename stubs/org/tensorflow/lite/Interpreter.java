/*
 * Stand-in for TensorFlow Lite's Interpreter: the served package carries only Android native
 * libraries, which can't load on this JVM. It needs a model file but runs no model: each pixel votes
 * for one class by its colour (a hue sector, or dark or light grey for the last two classes), so images
 * of different colours rank the classes differently.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter {
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        if (model.limit() == 0) {
            throw new IllegalArgumentException("empty model");
        }
    }

    /**
     * input: a ByteBuffer of quantized RGB pixels; output: byte[1][classes], each class's share of the
     * pixels in 0-255, the shares summing to at most 255.
     */
    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("the interpreter is closed");
        }
        ByteBuffer pixels = ((ByteBuffer) input).duplicate();
        pixels.rewind();
        byte[] scores = ((byte[][]) output)[0];
        long[] votes = new long[scores.length];
        long total = 0;
        while (pixels.remaining() >= 3) {
            votes[colourClass(pixels.get() & 0xFF, pixels.get() & 0xFF, pixels.get() & 0xFF, scores.length - 2)]++;
            total++;
        }
        for (int c = 0; c < votes.length; c++) {
            scores[c] = (byte) (total == 0 ? 0 : votes[c] * 255 / total);
        }
    }

    /** One of the hue sectors 0..hues-1, or hues for a dark grey and hues + 1 for a light one. */
    private static int colourClass(int r, int g, int b, int hues) {
        int max = Math.max(r, Math.max(g, b));
        int chroma = max - Math.min(r, Math.min(g, b));
        if (chroma < 40) {
            return max < 128 ? hues : hues + 1;
        }
        float hue = max == r ? 360f + 60f * (g - b) / chroma
                : max == g ? 120f + 60f * (b - r) / chroma : 240f + 60f * (r - g) / chroma;
        return (int) (hue % 360f * hues / 360f);
    }

    /** The stand-in keeps no model; as with the real one, it runs no more once closed. */
    public void close() {
        closed = true;
    }

    public static class Options {
        private int numThreads = 1;

        public Options setNumThreads(int numThreads) {
            // The count is stored but never read, where TensorFlow Lite runs inference on that
            // many threads.
            this.numThreads = numThreads;
            return this;
        }
    }
}
