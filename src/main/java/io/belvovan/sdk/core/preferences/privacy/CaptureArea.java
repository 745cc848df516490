/*
 * Type with no fields, used as the element type of the captureAreas list in PrivacyPreferences.
 */
package io.belvovan.sdk.core.preferences.privacy;

public class CaptureArea {
}
