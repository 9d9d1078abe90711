/*
 * Builds video recording settings (frame size, bit rate, frame rate) from the device's camcorder
 * profiles and the screen size. getRecorderProfile picks the highest listed quality not above the
 * requested one and falls back to QUALITY_LOW. It fills a RecorderProfile from that profile, or
 * from fixed defaults when none is found. getPreferredBitRate places the bit rate inside a
 * per-quality range, capped at the profile's own bit rate.
 */
package com.priterex.replaykit.datatypes;

import android.content.Context;
import android.graphics.Point;
import android.media.CamcorderProfile;
import android.util.Log;
import android.util.Range;

import com.priterex.replaykit.utils.Helper;

import java.util.HashMap;
import java.util.Map;

public class RecorderProfile {

    /**
     * Must stay ordered from highest to lowest, because getRecorderProfile takes the first entry
     * not above the request that yields a profile.
     */
    public final static int[] allProfiles = new int[] {
            CamcorderProfile.QUALITY_1080P,
            CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_480P,
    };

    /**
     * Bit rate ranges in bits per second, keyed by quality constant. The map is raw, so lookups
     * are cast back to Range<Integer>.
     */
    private static final Map bitRateMapping;


    static {
        bitRateMapping = new HashMap<Integer, Range>();
        bitRateMapping.put(CamcorderProfile.QUALITY_1080P, new Range<Integer>(4000000, 8000000));
        bitRateMapping.put(CamcorderProfile.QUALITY_720P, new Range<Integer>(1500000, 4000000));
        bitRateMapping.put(CamcorderProfile.QUALITY_480P, new Range<Integer>(1200000, 1500000));
        bitRateMapping.put(CamcorderProfile.QUALITY_LOW, new Range<Integer>(400000, 1000000));
    }

    public int width;
    public int height;
    public int videoBitRate;
    public int videoFrameRate;
    /**
     * Quality constant of the camcorder profile used, or -1 when the defaults were applied.
     */
    public int profileQuality;

    /**
     * Interpolates linearly inside the quality's range. For 720P with preference 0.5 this gives
     * 1,500,000 + 2,500,000 × 0.5 = 2,750,000, then the cap applies, so a default of 2,000,000
     * wins. A negative preference or an unmapped quality returns defaultValue.
     */
    private static int getPreferredBitRate(int profileQuality, int defaultValue, float preference) {
        if (preference < 0) {
            return defaultValue;
        }

        int calculatedValue = 0;
        Range<Integer> range = (Range<Integer>) bitRateMapping.get(profileQuality);
        if (range == null) {
            calculatedValue = defaultValue;
        } else {
            calculatedValue = (int)(range.getLower() + (range.getUpper() - range.getLower()) * preference);
        }

        // Final result should not be greater than default value
        calculatedValue = Math.min(calculatedValue, defaultValue);
        return calculatedValue;
    }

    public static RecorderProfile getRecorderProfile(Context context, int profileQuality, float bitRatePreference) {
        CamcorderProfile profile = null;

        RecorderProfile recorderProfile = new RecorderProfile();

        // The QUALITY_LOW fallback sits inside the try, so an exception from any lookup skips it
        // and leaves profile null.
        try {
            for (int qualityValue: allProfiles) {
                // For a 720P request, 1080P is skipped, 720P is tried first, then 480P.
                if (qualityValue > profileQuality) {
                    continue;
                }

                profile = CamcorderProfile.get(qualityValue);
                if (profile != null) {
                    break;
                }
            }

            if (profile == null) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }

        } catch (Exception ex) {
            Log.e("RecorderProfile", "Error fetching Camcorder profile : " + ex.getMessage());
        }


        Point point = Helper.getRawScreenSize(context);
        // When Helper.isLandscape returns true the profile's width and height are kept, otherwise
        // they are swapped.
        boolean isPortrait = Helper.isLandscape(context);

        int fetchedProfileQuality = -1;

        if (profile != null) {

            Log.d("RecorderProfile", "Bit rate : " + profile.audioBitRate + " Sample Rate : " + profile.audioSampleRate + " Channels : " + profile.audioChannels);

            int width = isPortrait ? profile.videoFrameWidth  : profile.videoFrameHeight;
            int height = isPortrait ? profile.videoFrameHeight  : profile.videoFrameWidth;

            int screenHeight = point.y;
            int screenWidth = point.x;

            // Clamp to the screen size when the profile frame covers the whole screen
            if(width >= point.x && height >= point.y) {
                width = point.x;
                height = point.y;
            }

            recorderProfile.width = width;
            recorderProfile.height = height;

            // Uses the quality actually fetched, which may be lower than requested, to pick the
            // range.
            recorderProfile.videoBitRate = getPreferredBitRate(profile.quality, profile.videoBitRate, bitRatePreference);
            recorderProfile.videoFrameRate = profile.videoFrameRate;

            fetchedProfileQuality = profile.quality;
        } else {
            Log.e("RecorderProfile", "Didn't find any camcorder profiles. Setting default settings");

            recorderProfile.width = point.x;
            recorderProfile.height = point.y;

            recorderProfile.videoBitRate = 4000000;
            recorderProfile.videoFrameRate = 30;
        }

        recorderProfile.profileQuality = fetchedProfileQuality;
        return recorderProfile;
    }

    @Override
    public String toString() {
        return "Width : " + width + " Height : " + height + " Bitrate : " + videoBitRate + " FrameRate : " + videoFrameRate;
    }
}
