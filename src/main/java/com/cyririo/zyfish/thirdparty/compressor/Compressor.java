package com.cyririo.zyfish.thirdparty.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before upload: scales it down to fit the maximum size (keeping its shape and
 * its camera orientation) and writes it with the given format and quality into the destination
 * folder under the same file name.
 */
public class Compressor {

    /**
     * Default bounds, in pixels, that the output must fit inside.
     */
    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * Returns the compressed copy, or the original file when it cannot be read or written.
     */
    public File compressToFile(File file) {
        File dir = new File(destinationDirectoryPath);
        // If the folder cannot be made, the original file is handed back.
        if (!dir.exists() && !dir.mkdirs()) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A size of 0 or less means the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        // Scale never exceeds 1, so small photos are not enlarged: 2448x3264 against 612x816 gives
        // 0.25.
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int sample = 1;
        // Largest power-of-two sample that stays at or above the target size, so decoding uses
        // less memory and the matrix only shrinks: scale 0.25 on 2448 wide gives sample 4.
        while (options.outWidth / (sample * 2) >= options.outWidth * scale
                && options.outHeight / (sample * 2) >= options.outHeight * scale) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Target size from the full-size bounds, at least 1px: 2448x3264 at 0.25 becomes 612x816.
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        Matrix matrix = new Matrix();
        // Scaled against the sampled bitmap, so the output reaches the target size whatever sample
        // was used.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Rotation comes after scaling, so width and height swap for 90 and 270.
        matrix.postRotate(exifRotation(file));
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Same name as the source; an earlier output of that name is overwritten.
        File out = new File(dir, file.getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(compressFormat, quality, stream);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Degrees to turn the image by its EXIF orientation; 0 for any other value or an unreadable
     * file.
     */
    private static int exifRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * Each setter writes straight onto one Compressor, and build returns that same instance every
     * time.
     */
    public static class Builder {
        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
