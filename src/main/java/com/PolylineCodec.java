/*
 * Converts GeoPoint lists to and from printable polyline strings. Each value is a signed delta
 * from the previous point, zigzag-mapped, then split into 5-bit chunks, lowest first. Each chunk
 * is offset by 63, and 0x20 marks that another chunk follows. Decoding reads latitude, longitude
 * and optional altitude per point. Encoding writes only latitude and longitude.
 */
package com;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class PolylineCodec {
    public static ArrayList<GeoPoint> decodePolyline(String encodedPolyline, int precision, boolean hasElevationData) {
        // The capacity is only a guess of about three characters per point.
        ArrayList<GeoPoint> geopoints = new ArrayList<GeoPoint>(encodedPolyline.length() / 3);
        int nextIndex = 0, polyIndex = 0;

        int lat = 0, lon = 0, alt = 0;
        GeoPoint p;
        while (polyIndex < encodedPolyline.length()) {
            lat += decodeNumber(encodedPolyline, polyIndex);
            // decodeNumber does not return its end index, so these loops rescan the same chunks to
            // move polyIndex past the value.
            nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
            polyIndex++;
            while (nextIndex >= 0x20) {
                nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
                polyIndex++;
            }
            lon += decodeNumber(encodedPolyline, polyIndex);
            nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
            polyIndex++;
            while (nextIndex >= 0x20) {
                nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
                polyIndex++;
            }
            if (hasElevationData) {
                alt += decodeNumber(encodedPolyline, polyIndex);
                nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
                polyIndex++;
                while (nextIndex >= 0x20) {
                    nextIndex = ((int) encodedPolyline.charAt(polyIndex) - 63);
                    polyIndex++;
                }
            }
            // Multiplying by precision undoes encodePolyline's division. For example, with
            // precision 10, latE6 55123456 is encoded as 5512345 and decodes to 55123450, losing
            // the last digit. Integer division turns altitude 1234 into 12.
            p = new GeoPoint(lat * precision, lon * precision, alt / 100);
            geopoints.add(p);
        }
        return geopoints;
    }

    // Decodes one zigzag-encoded delta starting at the given index
    private static int decodeNumber(String encoded, int startIndex) {
        char chr;
        int result = 0;
        int nextShift = 0;
        while (true) {
            chr = encoded.charAt(startIndex++);
            // For example, "a@" gives 97-63=34, whose low bits are 2 and whose 0x20 bit continues;
            // then 64-63=1 shifted by 5 adds 32, for 34 in total, which unzigzags to 17.
            result |= (((int) chr - 63) & 0x1F) << (nextShift);
            nextShift += 5;
            if (!((int) chr - 63 >= 0x20))
                break;
        }

        // Reverses the zigzag mapping: odd values are negative, so 1 becomes -1 and 34 becomes 17.
        return ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
    }

    public static String encodePolyline(ArrayList<GeoPoint> line, int precision) {
        StringBuilder polyLine = new StringBuilder();
        int prevLatE6 = 0, prevLonE6 = 0;

        for (GeoPoint pt : line) {
            // Altitude is not written, so the output decodes correctly only with hasElevationData
            // false.
            int latE6 = pt.getLatitudeE6() / precision;
            polyLine.append((encodeValue(latE6 - prevLatE6)));
            prevLatE6 = latE6;
            int lonE6 = pt.getLongitudeE6() / precision;
            polyLine.append((encodeValue(lonE6 - prevLonE6)));
            prevLonE6 = lonE6;
        }
        return polyLine.toString();
    }

    public static StringBuffer encodeValue(int v) {
        // Zigzag maps 0, -1, 1, -2 to 0, 1, 2, 3, so small magnitudes of either sign need few
        // chunks.
        v = (v < 0) ? ~(v << 1) : v << 1;
        return encodeChunks(v);
    }

    public static StringBuffer encodeChunks(int v) {
        StringBuffer value = new StringBuffer();
        // Every chunk but the last carries the 0x20 continuation bit; for example, 34 becomes 'a'
        // and then '@'.
        while (v >= 0x20) {
            value.append((char) ((0x20 | (v & 0x1F)) + 63));
            v >>= 5;
        }
        value.append((char) (v + 63));

        return value;
    }
}
