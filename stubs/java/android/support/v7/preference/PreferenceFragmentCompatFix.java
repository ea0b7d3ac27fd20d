/*
 * Stand-in for the preference-v7 fix library's android.support.v7.preference.PreferenceFragmentCompatFix
 * (not served here): the base class the settings fragment extends. The fix was needed for themes
 * that name no preferenceTheme; the served PreferenceFragmentCompat 28.0.0 already falls back to
 * PreferenceThemeOverlay then, so nothing is added here.
 */
package android.support.v7.preference;

/**
 * Subclasses build their screen in onCreatePreferences, as with PreferenceFragmentCompat.
 */
public abstract class PreferenceFragmentCompatFix extends PreferenceFragmentCompat {
}
