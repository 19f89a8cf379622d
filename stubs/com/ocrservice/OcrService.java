// Stand-in for an outside text-recognition service: hands the image to Debian's tesseract
// (packages tesseract-ocr, tesseract-ocr-chi-sim, tesseract-ocr-eng) and returns what it read.
package com.ocrservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OcrService {

    /** The recognised text, trimmed; empty when nothing is read or tesseract fails. */
    public static String recognize(File image) {
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(text);
            }
            return process.waitFor() == 0 ? text.toString(StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
