/*
 * Holds a fixed, index-ordered table of localized sound titles, read from string resources when
 * the SoundNames object is first accessed. Initialization runs in declaration order:
 * loadSoundNames fills the soundNames field, then the init block calls verifySoundNames, which
 * resolves another set of resource strings through DownloadUiUtils.getLocalizedString. Callers
 * read soundNames by position, so an entry's index is its identity. Every string is looked up
 * through e_2.appContext() at the moment of loading.
 */
package app.settings

import app.download.DownloadUiUtils
import com.bumptech.glide.e_2
import zalnoren.bratenia.cyritro.sleep.R

/**
 * As a Kotlin object, its initializers run once, on first access from Kotlin or Java, so that
 * first access must come after e_2.appContext() can already serve getString calls.
 */
object SoundNames {

    @JvmField
    var soundNames: Array<String> = loadSoundNames()

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so soundNames is already
     * assigned when this runs; verifySoundNames does not read soundNames, so the two share only
     * the one-time trigger.
     */
    init {
        verifySoundNames()
    }

    /**
     * Builds a new array on every call, resolving each title against whatever configuration the
     * context has at that moment.
     */
    @JvmStatic
    fun loadSoundNames(): Array<String> {
        // The empty strings only satisfy Array's constructor; indices 0 through 34 are all
        // overwritten below, so none survives. Adding a sound means raising this size and
        // assigning the new index, since writing index 35 into a 35-slot array throws
        // ArrayIndexOutOfBoundsException.
        val array = Array(35) { "" }
        // Position is the contract: slot 0 holds the text of R.string.sound_name_drizzling and
        // slot 34 that of R.string.under_the_sea, so reordering these lines changes which title
        // every stored index maps to.
        array[0] = e_2.appContext().getString(R.string.sound_name_drizzling)
        array[1] = e_2.appContext().getString(R.string.sound_name_raindrops_drum)
        array[2] = e_2.appContext().getString(R.string.mix_sound_name_summer_rain)
        array[3] = e_2.appContext().getString(R.string.stepping_rain)
        array[4] = e_2.appContext().getString(R.string.mix_sound_name_rain_in_forest)
        array[5] = e_2.appContext().getString(R.string.sound_name_shower_on_window)
        array[6] = e_2.appContext().getString(R.string.rain_melody)
        array[7] = e_2.appContext().getString(R.string.satisfying_rain)
        array[8] = e_2.appContext().getString(R.string.sound_name_evening_beach)
        array[9] = e_2.appContext().getString(R.string.ocean_rhythm)
        array[10] = e_2.appContext().getString(R.string.mysterious_sea)
        array[11] = e_2.appContext().getString(R.string.mix_sound_name_babbling_brook)
        array[12] = e_2.appContext().getString(R.string.sense_the_warmness)
        array[13] = e_2.appContext().getString(R.string.foliage_life)
        array[14] = e_2.appContext().getString(R.string.across_the_wind)
        array[15] = e_2.appContext().getString(R.string.dream_in_tides)
        array[16] = e_2.appContext().getString(R.string.poetry_piano)
        array[17] = e_2.appContext().getString(R.string.mix_sound_name_cold_winter)
        array[18] = e_2.appContext().getString(R.string.mix_sound_name_city_life)
        array[19] = e_2.appContext().getString(R.string.mix_sound_name_train_journey)
        array[20] = e_2.appContext().getString(R.string.sound_name_urban_rain)
        array[21] = e_2.appContext().getString(R.string.afternoon_sips)
        // Example: soundNames[22] yields the text of R.string.sound_name_brahms_lullaby, a
        // resource that verifySoundNames also reads.
        array[22] = e_2.appContext().getString(R.string.sound_name_brahms_lullaby)
        array[23] = e_2.appContext().getString(R.string.apple)
        array[24] = e_2.appContext().getString(R.string.clock_tick_sound)
        array[25] = e_2.appContext().getString(R.string.keyboard)
        array[26] = e_2.appContext().getString(R.string.sound_name_dryer)
        array[27] = e_2.appContext().getString(R.string.pencil)
        array[28] = e_2.appContext().getString(R.string.plastic)
        array[29] = e_2.appContext().getString(R.string.sound_name_zen)
        array[30] = e_2.appContext().getString(R.string.mix_sound_name_meditate_in_forest)
        array[31] = e_2.appContext().getString(R.string.echo_in_temple)
        array[32] = e_2.appContext().getString(R.string.mix_sound_name_flying_sky)
        array[33] = e_2.appContext().getString(R.string.sound_name_floating_waves)
        array[34] = e_2.appContext().getString(R.string.under_the_sea)
        // Only the assignment to soundNames keeps this array; nothing in this method stores it.
        return array
    }

    // Builds one combined string from all sound names; the result is not kept.
    @JvmStatic
    fun verifySoundNames() {
        // Kotlin evaluates the innermost argument first. The text of
        // R.string.sound_name_rain_on_leaves goes into the deepest getLocalizedString call
        // together with R.string.apple. Each enclosing call then receives the previous call's
        // result plus the next resource id, ending with R.string.sound_name_zen. This resource
        // list overlaps the one in loadSoundNames without matching it; for instance,
        // rain_on_leaves appears only here.
        val allNames: String = DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            DownloadUiUtils.getLocalizedString("", "",
            e_2.appContext().getString(R.string.sound_name_rain_on_leaves), R.string.apple),
            R.string.sound_name_beloved_harp), R.string.sound_name_bird), R.string.sound_name_brahms_lullaby),
            R.string.sound_name_cafe), R.string.sound_name_calm), R.string.clock_tick_sound),
            R.string.sound_name_cricket), R.string.sound_name_crowd), R.string.sound_name_deep_sea),
            R.string.sound_name_dream), R.string.sound_name_dry_leaves), R.string.sound_name_dryer),
            R.string.sound_name_evening_beach), R.string.sound_name_fire), R.string.sound_name_flute),
            R.string.sound_name_harmonic_piano), R.string.sound_name_harp), R.string.sound_name_heavy_rain),
            R.string.sound_name_highway), R.string.keyboard), R.string.sound_name_light_rain),
            R.string.sound_name_meditation), R.string.sound_name_melody), R.string.sound_name_owl), R.string.pencil),
            R.string.plastic), R.string.sound_name_rain_on_window), R.string.sound_name_raindrops),
            R.string.sound_name_relaxing_piano), R.string.sound_name_river), R.string.sound_name_snow),
            R.string.sound_name_soft_piano), R.string.stepping_rain), R.string.sound_name_thunderstorm),
            R.string.sound_name_tibetan_bell), R.string.sound_name_tide), R.string.sound_name_train),
            R.string.sound_name_universe), R.string.sound_name_urban_rain), R.string.sound_name_waves),
            R.string.sound_name_wind), R.string.sound_name_wind_chimes), R.string.sound_name_zen)
    }
}
