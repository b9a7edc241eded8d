/*
 * Runs an image classifier. create reads the model from assets into a direct buffer and the labels
 * one per line, then builds the interpreter. classify copies the bitmap's top-left 224 by 224
 * pixels into one reused byte buffer as RGB and runs the model. It turns each output byte into a
 * score from 0 to 1 and returns up to three labels, best first. After close the interpreter is
 * gone, and HomeTest expects classify to throw IllegalStateException from then on.
 */
package com.example.imageclound.classifier;

import android.app.Activity;
import android.graphics.Bitmap;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Classifies an image with the model and labels in the app's assets, best results first.
 */
public class ImageClassifier {
    private static final String MODEL_PATH = "mobilenet_quant.tflite";
    private static final String LABEL_PATH = "labels.txt";
    private static final int IMAGE_SIZE = 224;
    /**
     * classify returns at most this many, and fewer when there are fewer labels.
     */
    private static final int MAX_RESULTS = 3;

    public enum ModelType { QUANTIZED }

    public enum DeviceType { CPU }

    private final Interpreter interpreter;
    private final List<String> labels;
    private final ByteBuffer imageData;

    /**
     * The input buffer holds 224 * 224 * 3 = 150528 bytes.
     */
    private ImageClassifier(Interpreter interpreter, List<String> labels) {
        this.interpreter = interpreter;
        this.labels = labels;
        // Quantized input: one byte for each of a pixel's three channels.
        imageData = ByteBuffer.allocateDirect(IMAGE_SIZE * IMAGE_SIZE * 3).order(ByteOrder.nativeOrder());
    }

    public static ImageClassifier create(Activity activity, ModelType modelType, DeviceType device, int numThreads)
            throws IOException {
        Interpreter.Options options = new Interpreter.Options();
        options.setNumThreads(numThreads);
        ByteBuffer model;
        List<String> labels = new ArrayList<>();
        try (InputStream in = activity.getAssets().open(MODEL_PATH)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
            model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
            // rewind puts the position back at 0 after put moved it to the end, so the interpreter
            // sees the whole model.
            model.put(bytes.toByteArray()).rewind();
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(LABEL_PATH)))) {
            // Each line becomes one label, blank lines included, and label i names output index i.
            for (String line; (line = reader.readLine()) != null; ) {
                labels.add(line);
            }
        }
        return new ImageClassifier(new Interpreter(model, options), labels);
    }

    public int getInputWidth() {
        return IMAGE_SIZE;
    }

    public int getInputHeight() {
        return IMAGE_SIZE;
    }

    public List<Recognition> classify(Bitmap bitmap) {
        int[] pixels = new int[IMAGE_SIZE * IMAGE_SIZE];
        // The bitmap must be at least 224 pixels each way or getPixels throws
        // IllegalArgumentException; larger images are cropped, not scaled.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, IMAGE_SIZE, IMAGE_SIZE);
        imageData.rewind();
        for (int pixel : pixels) {
            // Alpha is dropped: Color.rgb(255, 0, 200) gives the bytes 0xFF, 0x00, 0xC8.
            imageData.put((byte) ((pixel >> 16) & 0xFF));
            imageData.put((byte) ((pixel >> 8) & 0xFF));
            imageData.put((byte) (pixel & 0xFF));
        }
        // One row, with a byte for each label.
        byte[][] output = new byte[1][labels.size()];
        interpreter.run(imageData, output);

        List<Recognition> recognitions = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // & 0xFF reads the byte unsigned: byte -128 becomes 128, and 128 / 255 = 0.502.
            recognitions.add(new Recognition(labels.get(i), (output[0][i] & 0xFF) / 255.0f));
        }
        Collections.sort(recognitions, new Comparator<Recognition>() {
            @Override
            public int compare(Recognition a, Recognition b) {
                return Float.compare(b.getConfidence(), a.getConfidence());
            }
        });
        return recognitions.subList(0, Math.min(MAX_RESULTS, recognitions.size()));
    }

    public void close() {
        interpreter.close();
    }

    public static class Recognition {
        private final String title;
        private final Float confidence;

        public Recognition(String title, Float confidence) {
            this.title = title;
            this.confidence = confidence;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        @Override
        public String toString() {
            // A score of 0.502 prints as, say, cat (50.2%).
            return String.format(Locale.US, "%s (%.1f%%)", title, confidence * 100.0f);
        }
    }
}
