/*
 * Shows a chosen image together with the top three labels an ImageClassifier gives it.
 * setupContent binds the views, creates the classifier, decodes the image from the "uri" extra,
 * displays it and classifies it. processBitmap resizes the bitmap to the classifier's input size,
 * and showResults writes titles and percentages into three name/value pairs. The classifier field
 * is shared by these steps and closed in onDestroy.
 */
package com.example.imageclound;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imageclound.classifier.ImageClassifier;
import com.scanapp.photo.tz.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ResultActivity extends BaseActivity {

    /**
     * Built without an explicit prefix, so each message starts with the creating class found on
     * the stack, here "ResultActivity: ".
     */
    private static final TaggedLogger LOG = new TaggedLogger();

    /**
     * Each name/value pair shows one ranked result: the plain pair the first, 1 the second, 2 the
     * third.
     */
    protected TextView detectedItemName;
    protected TextView detectedItemValue;
    protected TextView detectedItem1Name;
    protected TextView detectedItem1Value;
    protected TextView detectedItem2Name;
    protected TextView detectedItem2Value;

    private ImageClassifier classifier;

    private void initClassifier() {
        // Close the previous classifier before creating the new one.
        if (classifier != null) {
            LOG.debug("Closing classifier.");
            classifier.close();
            classifier = null;
        }
        try {
            classifier =
                    ImageClassifier.create(
                            ResultActivity.this,
                            ImageClassifier.ModelType.QUANTIZED,
                            ImageClassifier.DeviceType.CPU,
                            1);
        } catch (IOException e) {
            // On IOException the field stays null. processBitmap then does nothing, while the
            // image is still displayed.
            LOG.error(e, "Failed to create classifier.");
        }
    }

    protected void processBitmap(Bitmap bitmap) {
        if (classifier != null && bitmap != null) {
            // Resizes to the width and height the classifier reports for its input. Passing false
            // skips bilinear filtering.
            final Bitmap modifiedBitmap =
                    Bitmap.createScaledBitmap(bitmap, classifier.getInputWidth(), classifier.getInputHeight(), false);
            final List<ImageClassifier.Recognition> recognitions =
                    classifier.classify(modifiedBitmap);
            LOG.verbose("Detect: %s", recognitions);
            showResults(recognitions);
        }
    }

    @Override
    protected void setupContent() {
        setContentView(R.layout.classifier_layout);
        setupBackButton();
        setHeaderTitle("Result");
        ImageView imageViewResult = findViewById(R.id.image);
        detectedItemName = findViewById(R.id.detected_item);
        detectedItemValue =
                findViewById(R.id.detected_item_value);
        detectedItem1Name =
                findViewById(R.id.detected_item1);
        detectedItem1Value =
                findViewById(R.id.detected_item1_value);
        detectedItem2Name
                = findViewById(R.id.detected_item2);
        detectedItem2Value =
                findViewById(R.id.detected_item2_value);
        // The classifier has to exist before processBitmap runs below, otherwise no labels are
        // produced.
        initClassifier();
        Uri selectedImage = Uri.parse(getIntent().getStringExtra("uri"));
        Bitmap bitmap = ImageUtils.loadBitmap(selectedImage, this);
        imageViewResult.setImageBitmap(bitmap);
        processBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the classifier created in initClassifier. A failed creation leaves nothing to
        // close.
        if (classifier != null) {
            classifier.close();
        }
    }

    protected void showResults(List<ImageClassifier.Recognition> results) {
        // Fewer than three results leave all six views unchanged, even when one or two results
        // exist.
        if (results == null || results.size() < 3)
            return;

        ImageClassifier.Recognition recognition = results.get(0);
        if (recognition != null) {
            if (recognition.getTitle() != null) detectedItemName.setText(recognition.getTitle());
            // Confidence is a fraction: 0.8734 becomes 87.34 and is shown as "87.34%". The default
            // locale may print a comma as the decimal separator.
            if (recognition.getConfidence() != null)
                detectedItemValue.setText(String.format(Locale.getDefault(), "%.2f", (100 * recognition.getConfidence())) + "%");
        }

        recognition = results.get(1);
        if (recognition != null) {
            if (recognition.getTitle() != null) detectedItem1Name.setText(recognition.getTitle());
            if (recognition.getConfidence() != null)
                detectedItem1Value.setText(String.format(Locale.getDefault(), "%.2f", (100 * recognition.getConfidence())) + "%");
        }

        recognition = results.get(2);
        if (recognition != null) {
            if (recognition.getTitle() != null) detectedItem2Name.setText(recognition.getTitle());
            if (recognition.getConfidence() != null)
                detectedItem2Value.setText(String.format(Locale.getDefault(), "%.2f", (100 * recognition.getConfidence())) + "%");
        }
    }
}
