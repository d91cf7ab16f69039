/*
 * Reads EXIF metadata from an image file path with Android's ExifInterface. getMyExifInterface
 * copies a set of tags into a MyExifInterface, each as the raw string getAttribute returns.
 * getlocation reads only the four GPS tags and converts the degree/minute/second rational strings
 * to signed decimal degrees through convertRationalLatLonToFloat. It returns latitude then
 * longitude in a two-element array, and a value stays 0 when its tags are missing or cannot be
 * parsed.
 */
package com.cyririo.zyfish.mvp.view.utils;

import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;

import com.cyririo.zyfish.domain.catches.MyExifInterface;

import java.io.IOException;

/**
 * 得到图片的经纬度
 */
public class GetLatandLng {

    /**
     * Each field holds the tag's raw string, or null when the tag is absent. On an IOException the
     * stack trace is printed and the object comes back with only the fields set before the
     * failure.
     */
    public static MyExifInterface getMyExifInterface(String filePath) {
        MyExifInterface meInterface = new MyExifInterface();
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            meInterface.setOrientation(exifInterface.getAttribute(exifInterface.TAG_ORIENTATION));
            meInterface.setDateTime(exifInterface.getAttribute(exifInterface.TAG_DATETIME));
            meInterface.setMake(exifInterface.getAttribute(exifInterface.TAG_MAKE));
            meInterface.setModel(exifInterface.getAttribute(exifInterface.TAG_MODEL));
            meInterface.setFlash(exifInterface.getAttribute(exifInterface.TAG_FLASH));
            meInterface.setImageLength(exifInterface.getAttribute(exifInterface.TAG_IMAGE_LENGTH));
            meInterface.setImageWidth(exifInterface.getAttribute(exifInterface.TAG_IMAGE_WIDTH));
            meInterface.setLatitude(exifInterface.getAttribute(exifInterface.TAG_GPS_LATITUDE));
            meInterface.setLongitude(exifInterface.getAttribute(exifInterface.TAG_GPS_LONGITUDE));
            meInterface.setLatitudeRef(exifInterface.getAttribute(exifInterface.TAG_GPS_LATITUDE_REF));
            meInterface.setLongitudeRef(exifInterface.getAttribute(exifInterface.TAG_GPS_LONGITUDE_REF));

            meInterface.setExposureTime(exifInterface.getAttribute(exifInterface.TAG_EXPOSURE_TIME));
            meInterface.setAperture(exifInterface.getAttribute(exifInterface.TAG_APERTURE));
            meInterface.setIsoSpeedRatings(exifInterface.getAttribute(exifInterface.TAG_ISO_SPEED_RATINGS));

            meInterface.setDateTimeDigitized(exifInterface.getAttribute(exifInterface.TAG_DATETIME_DIGITIZED));
            meInterface.setSubSecTime(exifInterface.getAttribute(exifInterface.TAG_SUBSEC_TIME));
            meInterface.setSubSecTimeOrig(exifInterface.getAttribute(exifInterface.TAG_SUBSEC_TIME_ORIGINAL));
            meInterface.setSubSecTimeDig(exifInterface.getAttribute(exifInterface.TAG_SUBSEC_TIME_DIGITIZED));
            meInterface.setAltitude(exifInterface.getAttribute(exifInterface.TAG_GPS_ALTITUDE));
            meInterface.setAltitudeRef(exifInterface.getAttribute(exifInterface.TAG_GPS_ALTITUDE_REF));

            meInterface.setGpsTimeStamp(exifInterface.getAttribute(exifInterface.TAG_GPS_TIMESTAMP));
            meInterface.setGpsDateStamp(exifInterface.getAttribute(exifInterface.TAG_GPS_DATESTAMP));
            meInterface.setWhiteBalance(exifInterface.getAttribute(exifInterface.TAG_WHITE_BALANCE));
            meInterface.setFocalLength(exifInterface.getAttribute(exifInterface.TAG_FOCAL_LENGTH));
            meInterface.setProcessingMethod(exifInterface.getAttribute(exifInterface.TAG_GPS_PROCESSING_METHOD));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return meInterface;
    }

    /**
     * Both catches print the stack trace and fall through to the return, so a file that cannot be
     * read gives {0, 0}. If only the longitude fails to parse, the latitude is still returned with
     * a longitude of 0.
     */
    public double[] getlocation(String path) {

        float latitude = 0f;
        float longitude = 0f;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String latValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // All four tags must be present, so a coordinate without its hemisphere reference is
            // never converted.
            if (latValue != null && latRef != null && lngValue != null && lngRef != null) {
                try {
                    latitude = convertRationalLatLonToFloat(latValue, latRef);
                    longitude = convertRationalLatLonToFloat(lngValue, lngRef);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The float values pass through a Location and come back as doubles, keeping only float
        // precision.
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return new double[]{loc.getLatitude(), loc.getLongitude()};
    }

    /**
     * Parses the EXIF form of three comma-separated rationals for degrees, minutes and seconds.
     * For example, "30/1,15/1,3000/100" with ref "S" gives 30 + 15/60 + 30/3600 = 30.2583,
     * returned as -30.2583.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {
        try {
            String[] parts = rationalString.split(",");

            String[] pair;
            pair = parts[0].split("/");
            // This is double division, so a zero denominator yields Infinity or NaN instead of
            // throwing.
            double degrees = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            pair = parts[1].split("/");
            double minutes = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            pair = parts[2].split("/");
            double seconds = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            double result = degrees + (minutes / 60) + (seconds / 3600);
            // Southern latitudes and western longitudes become negative, and any other ref,
            // including N and E, keeps the sign positive.
            if ((ref.equals("S") || ref.equals("W"))) {
                return (float) -result;
            }
            return (float) result;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException();
        }
    }
}
