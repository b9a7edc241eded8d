/*
 * Stand-in for TensorFlow Lite's Interpreter: the served package carries only Android native
 * libraries, which can't load on this JVM. It reads the model file's bytes as weights and scores
 * each output class from the input pixels, so different images score differently.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter {
    private byte[] weights;

    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        weights = new byte[copy.remaining()];
        copy.get(weights);
        if (weights.length == 0) {
            throw new IllegalArgumentException("empty model");
        }
    }

    /**
     * input: a ByteBuffer of quantized pixels; output: byte[1][classes], scores summing to at most 255.
     */
    public void run(Object input, Object output) {
        ByteBuffer pixels = ((ByteBuffer) input).duplicate();
        pixels.rewind();
        byte[] scores = ((byte[][]) output)[0];
        long[] raw = new long[scores.length];
        long total = 0;
        for (int i = 0; pixels.hasRemaining(); i++) {
            int value = pixels.get() & 0xFF;
            for (int c = 0; c < raw.length; c++) {
                raw[c] += value * (weights[(i + c * 7) % weights.length] & 0xFF);
            }
        }
        for (long r : raw) {
            total += r;
        }
        for (int c = 0; c < raw.length; c++) {
            scores[c] = (byte) (total == 0 ? 0 : raw[c] * 255 / total);
        }
    }

    public void close() {
        weights = null;
    }

    public static class Options {
        private int numThreads = 1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }
    }
}
