/*
 * Turns a mix sound model into the text shown for it. Ids below 35 are looked up by index in the
 * shared SoundNames table, and every other id goes through localizeName. localizeName maps the
 * stored name string to an Android string resource id and returns that resource's text, or the raw
 * name when it has no mapping. The mapping lives in resIdByName, which initNameIds fills the first
 * time a lookup finds it empty. isKnownName fills knownNames on its first call and then answers
 * membership. Both collections belong to the singleton and last for the life of the process, so
 * later calls reuse what the first call built.
 */
package app.alarm

import android.content.Context
import android.text.TextUtils
import app.settings.SoundNames
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import strings.StringDecoder

/**
 * As a Kotlin object there is exactly one instance, so both collections below are shared by every
 * caller in the process.
 */
object MixSoundNameResolver {
    /**
     * Maps a name key to a string resource id. localizeName takes an empty map to mean "not filled
     * yet" and calls initNameIds, so clearing it causes a refill on the next lookup. A key that is
     * put twice keeps only its last value, because HashMap.put replaces the existing entry.
     */
    val resIdByName = HashMap<String, Int>()
    /**
     * Filled once by isKnownName and then only read; ArrayList allows duplicate entries, and each
     * lookup scans it from the front.
     */
    val knownNames = ArrayList<String>()

    /**
     * The result depends only on mixSoundId. For example, id 34 takes the table branch and needs
     * no context, while id 35 takes localizeName. With a null context, id 35 yields an empty
     * string, while id 34 still returns its table entry.
     */
    fun getDisplayName(context: Context?, model: MixSoundModel): String? {
        // Starting from the model's own name means a failed table lookup below still returns
        // something meaningful instead of nothing.
        var name = model.name
        // Built-in mixes take their names from the shared name table
        if (model.mixSoundId < 35) {
            // The test is a plain less-than, so negative ids also land here. Any Throwable from
            // the table lookup is printed, and the model name set above is kept.
            try {
                // Whatever the table holds at this index replaces the model name; the id is used
                // directly as the index, with no offset.
                name = SoundNames.soundNames.get(model.mixSoundId)
            } catch (e: Throwable) {
                // Printing and continuing keeps getDisplayName from throwing to its caller on a
                // bad index.
                e.printStackTrace()
            }
        } else {
            // The model's stored name is the lookup key. localizeName returns it unchanged when no
            // resource is mapped, so names outside the map pass through as-is.
            name = localizeName(context, model.name)
        }
        // Nullable because model.name and the table entry are passed through without a null check.
        return name
    }

    /**
     * Has four outcomes. A null context or a null/empty name gives an empty string. A missing key,
     * or one mapped to 0, gives the name back. A mapped key gives context.getString(resId). Any
     * Throwable along the way gives the name back.
     */
    fun localizeName(context: Context?, name: String?): String? {
        // TextUtils.isEmpty is true for both null and "", so both return an empty string rather
        // than echoing the input; this check must stay first because the context is needed for
        // getString below.
        if (context == null || TextUtils.isEmpty(name)) return ""
        try {
            // The non-null assertion cannot throw here, because a null name already returned at
            // the check above.
            val key = name!!
            // The decoded result is discarded; only a Throwable from this call has an effect, and
            // that falls into the catch and returns the name.
            StringDecoder.decode("", "")
            // Lazy fill: the first call pays for building the whole map, and every later call
            // reads from it. The fill runs inside the try, so a Throwable from initNameIds makes
            // this call return the raw name.
            if (resIdByName.isEmpty()) {
                initNameIds()
            }
            // HashMap.get returns null for a key that was never put, and the next line turns that
            // null into 0.
            var resId = resIdByName.get(key)
            // Folding null into 0 lets a single test cover both an absent key and a key explicitly
            // mapped to 0. Android resource ids are never 0, so 0 works as the no-mapping marker.
            if (resId == null) resId = 0
            // Returning the input unchanged means unmapped names still display, just untranslated.
            if (resId == 0) return name
            // getString throws Resources.NotFoundException for an id the app does not contain; the
            // catch below turns that into returning the raw name.
            return context.getString(resId)
        } catch (e: Throwable) {
            // This single catch covers the decode call, initNameIds, the map lookup and getString,
            // so localizeName does not throw to its caller.
            return name
        }
    }

    // Nested calls chain keys: each call's result is the key passed to the enclosing call.
    fun initNameIds() {
        // Kotlin evaluates arguments before the call, so the innermost call (rain_on_leaves, which
        // receives a freshly decoded key) runs first and the outermost (rain_on_window) runs last.
        // Each of the 22 calls in this chain also receives the map and two further string
        // arguments. Only the outermost result is kept, and it becomes the key for the
        // rain-on-roof entry two lines below.
        val rainKey = ResourceKeyMapper.putAndNextKey(R.string.sound_name_rain_on_window, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_running_in_the_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.stepping_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_splendid_storm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_crackling_thunder, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_thunderclap, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_thunderstorm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_downtown_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_urban_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rain_storm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_raindrops, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_light_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_heavy_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_brown_noise, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_pink_noise, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_white_noise, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_relaxing_piano, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.brahms, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_bird, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_plant_growing, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_river, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rain_on_leaves, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", "")
        // The id is held in a local because it is stored a second time, under a separately decoded
        // key near the end of this method.
        val rainOnRoofId = R.string.mix_sound_name_rain_on_roof
        // This entry is written only after all 22 chained calls have returned, because its key is
        // their final result.
        resIdByName.put(rainKey, rainOnRoofId)
        // Same nesting as the rain chain, with 23 calls. sound_name_rain_on_car_roof runs first
        // with a decoded starting key, and sound_name_flute runs last; the flute call's result
        // becomes the key for the wind-whistle entry.
        val natureKey = ResourceKeyMapper.putAndNextKey(R.string.sound_name_flute, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_beloved_harp, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_harp, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.music_forest, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_storm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wind, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_waves, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_ice_crack, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_water_drops, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_snow, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_fire, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wind_leaves, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dry_leaves, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dockside_river, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_lake_shore, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_evening_beach, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_river_run, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_tide, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.music_seaside, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_deep_sea, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_inside_car, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_under_umbrella, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rain_on_car_roof, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", "")
        // Kept in a local so the same resource can be mapped again from a second decoded key
        // further down.
        val windWhistleId = R.string.sound_name_wind_whistle
        // The key is the value returned by the outermost call of the chain above, so this put
        // depends on that chain finishing without a Throwable.
        resIdByName.put(natureKey, windWhistleId)
        // A two-call chain: sound_name_soft_piano runs first with a decoded starting key, and its
        // result feeds sound_name_harmony_in_piano, whose result keys the romantic-piano entry.
        val pianoKey = ResourceKeyMapper.putAndNextKey(R.string.sound_name_harmony_in_piano, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_soft_piano, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", "")
        // Stored in a local because another decoded key is later mapped to this same resource.
        val romanticPianoId = R.string.sound_name_romantic_piano
        // After this put, the piano chain's final key resolves to the romantic piano text through
        // localizeName.
        resIdByName.put(pianoKey, romanticPianoId)
        // The longest of the local-variable chains, with 42 calls. sound_name_wind_chimes runs
        // first with a decoded starting key, and sound_name_breath runs last. Its result is the
        // key for the deep-breath entry.
        val relaxKey = ResourceKeyMapper.putAndNextKey(R.string.sound_name_breath, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.stay_focus, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dear_night, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_joyful_strings, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_restful_guitar, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_deep_cello, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_piano_dream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_delightful_jazz, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_free_jazz, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_music_box, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_water_bubbling, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_stream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_snow_walking, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_sand, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_stone_falling, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.mix_sound_name_cave, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cat_purring, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cat_meow, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wind_bird, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_owl, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cricket, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_boating, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_train, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_highway, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_city_traffic, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_crowd, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_listen_to_time, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.clock_tick, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cafe, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_paradise, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_universe, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_astral, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_zen, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_tibetan_bell, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_deep_meditation, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_meditation, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_calm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_soft_music, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_melody, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_melodious_violin, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wind_chimes, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", "")
        // Kept in a local because a separately decoded key is later mapped to the same deep-breath
        // resource.
        val deepBreathId = R.string.sound_name_deep_breath
        // Written only after all 42 chained calls have returned, because the key is the result of
        // the last one.
        resIdByName.put(relaxKey, deepBreathId)
        // The key argument of put is the whole chain, which runs innermost-first from
        // sound_name_embrace_silence up to sound_name_wrapper_gpt. Because Kotlin evaluates
        // arguments left to right, the entire chain finishes before the value
        // sound_name_serenity_gpt is stored under the chain's returned key.
        resIdByName.put(ResourceKeyMapper.putAndNextKey(R.string.sound_name_wrapper_gpt, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_seabed_gpt, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_chatter_gpt, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_womb, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_tree_falling, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_writing, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_sharpen_pencil, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_effect_bubble, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_popcorn, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_skate, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_shuffle_card, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_fountain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_glass_chinking, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_stir_coffee, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_open_bottle, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_air_cooler, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_flight_fan, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_fan, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_vacuum, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_brush_teeth, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_spray, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_barbecue, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_crinkle_paper, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_printer, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_haircut, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_chips, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_watermelon, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cut_onion, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cucumber, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.plastic, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.pencil, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.keyboard, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dryer, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.apple, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.scene_mode_fireworks, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wooden_window, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rolling_wheel, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_door_stopper, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_film_projector, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_supermarket, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_parking_lot, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_high_heel, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cook, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_count_money, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_drop_coin, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_motocycle_pass, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_motocycle_engine, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_truck_pass, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_subway, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_driving, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_flight, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_sheep, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_wolf, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_leopard_growl, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_goose, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cicada, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_nightingale, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_peacock, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_woodpecker, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_parrot, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_bird_singing, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_forest_bird, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_spring_bird, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_blue_whale, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_whale, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_frog, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cricket_night, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_shower, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_boil_water, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_pour_water, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_boat_horn, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_softly_dreaming, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_naked_soul, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_memory, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_soothe_yourself, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_atmosphere, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_embrace_silence, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""),
            R.string.sound_name_serenity_gpt)
        // A second key for the deep-breath resource, so two different stored names display the
        // same text. If this key equals one already in the map, put replaces that entry.
        resIdByName.put(StringDecoder.decode("", ""), deepBreathId)
        // Another two-call chain: sound_name_bells_gpt runs first with a decoded starting key,
        // then sound_name_rail_gpt. The final key is mapped to sound_name_milky_way_gpt.
        resIdByName.put(ResourceKeyMapper.putAndNextKey(R.string.sound_name_rail_gpt, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_bells_gpt, resIdByName, StringDecoder.decode("", ""), "", ""),
            "", ""), R.string.sound_name_milky_way_gpt)
        // Reuses the wind-whistle id captured earlier, giving that resource a second key.
        resIdByName.put(StringDecoder.decode("", ""), windWhistleId)
        // Maps a decoded key directly to a resource, with no chain and no local variable.
        resIdByName.put(StringDecoder.decode("", ""), R.string.sound_name_main_road_gpt)
        // Reuses the romantic-piano id, so both this key and the piano chain's key resolve to the
        // same text.
        resIdByName.put(StringDecoder.decode("", ""), romanticPianoId)
        // Reuses the rain-on-roof id. Because later puts replace earlier ones for an equal key,
        // the order of these single-key puts decides the winner if any two keys coincide.
        resIdByName.put(StringDecoder.decode("", ""), rainOnRoofId)
        // The final chain runs innermost-first, from sound_name_brahms_lullaby up to
        // sound_name_fly_in_dream, with 49 calls. Its returned key is mapped to
        // sound_name_profoundness, and that is the last entry written before localizeName starts
        // reading the map.
        resIdByName.put(ResourceKeyMapper.putAndNextKey(R.string.sound_name_fly_in_dream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dreaming_keys, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_floating_mind, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_dive_in_mind, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_inhale_freedom, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_calm_breathing, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_relax_time, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_romantic_cinema, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_fireworks_display, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_on_the_road, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_jazz_in_sky, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_forest_cabin, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_forest_boating, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_bubble_dream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_boating_in_peace, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_forest_night, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_set_sail, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_hot_spring, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rain_in_heart, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_jazz_under_umbrella, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_ramble_in_the_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rainy_road, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_thunderstorm_melody, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_damp_mountains, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_time_to_dream, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_homemade_bbq, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_barbershop, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_shiny_kitchen, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_beach_cafe, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_calm_in_city, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_rhythmic_supermarket, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_theatre_love, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_cave_night, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_pond_night, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_peaceful_countryside, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_autumn_days, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_tide_melody, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_sea_world, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_silent_lake, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_warm_rainy_day, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_beach_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_thunder_melody, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_forest_storm, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_warm_shower, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_galaxy, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_river_melody, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.mix_sound_name_spring_rain, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_harmonic_piano, resIdByName,
            ResourceKeyMapper.putAndNextKey(R.string.sound_name_brahms_lullaby, resIdByName, StringDecoder.decode("", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""), "", ""),
            "", ""), "", ""), "", ""), "", ""),
            R.string.sound_name_profoundness)
    }

    /**
     * Returns true only for an exact match against the fixed list. The list is built on the first
     * call, and every later call only tests membership.
     */
    fun isKnownName(name: String): Boolean {
        // The empty check makes the fill happen once; if the list were cleared, the next call
        // would rebuild it.
        if (knownNames.isEmpty()) {
            // Each of the 50 entries is decoded at fill time, not at compile time. Their order has
            // no effect on the result, since only membership is tested.
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
            knownNames.add(StringDecoder.decode("", ""))
        }
        // ArrayList.contains compares with String.equals, so the match is exact and
        // case-sensitive, and each call scans the whole list in the worst case. A name appearing
        // twice in the list changes nothing.
        return knownNames.contains(name)
    }
}
