/*
 * Holds the editor's built-in music catalogue as three static lookup tables: song records keyed by
 * song ID, genres that group song IDs under a display name and color, and named styles that each
 * list song IDs in a fixed order. Each table is built on first request by a private allocate
 * method and kept only through a SoftReference, so the garbage collector may drop it under memory
 * pressure and the next getter call builds a fresh copy from the literals. getOfflineSongForAStyle
 * joins two tables: it reads a style's ID array, picks one ID by position, and looks that ID up in
 * the song table. Genre and style entries refer to songs only by string ID, so those strings must
 * match song keys exactly, letter case included.
 */
package com.video.mashupeditor.editor.data;

import com.video.mashupeditor.editor.models.SongGenreModel;
import com.video.mashupeditor.editor.models.SongModel;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * Static-only holder: no method reads instance state, so callers use the class name directly.
 * Every getter returns the cached LinkedHashMap object itself, not a copy, so a caller that puts
 * or removes an entry changes what later callers see. Such changes last only until the collector
 * clears the soft reference; the next getter call then rebuilds the map from the literals below
 * and the edits are gone without any signal to the caller.
 */
public class Songs {

    /**
     * Cache slot for the genre table. It is null until getSongGenres first runs; after that the
     * code only ever replaces it with a new SoftReference and never sets it back to null, but its
     * referent can still be cleared by the collector, which is why the getter tests both cases. No
     * lock guards this field, so two threads calling at the same moment may each build a map; both
     * maps hold the same entries, and whichever assignment runs last is the one cached.
     */
    private static SoftReference<LinkedHashMap<String, SongGenreModel>> songGenreRef = null;
    /**
     * Cache slot for the song table, the largest of the three and the one that every ID in the
     * other two tables points into. It follows the same lifecycle as the genre slot: null before
     * the first getSongs call, then a soft reference whose map may vanish between calls and is
     * rebuilt on demand with equal contents but a new map object and new SongModel objects.
     */
    private static SoftReference<LinkedHashMap<String, SongModel>> songsRef = null;
    /**
     * Cache slot for the style table, whose values are arrays of song IDs read by index. Because
     * the arrays live inside the cached map, a rebuilt map hands out new array objects, so an
     * array kept by a caller from an earlier call is not the same object as one returned after a
     * collection, even though its contents are identical.
     */
    private static SoftReference<LinkedHashMap<String, String[]>> styleToSongsRef = null;


    /**
     * Returns the genre table keyed by genre ID, building it on the first call or after the
     * collector has cleared the cached copy. Iteration follows insertion order in
     * allocateSongGenres, so a list built from values() starts with the selection entry, then new,
     * dance and deep, and ends with vintage. Two calls may return different map objects if a
     * collection happened between them, though their contents match entry for entry.
     */
    public static LinkedHashMap<String, SongGenreModel> getSongGenres() {
        // The field is null before the first call, and get() returns null once the map has been
        // collected. The local holds the map, so it cannot be collected before it is returned.
        LinkedHashMap<String, SongGenreModel> songGenres = songGenreRef == null ? null : songGenreRef.get();
        // The first-call case and the cleared-reference case both land here, so the rebuild path
        // is identical whether the cache was never filled or was dropped later.
        if (songGenres == null) {
            songGenres = allocateSongGenres();
            // A new SoftReference object is created rather than the old one reused, because a
            // SoftReference cannot be pointed at a different object once constructed; its get()
            // would keep returning null after clearing.
            songGenreRef = new SoftReference<>(songGenres);
        }
        return songGenres;
    }

    /**
     * Returns the song table keyed by song ID, with the same lazy build and soft caching as
     * getSongGenres. Each value is a SongModel whose unique_id equals its key, so a caller holding
     * either string can reach the same record. A lookup with a string that is not a key, for
     * example a misspelt ID or a different letter case, returns null from the map rather than
     * throwing.
     */
    public static LinkedHashMap<String, SongModel> getSongs() {
        // The referent is read once into a local: calling songsRef.get() twice could see the map
        // on the first call and null on the second if a collection ran in between, and the method
        // would then return null.
        LinkedHashMap<String, SongModel> songs = songsRef == null ? null : songsRef.get();
        if (songs == null) {
            songs = allocateSongs();
            songsRef = new SoftReference<>(songs);
        }
        return songs;
    }

    /**
     * Returns the table from style name to song ID array, lazily built and softly cached like the
     * other two. In this class only getOfflineSongForAStyle reads it, but because it is public,
     * outside callers can also walk every style in insertion order, from debug through origami,
     * and read each array's length to learn the valid positions.
     */
    public static LinkedHashMap<String, String[]> getStylesToSongsMap() {
        // As in the other getters, a null field and a cleared reference both produce null here,
        // which sends control into the rebuild branch below.
        LinkedHashMap<String, String[]> styleToSongs = styleToSongsRef == null ? null : styleToSongsRef.get();
        if (styleToSongs == null) {
            styleToSongs = allocateStylesToSongsMap();
            styleToSongsRef = new SoftReference<>(styleToSongs);
        }
        return styleToSongs;
    }

    /**
     * Resolves one song for a style in two lookups: the style name picks an ID array, the position
     * picks one ID from it, and that ID is looked up in the song table. For example, style "sport"
     * with position 3 reads the array sulu_archipelago, else_ariane, moonrise, fonk and so on,
     * takes "fonk", and returns the SongModel titled "Fonk'off". Every ID in every style array
     * below is a key of the song table, so a known style and an in-range position always yield a
     * SongModel, never null.
     */
    public static SongModel getOfflineSongForAStyle(String style, int position) {
        // An unknown style name, or null, makes get return null here, and the next line then
        // throws NullPointerException when it indexes that null array; callers must pass one of
        // the style keys put in allocateStylesToSongsMap, and letter case counts.
        String[] songSet = getStylesToSongsMap().get(style);
        // position must lie between 0 and the chosen array's length minus one, or
        // ArrayIndexOutOfBoundsException is thrown; negative values throw too. The valid range
        // differs by style: 0 to 1 for debug and bench, 0 to 8 for sport, and 0 to 9 for doisneau
        // and palette. The method does no wrapping or clamping of its own.
        return getSongs().get(songSet[position]);
    }

    /**
     * Builds a new genre table every time it is called; only getSongGenres calls it, and only when
     * the cache is empty. Each genre is an anonymous SongGenreModel subclass filled in by an
     * instance initializer block, the double-brace form, so its fields are already set by the time
     * put stores it. In every filled entry the map key equals unique_id, and every ID in songIDs
     * is a key of the song table built by allocateSongs; a new genre has to keep both rules for
     * lookups to resolve.
     */
    private static LinkedHashMap<String, SongGenreModel> allocateSongGenres() {
        LinkedHashMap<String, SongGenreModel> songGenres = new LinkedHashMap<>();
        // The selection entry is an anonymous subclass with an empty body, so none of color, name,
        // unique_id or songIDs is assigned here; they keep whatever SongGenreModel's own
        // declarations give them. Because it is put first, it is the first value any iteration
        // over the genre table sees, so code that walks all genres and reads those fields meets
        // this unfilled entry before any other.
        songGenres.put("selection", new SongGenreModel() {});

        // An anonymous class created inside a static method captures no enclosing instance, so
        // these double-brace entries carry no hidden reference back to a Songs object. Each one is
        // still its own class, which means getClass() on a genre returns that anonymous class
        // rather than SongGenreModel itself.
        songGenres.put("new", new SongGenreModel() {{
            // Colors are written as hex strings with a leading hash and six hex digits; every
            // genre below uses that same six-digit form, with no alpha pair.
            this.color = "#03A9F4";
            this.name = "New Songs";
            this.unique_id = "new";
            // The trailing comma after the last ID is legal in a Java array initializer and adds
            // no element, so this array holds eight IDs. A song may sit in several genres:
            // else_ariane is also listed under electro, else_zephyr under dance, moonrise and
            // else_northway under deep, and glimmer under chillout.
            this.songIDs = new String[]{
                    "else_ariane", "moonrise",
                    "else_northway", "glimmer", "else_zephyr", "biscuit_alone",
                    "maxamillion", "biscuit_midnight",
            };
        }});

        songGenres.put("dance", new SongGenreModel() {{
            this.color = "#FFC107";
            this.name = "Disco Dance";
            this.unique_id = "dance";
            // Six IDs. else_zephyr is shared with the new genre; the other five, from bubbles to
            // kartell_riviera, appear in no other genre list.
            this.songIDs = new String[]{
                    "bubbles", "else_zephyr",
                    "long_days_hot_nights",
                    "kartell_turn_over", "say_the_words", "kartell_riviera",
            };
        }});

        songGenres.put("deep", new SongGenreModel() {{
            this.color = "#01e4dd";
            this.name = "Deep House";
            this.unique_id = "deep";
            // Ten IDs, five of which are shared with the new genre: moonrise, else_northway,
            // biscuit_alone, maxamillion and biscuit_midnight. romance appears in no style list,
            // so this genre and getSongs are the only paths to it.
            this.songIDs = new String[]{
                    "claptone", "moonrise", "else_northway", "biscuit_alone",
                    "maxamillion", "biscuit_midnight",
                    "kartell_love", "romance",
                    "kartell_two_step", "kartell_pantera"
            };
        }});

        songGenres.put("rock", new SongGenreModel() {{
            this.color = "#F44336";
            this.name = "Indie Rock";
            this.unique_id = "rock";
            // Sixteen IDs, the longest genre list. manganas_day_by_day here is also one of the two
            // songs in the debug and bench style lists, so editing its song record changes what
            // both of those styles return at position 1.
            this.songIDs = new String[]{
                    "manganas_electricity", "inertia", "manganas_sally",
                    "bergsgatan", "manganas_day_by_day",
                    "babylon_bridges", "my_world", "tramp",
                    "let_me_go", "deep_sea",
                    "down_city", "rocksteady", "donut", "glitter",
                    "delic", "exotic_beat",
            };
        }});

        songGenres.put("electro", new SongGenreModel() {{
            this.color = "#673AB7";
            this.name = "Electro";
            this.unique_id = "electro";
            // Eleven IDs. "BN" is the only song key written in capitals, and map lookups compare
            // strings exactly, so it must be spelled that way here and in any other list that
            // names it.
            this.songIDs = new String[]{
                    "else_ariane", "solar_mountain", "pangea",
                    "sulu_archipelago", "tomorrow_again",
                    "touch_me", "fonk", "skrimix",
                    "shake", "bust_this", "BN",
            };
        }});

        songGenres.put("pop", new SongGenreModel() {{
            this.color = "#00BCD4";
            this.name = "Pop-Folk";
            this.unique_id = "pop";
            // Six IDs. affairs_heart is also used by the picnic, split, swift and origami style
            // lists, so renaming its key means editing all of those arrays and the song table
            // together, or the renamed lookups return null.
            this.songIDs = new String[]{
                    "sandy_shoes", "all_you_know",
                    "rust", "talons_aiguilles",
                    "crazy_baby", "affairs_heart"
            };
        }});

        songGenres.put("classical", new SongGenreModel() {{
            this.color = "#D81B60";
            this.name = "Classical";
            this.unique_id = "classical";
            // Eleven IDs, and none of them appears in any style list, so getOfflineSongForAStyle
            // never returns a classical entry; these songs are reached only through this genre or
            // through getSongs. saint-saens is the only song key that contains a hyphen.
            this.songIDs = new String[]{
                    "grieg_morning", "chopin_sharp",
                    "albeniz_leyenda", "ravel_pavane",
                    "dvorak_serenade", "schumann_dreaming",
                    "berlioz_ball", "chopin_minor",
                    "mendelssohn_allegro", "saint-saens",
                    "schumann_arabesque"
            };
        }});

        songGenres.put("chillout", new SongGenreModel() {{
            this.color = "#009688";
            this.name = "Chillout / Jazz / World";
            this.unique_id = "chillout";
            // Eleven IDs. coal_train appears in no style list, while ukulele here is the song
            // named by the most style lists, fifteen of the thirty.
            this.songIDs = new String[]{
                    "glimmer", "illuminate", "big_screen_girl",
                    "ukulele", "arpette", "chess",
                    "my_heart", "marvel", "coal_train",
                    "toupie", "amanditek"
            };
        }});

        songGenres.put("hiphop", new SongGenreModel() {{
            this.color = "#757575";
            this.name = "Hip Hop";
            this.unique_id = "hiphop";
            // Six IDs. hoodstars and melodios appear in no style list; passionate_actions appears
            // in the glide and throw styles, and recycle only in glide.
            this.songIDs = new String[]{
                    "melodios", "lexblends",
                    "lala_love", "hoodstars",
                    "passionate_actions", "recycle"
            };
        }});

        songGenres.put("vintage", new SongGenreModel() {{
            this.color = "#8D6E63";
            this.name = "Vintage";
            this.unique_id = "vintage";
            // Three IDs, the shortest genre list. All three also appear in the lumiere style list,
            // beside ukulele and toupie, so three of lumiere's five positions come from this
            // genre.
            this.songIDs = new String[]{
                    "maple_rag", "ragtime", "after_sex",
            };
        }});


        // The map now holds eleven entries, selection plus ten filled genres, and iteration
        // returns them in the order they were put above.
        return songGenres;
    }

    /**
     * Builds a new style table on each call; only getStylesToSongsMap calls it. Each key is a
     * style name and each value an array of song IDs that getOfflineSongForAStyle indexes by
     * position, so the order inside an array matters and reordering it changes which song a given
     * position returns. The arrays hold from 2 to 10 IDs, and every ID in them is a key in
     * allocateSongs; a new style has to keep that for lookups never to return null.
     */
    private static LinkedHashMap<String, String[]> allocateStylesToSongsMap() {
        LinkedHashMap<String, String[]> styleToSongs = new LinkedHashMap<>();

        // debug and bench hold the same two IDs in the same order, so for either style position 0
        // gives else_zephyr, position 1 gives manganas_day_by_day, and any other position throws.
        styleToSongs.put("debug", new String[] {
                "else_zephyr", "manganas_day_by_day",
        });

        // A separate array literal rather than a reference to the debug array, so changing one
        // list's contents leaves the other untouched.
        styleToSongs.put("bench", new String[] {
                "else_zephyr", "manganas_day_by_day",
        });

        // Seven IDs, positions 0 to 6. Its first two entries repeat the debug list, so positions 0
        // and 1 resolve to the same songs for grammy as for debug.
        styleToSongs.put("grammy", new String[] {
                "else_zephyr", "manganas_day_by_day",
                "else_northway", "kartell_love",
                "maxamillion", "bubbles", "else_ariane"
        });

        // Nine IDs, positions 0 to 8; position 0 gives sulu_archipelago and position 8 gives
        // rocksteady.
        styleToSongs.put("sport", new String[] {
                "sulu_archipelago", "else_ariane",
                "moonrise", "fonk",
                "let_me_go", "kartell_turn_over",
                "lexblends", "glitter",
                "rocksteady"
        });

        // The extra space after the first ID is only whitespace; the array holds five IDs,
        // positions 0 to 4, with ragtime at position 0.
        styleToSongs.put("lumiere", new String[] {
                "ragtime",  "ukulele",
                "maple_rag", "after_sex",
                "toupie"
        });

        styleToSongs.put("slice", new String[] {
                "else_ariane", "moonrise", "else_northway",
                "biscuit_alone", "kartell_love"
        });

        styleToSongs.put("overlay", new String[] {
                "else_zephyr", "moonrise", "manganas_day_by_day",
                "kartell_turn_over", "claptone"
        });

        // Seven IDs, positions 0 to 6. touch_me at position 6 is also the last entry of blocky,
        // and appears in diamond and doisneau too.
        styleToSongs.put("gopro", new String[] {
                "sulu_archipelago", "else_zephyr",
                "moonrise", "long_days_hot_nights",
                "maxamillion", "fonk", "touch_me"
        });

        styleToSongs.put("stopmo", new String[] {
                "manganas_day_by_day", "else_zephyr",
                "say_the_words", "bubbles"
        });

        styleToSongs.put("blocky", new String[] {
                "else_ariane", "else_zephyr",
                "sulu_archipelago", "kartell_turn_over",
                "manganas_electricity", "long_days_hot_nights",
                "kartell_love", "touch_me"
        });

        styleToSongs.put("simple", new String[] {
                "moonrise", "ukulele", "claptone",
                "manganas_sally", "maxamillion",
                "solar_mountain"
        });

        // Six IDs. bust_this and recycle at positions 5 and 4 appear in no other style list, and
        // passionate_actions at position 3 appears elsewhere only in throw.
        styleToSongs.put("glide", new String[] {
                "else_ariane", "manganas_day_by_day",
                "kartell_two_step", "passionate_actions",
                "recycle", "bust_this"
        });

        styleToSongs.put("filmburns", new String[] {
                "moonrise", "manganas_day_by_day",
                "glimmer", "ukulele",
                "illuminate", "my_heart",
                "marvel", "big_screen_girl"
        });

        styleToSongs.put("bold", new String[] {
                "moonrise", "manganas_day_by_day",
                "ukulele", "claptone",
                "rocksteady", "solar_mountain",
                "skrimix"
        });

        styleToSongs.put("picnic", new String[] {
                "ukulele", "manganas_day_by_day",
                "manganas_sally",
                "bergsgatan", "affairs_heart",
                "big_screen_girl"
        });

        styleToSongs.put("lightpanes", new String[] {
                "ukulele", "manganas_day_by_day",
                "moonrise", "glimmer",
                "sulu_archipelago", "bergsgatan",
                "big_screen_girl"
        });

        styleToSongs.put("bouncy", new String[] {
                "else_ariane", "ukulele",
                "toupie", "talons_aiguilles",
                "tramp"
        });

        styleToSongs.put("split", new String[] {
                "else_zephyr", "else_ariane", "crazy_baby",
                "glitter", "solar_mountain", "affairs_heart"
        });

        styleToSongs.put("donotblink", new String[] {
                "else_zephyr", "sulu_archipelago",
                "shake", "ukulele", "delic"
        });

        styleToSongs.put("diamond", new String[] {
                "else_ariane", "sulu_archipelago",
                "lexblends", "lala_love",
                "touch_me", "solar_mountain",
                "pangea"
        });

        // The four season styles share chess, exotic_beat, solar_mountain and my_heart as their
        // last four IDs. Winter and spring hold the same six IDs with the first two swapped, so
        // position 0 gives ukulele for winter and manganas_day_by_day for spring.
        styleToSongs.put("seasons_winter", new String[] {
                "ukulele", "manganas_day_by_day",
                "chess", "exotic_beat",
                "solar_mountain", "my_heart"
        });

        styleToSongs.put("seasons_spring", new String[] {
                "manganas_day_by_day", "ukulele",
                "chess", "exotic_beat",
                "solar_mountain", "my_heart"
        });

        // Seven IDs where the other seasons hold six, so position 6 is valid only for summer,
        // returning my_heart; in the others, my_heart sits at position 5.
        styleToSongs.put("seasons_summer", new String[] {
                "sulu_archipelago", "else_ariane",
                "manganas_sally", "chess",
                "exotic_beat", "solar_mountain",
                "my_heart"
        });
        // Differs from winter only in the first two slots: moonrise then ukulele, where winter has
        // ukulele then manganas_day_by_day.
        styleToSongs.put("seasons_autumn", new String[] {
                "moonrise", "ukulele",
                "chess", "exotic_beat",
                "solar_mountain", "my_heart"
        });

        styleToSongs.put("swift", new String[] {
                "else_ariane", "moonrise",
                "glimmer", "amanditek",
                "tomorrow_again", "solar_mountain",
                "affairs_heart"
        });

        // Ten IDs, tied with palette for the longest style list, so positions 0 to 9 are valid.
        styleToSongs.put("doisneau", new String[] {
                "moonrise", "ukulele",
                "illuminate", "glimmer",
                "my_heart", "lala_love",
                "touch_me", "glitter",
                "rocksteady", "toupie"
        });

        styleToSongs.put("palette", new String[] {
                "manganas_day_by_day", "ukulele",
                "arpette", "sandy_shoes",
                "my_heart", "delic",
                "rust", "glitter",
                "toupie", "solar_mountain"
        });

        styleToSongs.put("kinetic", new String[] {
                "else_zephyr", "sulu_archipelago",
                "bergsgatan", "lala_love",
                "solar_mountain"
        });

        styleToSongs.put("throw", new String[] {
                "manganas_day_by_day", "ukulele",
                "pangea", "big_screen_girl",
                "passionate_actions", "rust",
                "donut", "shake"
        });

        // Five IDs, positions 0 to 4. my_world at position 4 appears in no other style list.
        styleToSongs.put("origami", new String[] {
                "ukulele", "sulu_archipelago",
                "solar_mountain", "affairs_heart",
                "my_world"
        });

        // The map holds thirty styles, and because it is a LinkedHashMap, keySet() lists them in
        // the order put above, from debug through origami.
        return styleToSongs;
    }

    /**
     * Builds the song table that every genre and style ID resolves against. Each entry is an
     * anonymous SongModel subclass whose instance initializer sets album, artist, artwork_url,
     * title, preview_url, duration, metas_url and unique_id. The key passed to put always matches
     * the unique_id set inside, and no key repeats; a repeated key would make put replace the
     * earlier entry silently. Insertion order here is the order values() returns, and it does not
     * follow genre grouping.
     */
    private static LinkedHashMap<String, SongModel> allocateSongs() {
        LinkedHashMap<String, SongModel> songs = new LinkedHashMap<>();

        songs.put("biscuit_midnight", new SongModel() {{
            this.album = "Petit Biscuit";
            this.artist = "Petit Biscuit";
            this.artwork_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Midnight_Sky200.jpg";
            this.title = "Midnight Sky";
            this.preview_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Midnight_Sky.mp3";
            this.duration = 278;
            this.metas_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Midnight_Sky.metas";
            this.unique_id = "biscuit_midnight";
        }});

        songs.put("biscuit_alone", new SongModel() {{
            this.album = "Petit Biscuit";
            this.artist = "Petit Biscuit";
            this.artwork_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Alone200.jpg";
            this.title = "Alone";
            this.preview_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Alone.mp3";
            this.duration = 273;
            this.metas_url = "http://media-cdn.example/music/New/Petit_Biscuit_-_Alone.metas";
            this.unique_id = "biscuit_alone";
        }});

        songs.put("maxamillion", new SongModel() {{
            this.album = "Maxamillion";
            this.artist = "Maxamillion";
            this.artwork_url = "http://media-cdn.example/music/New/Maxamillion_-_Power_of_My_Melodies_(feat_Kalina)200.jpg";
            this.title = "Power Of My Melodies (feat. Kalina)";
            this.preview_url = "http://media-cdn.example/music/New/Maxamillion_-_Power_of_My_Melodies_(feat_Kalina)_trimmed_in.mp3";
            this.duration = 238;
            this.metas_url = "http://media-cdn.example/music/New/Maxamillion_-_Power_of_My_Melodies_(feat_Kalina)_trimmed_in.metas";
            this.unique_id = "maxamillion";
        }});

        songs.put("glimmer", new SongModel() {{
            this.album = "Glimmer Of Blooms";
            this.artist = "Glimmer Of Blooms";
            this.artwork_url = "http://media-cdn.example/music/New/Glimmer_Of_Blooms_-_Take_My_hand200.jpg";
            this.title = "Take My Hand";
            this.preview_url = "http://media-cdn.example/music/New/Glimmer_Of_Blooms_-_Take_My_hand_trimmed_in.mp3";
            this.duration = 195;
            this.metas_url = "http://media-cdn.example/music/New/Glimmer_Of_Blooms_-_Take_My_hand_trimmed_in.metas";
            this.unique_id = "glimmer";
        }});

        songs.put("else_ariane", new SongModel() {{
            this.album = "Else";
            this.artist = "Else";
            this.artwork_url = "http://media-cdn.example/music/New/Else_-_Ariane200.jpg";
            this.title = "Ariane";
            this.preview_url = "http://media-cdn.example/music/New/Else_-_Ariane.mp3";
            this.duration = 251;
            this.metas_url = "http://media-cdn.example/music/New/Else_-_Ariane.metas";
            this.unique_id = "else_ariane";
        }});

        songs.put("else_northway", new SongModel() {{
            this.album = "Else";
            this.artist = "Else";
            this.artwork_url = "http://media-cdn.example/music/New/Else_-_Northway200.jpg";
            this.title = "Northway";
            this.preview_url = "http://media-cdn.example/music/New/Else_-_Northway.mp3";
            this.duration = 258;
            this.metas_url = "http://media-cdn.example/music/New/Else_-_Northway.metas";
            this.unique_id = "else_northway";
        }});

        // Unlike most entries, the artwork, preview and metas fields here are bare file names with
        // no scheme or host; sulu_archipelago, manganas_day_by_day and ragtime follow the same
        // pattern. Code that reads these fields receives both forms from the same table, so it
        // cannot assume every value starts with a scheme.
        songs.put("else_zephyr", new SongModel() {{
            this.album = "Else";
            this.artist = "Else";
            this.artwork_url = "Else_-_Zephyr200.jpg";
            this.title = "Zephyr";
            this.preview_url = "Else_-_Zephyr_trimmed_in.mp3";
            this.duration = 179;
            this.metas_url = "Else_-_Zephyr_trimmed_in.metas";
            this.unique_id = "else_zephyr";
        }});

        songs.put("moonrise", new SongModel() {{
            this.album = "Zimmer";
            this.artist = "Zimmer";
            this.artwork_url = "http://media-cdn.example/music/New/Zimmer_-_Moonrise200.jpg";
            this.title = "Moonrise";
            this.preview_url = "http://media-cdn.example/music/New/Zimmer_-_Moonrise.mp3";
            this.duration = 242;
            this.metas_url = "http://media-cdn.example/music/New/Zimmer_-_Moonrise.metas";
            this.unique_id = "moonrise";
        }});




        // Another entry with bare file names. Its artist string holds a non-ASCII letter, so the
        // source must be compiled with an encoding that keeps that character intact.
        songs.put("sulu_archipelago", new SongModel() {{
            this.album = "Sulu Archipelago";
            this.artist = "Besnine & Raphaël";
            this.artwork_url = "Besnine_and_Raphael_-_Sulu_Archipelago200.jpg";
            this.title = "Sulu Archipelago";
            this.preview_url = "Besnine_and_Raphael_-_Sulu_Archipelago_trimmed_in.mp3";
            this.duration = 176;
            this.metas_url = "Besnine_and_Raphael_-_Sulu_Archipelago_trimmed_in.metas";
            this.unique_id = "sulu_archipelago";
        }});


        songs.put("illuminate", new SongModel() {{
            this.album = "Illuminate";
            this.artist = "LUUUL";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/LUUUL200.jpg";
            this.title = "Illuminate (ft Amanda Roi)";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/LUUUL_-_Illuminate_(ft_Amanda_Roi).mp3";
            // Entries above give duration as whole-number int literals such as 278, while from
            // here on float literals like 249.76494f are used; both forms compile only because the
            // duration field accepts a float, the int values being widened.
            this.duration = 249.76494f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/LUUUL_-_Illuminate_(ft_Amanda_Roi).metas";
            this.unique_id = "illuminate";
        }});
        songs.put("romance", new SongModel() {{
            this.album = "Romance";
            this.artist = "DGTO";
            this.artwork_url = "http://media-cdn.example/music/Deep-House/DGTO200.jpg";
            this.title = "Romance";
            this.preview_url = "http://media-cdn.example/music/Deep-House/DGTO_Romance.mp3";
            this.duration = 239.5745f;
            this.metas_url = "http://media-cdn.example/music/Deep-House/DGTO_Romance.metas";
            this.unique_id = "romance";
        }});
        songs.put("manganas_electricity", new SongModel() {{
            this.album = "Manganas Garden - EP";
            this.artist = "Manganas Garden";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden200.jpg";
            this.title = "Electricity";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden_-_Electricity.mp3";
            this.duration = 209.91537f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden_-_Electricity.metas";
            this.unique_id = "manganas_electricity";
        }});
        songs.put("manganas_sally", new SongModel() {{
            this.album = "Manganas Garden - EP";
            this.artist = "Manganas Garden";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden200.jpg";
            this.title = "Sally";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden_-_Sally.mp3";
            this.duration = 200.68925f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Manganas_Garden_-_Sally.metas";
            this.unique_id = "manganas_sally";
        }});
        // Appears in fourteen style lists, including debug and bench, so any change to these field
        // values changes what those styles resolve to; its URL fields are bare file names.
        songs.put("manganas_day_by_day", new SongModel() {{
            this.album = "Manganas Garden - EP";
            this.artist = "Manganas Garden";
            this.artwork_url = "Manganas_Garden200.jpg";
            this.title = "Day by Day";
            this.preview_url = "Manganas_Garden_-_Day_by_Day.mp3";
            this.duration = 232.12062f;
            this.metas_url = "Manganas_Garden_-_Day_by_Day.metas";
            this.unique_id = "manganas_day_by_day";
        }});
        songs.put("claptone", new SongModel() {{
            this.album = "No Eyes";
            this.artist = "Claptone";
            this.artwork_url = "http://media-cdn.example/music/Deep-House/Claptone_-_No_Eyes200.jpg";
            this.title = "No Eyes feat. Jaw";
            this.preview_url = "http://media-cdn.example/music/Deep-House/Claptone_-_No_Eyes_trimmed_in.mp3";
            this.duration = 369.59232f;
            this.metas_url = "http://media-cdn.example/music/Deep-House/Claptone_-_No_Eyes_trimmed_in.metas";
            this.unique_id = "claptone";
        }});
        songs.put("kartell_love", new SongModel() {{
            this.album = "Riviera";
            this.artist = "Kartell";
            this.artwork_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Riviera200.jpg";
            this.title = "Cost of Love";
            this.preview_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Cost_Of_Love_trimmed_in.mp3";
            this.duration = 193.0592f;
            this.metas_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Cost_Of_Love_trimmed_in.metas";
            this.unique_id = "kartell_love";
        }});
        // kartell_love, kartell_pantera and kartell_two_step all share one artwork URL, so their
        // records differ only in title, duration and the preview and metas URLs.
        songs.put("kartell_pantera", new SongModel() {{
            this.album = "Riviera";
            this.artist = "Kartell";
            this.artwork_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Riviera200.jpg";
            this.title = "Pantera";
            this.preview_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Pantera_trimmed_in.mp3";
            this.duration = 190.944f;
            this.metas_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Pantera_trimmed_in.metas";
            this.unique_id = "kartell_pantera";
        }});
        songs.put("kartell_two_step", new SongModel() {{
            this.album = "Riviera";
            this.artist = "Kartell";
            this.artwork_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Riviera200.jpg";
            this.title = "Two Step";
            this.preview_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Two_Step.mp3";
            this.duration = 212.04f;
            this.metas_url = "http://media-cdn.example/music/Deep-House/Kartell_-_Two_Step.metas";
            this.unique_id = "kartell_two_step";
        }});
        songs.put("say_the_words", new SongModel() {{
            this.album = "Say The Words To You";
            this.artist = "James Curd & Luke Million";
            this.artwork_url = "http://media-cdn.example/music/Disco-Dance/James_Curd_&_Luke_Million_-_Say_The_Words_To_You200.jpg";
            this.title = "Say The Words To You";
            this.preview_url = "http://media-cdn.example/music/Disco-Dance/James_Curd_&_Luke_Million_-_Say_The_Words_To_You_trimmed_in.mp3";
            this.duration = 348.97687f;
            this.metas_url = "http://media-cdn.example/music/Disco-Dance/James_Curd_&_Luke_Million_-_Say_The_Words_To_You_trimmed_in.metas";
            this.unique_id = "say_the_words";
        }});
        // Shares album and artist with the three Kartell entries above, but its artwork sits under
        // a different folder path; kartell_riviera appears only in the dance genre and in no style
        // list.
        songs.put("kartell_riviera", new SongModel() {{
            this.album = "Riviera";
            this.artist = "Kartell";
            this.artwork_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Riviera200.jpg";
            this.title = "Riviera";
            this.preview_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Riviera_trimmed_in.mp3";
            this.duration = 311.64f;
            this.metas_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Riviera_trimmed_in.metas";
            this.unique_id = "kartell_riviera";
        }});
        songs.put("kartell_turn_over", new SongModel() {{
            this.album = "Sapphire";
            this.artist = "Kartell";
            this.artwork_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Sapphire200.jpg";
            this.title = "Turn Over";
            this.preview_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Turn_Over.mp3";
            this.duration = 245.90869f;
            this.metas_url = "http://media-cdn.example/music/Disco-Dance/Kartell_-_Turn_Over.metas";
            this.unique_id = "kartell_turn_over";
        }});
        songs.put("long_days_hot_nights", new SongModel() {{
            this.album = "Long Days Hot Nights Remixes";
            this.artist = "Sirens of Lesbos";
            this.artwork_url = "http://media-cdn.example/music/Disco-Dance/Sirens_Of_Lesbos_-_Long_Days_Hot_Nights_(Claptone-Remix)200.jpg";
            this.title = "Long Days Hot Nights (Claptone Remix)";
            this.preview_url = "http://media-cdn.example/music/Disco-Dance/Sirens_Of_Lesbos_-_Long_Days_Hot_Nights_(Claptone-Remix)_trimmed_in.mp3";
            this.duration = 333.6f;
            this.metas_url = "http://media-cdn.example/music/Disco-Dance/Sirens_Of_Lesbos_-_Long_Days_Hot_Nights_(Claptone-Remix)_trimmed_in.metas";
            this.unique_id = "long_days_hot_nights";
        }});
        songs.put("bubbles", new SongModel() {{
            this.album = "The Thing";
            this.artist = "Nils Penner";
            this.artwork_url = "http://media-cdn.example/music/Disco-Dance/Nils_Penner_-_Bubbles200.jpg";
            this.title = "Bubbles";
            this.preview_url = "http://media-cdn.example/music/Disco-Dance/Nils_Penner_-_Bubbles_trimmed_in.mp3";
            this.duration = 317.38913f;
            this.metas_url = "http://media-cdn.example/music/Disco-Dance/Nils_Penner_-_Bubbles_trimmed_in.metas";
            this.unique_id = "bubbles";
        }});
        // Named by fifteen of the thirty style lists, more than any other song, so renaming this
        // key or removing the entry would make getOfflineSongForAStyle return null for every
        // position holding it.
        songs.put("ukulele", new SongModel() {{
            this.album = "Optimistic Acoustic Ukulele";
            this.artist = "Akashic Records";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Akashic200.jpg";
            this.title = "Feel Good Acoustic Ukulele";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Akashic_Records_-_Feel_Good_Acoustic_Ukulele.mp3";
            this.duration = 213.02856f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Akashic_Records_-_Feel_Good_Acoustic_Ukulele.metas";
            this.unique_id = "ukulele";
        }});
        songs.put("marvel", new SongModel() {{
            this.album = "See U";
            this.artist = "Antony Raijekov";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Antony_Raijekov200.jpg";
            this.title = "When Waves Trying to Catch a Marvel";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Antony_Raijekov_-_When_Waves_Trying_to_Catch_a_Marvel.mp3";
            this.duration = 220.05551f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Antony_Raijekov_-_When_Waves_Trying_to_Catch_a_Marvel.metas";
            this.unique_id = "marvel";
        }});
        songs.put("coal_train", new SongModel() {{
            this.album = "Between Light And Shadow";
            this.artist = "Triplexity";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Triplexity200.jpg";
            this.title = "Coal Train";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Triplexity_-_Coal_Train.mp3";
            this.duration = 359.1837f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Triplexity_-_Coal_Train.metas";
            this.unique_id = "coal_train";
        }});
        songs.put("lexblends", new SongModel() {{
            this.album = "Non Profit Beats";
            this.artist = "Lexblends";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Lexblends200.jpg";
            this.title = "Radioactive Remix - Large Pro";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/Lexblends_-_Radioactive_Remix_-_Large_Pro.mp3";
            this.duration = 203.04979f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/Lexblends_-_Radioactive_Remix_-_Large_Pro.metas";
            this.unique_id = "lexblends";
        }});
        songs.put("bust_this", new SongModel() {{
            this.album = "Community Service";
            this.artist = "Professor Kliq";
            this.artwork_url = "http://media-cdn.example/music/Electro/Kliq1200.jpg";
            this.title = "Bust This Bust That";
            this.preview_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Bust_This_Bust_That.mp3";
            this.duration = 268.64328f;
            this.metas_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Bust_This_Bust_That.metas";
            this.unique_id = "bust_this";
        }});
        songs.put("pangea", new SongModel() {{
            this.album = "Community Service II";
            this.artist = "Professor Kliq";
            this.artwork_url = "http://media-cdn.example/music/Electro/Kliq2200.jpg";
            this.title = "Pangea";
            this.preview_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Pangea.mp3";
            this.duration = 267.02368f;
            this.metas_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Pangea.metas";
            this.unique_id = "pangea";
        }});
        songs.put("tomorrow_again", new SongModel() {{
            this.album = "Whersmydope";
            this.artist = "Whersmydope";
            this.artwork_url = "http://media-cdn.example/music/Electro/Wheresmydope200.jpg";
            this.title = "And Tomorrow Again";
            this.preview_url = "http://media-cdn.example/music/Electro/Whersmydope_-_And_tomorrow_again.mp3";
            this.duration = 193.85469f;
            this.metas_url = "http://media-cdn.example/music/Electro/Whersmydope_-_And_tomorrow_again.metas";
            this.unique_id = "tomorrow_again";
        }});
        songs.put("fonk", new SongModel() {{
            this.album = "Whersmydope";
            this.artist = "Whersmydope";
            this.artwork_url = "http://media-cdn.example/music/Electro/Wheresmydope200.jpg";
            this.title = "Fonk'off";
            this.preview_url = "http://media-cdn.example/music/Electro/Whersmydope_-_Fonk_off_trimmed_in.mp3";
            this.duration = 172.48163f;
            this.metas_url = "http://media-cdn.example/music/Electro/Whersmydope_-_Fonk_off_trimmed_in.metas";
            this.unique_id = "fonk";
        }});
        // Named by twelve style lists, among them all four seasons, where it always sits at
        // position 4.
        songs.put("solar_mountain", new SongModel() {{
            this.album = "Whersmydope";
            this.artist = "Whersmydope";
            this.artwork_url = "http://media-cdn.example/music/Electro/Wheresmydope200.jpg";
            this.title = "Solar mountain";
            this.preview_url = "http://media-cdn.example/music/Electro/Whersmydope_-_Solar_mountain_trimmed_in.mp3";
            this.duration = 190.152f;
            this.metas_url = "http://media-cdn.example/music/Electro/Whersmydope_-_Solar_mountain_trimmed_in.metas";
            this.unique_id = "solar_mountain";
        }});
        songs.put("bergsgatan", new SongModel() {{
            this.album = "Things EP";
            this.artist = "Emerald Park";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Emerald200.jpg";
            this.title = "Bergsgatan";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Emerald_Park_-_Bergsgatan.mp3";
            this.duration = 265.50858f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Emerald_Park_-_Bergsgatan.metas";
            this.unique_id = "bergsgatan";
        }});
        songs.put("babylon_bridges", new SongModel() {{
            this.album = "Colossus";
            this.artist = "The Monster Brothers";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Monster200.jpg";
            this.title = "Babylon Bridges";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/The_monster_Brothers_-_Babylon_Bridges.mp3";
            this.duration = 241.3453f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/The_monster_Brothers_-_Babylon_Bridges.metas";
            this.unique_id = "babylon_bridges";
        }});
        songs.put("my_world", new SongModel() {{
            this.album = "Season One";
            this.artist = "We are FM";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/We_are_FM200.jpg";
            this.title = "My World";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/We_are_FM_-_My_World.mp3";
            this.duration = 202.86694f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/We_are_FM_-_My_World.metas";
            this.unique_id = "my_world";
        }});
        // Position 0 of lumiere, so lumiere with position 0 returns this entry, whose URL fields
        // are bare file names rather than full URLs.
        songs.put("ragtime", new SongModel() {{
            this.album = "Silent Movie Ragtime Piano";
            this.artist = "Akashic Records";
            this.artwork_url = "Ragtime200.jpg";
            this.title = "Old Movie Ragtime Piano";
            this.preview_url = "Akashic_Records_-_Old_Movie_Ragtime_Piano.mp3";
            this.duration = 72.045715f;
            this.metas_url = "Akashic_Records_-_Old_Movie_Ragtime_Piano.metas";
            this.unique_id = "ragtime";
        }});
        songs.put("affairs_heart", new SongModel() {{
            this.album = "Live at the Social";
            this.artist = "Conway Hambone";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/conway200.jpg";
            this.title = "Affairs of a Heart";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/Conway_Hambone_-_Flog_it.mp3";
            this.duration = 143.80408f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/Conway_Hambone_-_Flog_it.metas";
            this.unique_id = "affairs_heart";
        }});
        songs.put("skrimix", new SongModel() {{
            this.album = "Mix album";
            this.artist = "Jaumesv";
            this.artwork_url = "http://media-cdn.example/music/Electro/jaumesv200.jpg";
            this.title = "SkrimiX";
            this.preview_url = "http://media-cdn.example/music/Electro/Jaumesv_-_SkrimiX.mp3";
            this.duration = 188.76082f;
            this.metas_url = "http://media-cdn.example/music/Electro/Jaumesv_-_SkrimiX.metas";
            this.unique_id = "skrimix";
        }});
        songs.put("tramp", new SongModel() {{
            this.album = "Tramp";
            this.artist = "Kassy Key & the Raindoggs";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/kassykey200.jpg";
            this.title = "Tramp";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Kassy_Key_-_Tramp.mp3";
            this.duration = 172.82613f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Kassy_Key_-_Tramp.metas";
            this.unique_id = "tramp";
        }});
        songs.put("talons_aiguilles", new SongModel() {{
            this.album = "Sans gene ni oxygene";
            this.artist = "Law'";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/law200.jpg";
            this.title = "Talons aiguilles";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/Law_-_Talons_aiguilles.mp3";
            this.duration = 179.56572f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/Law_-_Talons_aiguilles.metas";
            this.unique_id = "talons_aiguilles";
        }});
        songs.put("rust", new SongModel() {{
            this.album = "Rust";
            this.artist = "No; Really";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/noreally200.jpg";
            this.title = "Rust";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/No_Really_-_Rust.mp3";
            this.duration = 151.43184f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/No_Really_-_Rust.metas";
            this.unique_id = "rust";
        }});
        songs.put("all_you_know", new SongModel() {{
            this.album = "Homeless";
            this.artist = "Quietly Concerned";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/quietly200.jpg";
            this.title = "All You Know";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/Quietly_Concerned_-_All_You_Know.mp3";
            this.duration = 274.20734f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/Quietly_Concerned_-_All_You_Know.metas";
            this.unique_id = "all_you_know";
        }});
        songs.put("big_screen_girl", new SongModel() {{
            this.album = "Who I am";
            this.artist = "Sarah King";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/sarahking200.jpg";
            this.title = "Big screen girl";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Sarah_King_-_Big_screen_girl.mp3";
            this.duration = 191.86938f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Sarah_King_-_Big_screen_girl.metas";
            this.unique_id = "big_screen_girl";
        }});
        songs.put("let_me_go", new SongModel() {{
            this.album = "Your Reality";
            this.artist = "STEEP";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/STEEP_-_Let_Me_Go200.jpg";
            this.title = "Let Me Go";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/STEEP_-_Let_Me_Go.mp3";
            this.duration = 129.38449f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/STEEP_-_Let_Me_Go.metas";
            this.unique_id = "let_me_go";
        }});
        songs.put("amanditek", new SongModel() {{
            this.album = "Anitek Instrumentals Vol. 4";
            this.artist = "Anitek";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_Instrumentals_Vol.4200.jpg";
            this.title = "Amanditek";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_-_Amanditek.mp3";
            this.duration = 153.65225f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_-_Amanditek.metas";
            this.unique_id = "amanditek";
        }});
        songs.put("chess", new SongModel() {{
            this.album = "Anitek Instrumentals Vol. 4";
            this.artist = "Anitek";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_Instrumentals_Vol.4200.jpg";
            this.title = "Chess";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_-_Chess.mp3";
            this.duration = 141.11346f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Anitek_-_Chess.metas";
            this.unique_id = "chess";
        }});
        songs.put("arpette", new SongModel() {{
            this.album = "Jazzymute - 1";
            this.artist = "Jazzymute";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_1200.jpg";
            this.title = "Arpette";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_-_Arpette.mp3";
            this.duration = 183.53633f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_-_Arpette.metas";
            this.unique_id = "arpette";
        }});
        songs.put("my_heart", new SongModel() {{
            this.album = "Explore The";
            this.artist = "Tymono";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Tymono_Explore_The200.jpg";
            this.title = "My Heart";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Tymono_-_My_heart.mp3";
            this.duration = 195.05632f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Tymono_-_My_heart.metas";
            this.unique_id = "my_heart";
        }});
        songs.put("hoodstars", new SongModel() {{
            this.album = "Prepare For Glory";
            this.artist = "Cartel";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Cartel_Prepare_For_Glory200.jpg";
            this.title = "Certified Hoodstars by G-Kid feat. Stack Bundles";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/Cartel_-_Certified_Hoodstars_by_G-Kid_featuring_Stack_Bundles.mp3";
            this.duration = 207.20326f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/Cartel_-_Certified_Hoodstars_by_G-Kid_featuring_Stack_Bundles.metas";
            this.unique_id = "hoodstars";
        }});
        songs.put("lala_love", new SongModel() {{
            this.album = "Integration";
            this.artist = "Kellee Maize";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Kellee_Maize_Integration200.jpg";
            this.title = "Lala Love";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/Kellee_Maize_-_Lala_Love.mp3";
            this.duration = 265.22122f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/Kellee_Maize_-_Lala_Love.metas";
            this.unique_id = "lala_love";
        }});
        // Holds the smallest duration value in the table and appears only in the hiphop genre,
        // never in a style list.
        songs.put("melodios", new SongModel() {{
            this.album = "Underground Collective";
            this.artist = "The Underground Collective";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Underground_Collective200.jpg";
            this.title = "Melodios Harmonics";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Melodios_Harmonics.mp3";
            this.duration = 68.04898f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Melodios_Harmonics.metas";
            this.unique_id = "melodios";
        }});
        songs.put("passionate_actions", new SongModel() {{
            this.album = "Underground Collective";
            this.artist = "The Underground Collective";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Underground_Collective200.jpg";
            this.title = "Passionate Actions";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Passionate_Actions.mp3";
            this.duration = 131.52654f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Passionate_Actions.metas";
            this.unique_id = "passionate_actions";
        }});
        songs.put("recycle", new SongModel() {{
            this.album = "Underground Collective";
            this.artist = "The Underground Collective";
            this.artwork_url = "http://media-cdn.example/music/Hip-Hop/Underground_Collective200.jpg";
            this.title = "Recycle and Rise";
            this.preview_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Recycle_and_Rise.mp3";
            this.duration = 101.198364f;
            this.metas_url = "http://media-cdn.example/music/Hip-Hop/The_Underground_Collective_-_Recycle_and_Rise.metas";
            this.unique_id = "recycle";
        }});
        // Key and unique_id are both the capital string "BN"; since map lookups use equals, "bn"
        // would not find this entry.
        songs.put("BN", new SongModel() {{
            this.album = "Crossing over the Scene";
            this.artist = "Cyborgjeff";
            this.artwork_url = "http://media-cdn.example/music/Electro/Cyborgjeff_Crossing_Over_the_Scene200.jpg";
            this.title = "BN chocolate flavour";
            this.preview_url = "http://media-cdn.example/music/Electro/Cyborgjeff_-_BN_chocolate_flavour.mp3";
            this.duration = 218.59265f;
            this.metas_url = "http://media-cdn.example/music/Electro/Cyborgjeff_-_BN_chocolate_flavour.metas";
            this.unique_id = "BN";
        }});
        songs.put("shake", new SongModel() {{
            this.album = "Don't Forget Me";
            this.artist = "GregCoccettA";
            this.artwork_url = "http://media-cdn.example/music/Electro/GregCoccettA_Dont_forget_me200.jpg";
            this.title = "Shake It... Don't Break It";
            this.preview_url = "http://media-cdn.example/music/Electro/GregCoccettA_-_GregCoccettA_-_Shake_It.mp3";
            this.duration = 283.84653f;
            this.metas_url = "http://media-cdn.example/music/Electro/GregCoccettA_-_GregCoccettA_-_Shake_It.metas";
            this.unique_id = "shake";
        }});
        songs.put("touch_me", new SongModel() {{
            this.album = "Community Service II";
            this.artist = "Professor Kliq";
            this.artwork_url = "http://media-cdn.example/music/Electro/Professor_Kliq_Community_service200.jpg";
            this.title = "Touch Me";
            this.preview_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Touch_Me.mp3";
            this.duration = 368.56165f;
            this.metas_url = "http://media-cdn.example/music/Electro/Professor_Kliq_-_Touch_Me.metas";
            this.unique_id = "touch_me";
        }});
        songs.put("sandy_shoes", new SongModel() {{
            this.album = "Rachel";
            this.artist = "Fading Autumn";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/Fading_Autumn_Rachel200.jpg";
            this.title = "Sandy Shoes";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/Fading_Autumn_-_Sandy_Shoes.mp3";
            this.duration = 142.60245f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/Fading_Autumn_-_Sandy_Shoes.metas";
            this.unique_id = "sandy_shoes";
        }});
        songs.put("inertia", new SongModel() {{
            this.album = "Not quite connected";
            this.artist = "Josh Woodward";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Josh_Woodward_Not_quite_connected200.jpg";
            this.title = "Inertia";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Josh_Woodward_-_Inertia.mp3";
            this.duration = 177.0057f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Josh_Woodward_-_Inertia.metas";
            this.unique_id = "inertia";
        }});
        songs.put("glitter", new SongModel() {{
            this.album = "Best Of";
            this.artist = "Juanitos";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_Best_Of200.jpg";
            this.title = "Glitter Bomb";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Glitter_Bomb.mp3";
            this.duration = 156.31674f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Glitter_Bomb.metas";
            this.unique_id = "glitter";
        }});
        songs.put("delic", new SongModel() {{
            this.album = "Best Of";
            this.artist = "Juanitos";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_Best_Of200.jpg";
            this.title = "Sai K Delic Party";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Sai-k-delic_Party.mp3";
            this.duration = 161.1755f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Sai-k-delic_Party.metas";
            this.unique_id = "delic";
        }});
        songs.put("exotic_beat", new SongModel() {{
            this.album = "Best Of";
            this.artist = "Juanitos";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_Best_Of200.jpg";
            this.title = "Super Exotic 60s Beat";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Super_Exotic_60_s_Beat.mp3";
            this.duration = 157.33551f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Juanitos_-_Super_Exotic_60_s_Beat.metas";
            this.unique_id = "exotic_beat";
        }});
        songs.put("deep_sea", new SongModel() {{
            this.album = "PondLife Fiasco";
            this.artist = "Heifervescent";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Heifervescent_PondLife_Fiasco200.jpg";
            this.title = "Deep Sea Diver";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Heifervescent_-_Deep_Sea_Diver.mp3";
            this.duration = 224.02612f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Heifervescent_-_Deep_Sea_Diver.metas";
            this.unique_id = "deep_sea";
        }});
        songs.put("down_city", new SongModel() {{
            this.album = "Down in the City";
            this.artist = "Houdini";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Down_in_the_City200.jpg";
            this.title = "Down in the City";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Roadshow_-_Down_in_the_City.mp3";
            this.duration = 231.47102f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Roadshow_-_Down_in_the_City.metas";
            this.unique_id = "down_city";
        }});
        songs.put("rocksteady", new SongModel() {{
            this.album = "Down in the City";
            this.artist = "Houdini";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Down_in_the_City200.jpg";
            this.title = "Rocksteady";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Roadshow_-_Rocksteady.mp3";
            this.duration = 244.34938f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Houdini_Roadshow_-_Rocksteady.metas";
            this.unique_id = "rocksteady";
        }});
        songs.put("donut", new SongModel() {{
            this.album = "Core Sample";
            this.artist = "Sinkhole";
            this.artwork_url = "http://media-cdn.example/music/Indie_Rock/Sinkhole_Core_Sample200.jpg";
            this.title = "Donut";
            this.preview_url = "http://media-cdn.example/music/Indie_Rock/Sinkhole_-_Donut.mp3";
            this.duration = 132.0751f;
            this.metas_url = "http://media-cdn.example/music/Indie_Rock/Sinkhole_-_Donut.metas";
            this.unique_id = "donut";
        }});
        songs.put("maple_rag", new SongModel() {{
            this.album = "Maple Leaf Rag";
            this.artist = "Akashic Records";
            this.artwork_url = "http://media-cdn.example/music/Vintage/Akashic_Maple_Leaf_Silent_Film200.jpg";
            this.title = "Maple Leaf Rag (Untuned Saloon Piano)";
            this.preview_url = "http://media-cdn.example/music/Vintage/Akashic_Records_-_Maple_Leaf_Rag__Untuned_Saloon_Piano_.mp3";
            this.duration = 165.04163f;
            this.metas_url = "http://media-cdn.example/music/Vintage/Akashic_Records_-_Maple_Leaf_Rag__Untuned_Saloon_Piano_.metas";
            this.unique_id = "maple_rag";
        }});
        songs.put("after_sex", new SongModel() {{
            this.album = "Electromenager";
            this.artist = "Ogg Vorbis";
            this.artwork_url = "http://media-cdn.example/music/Vintage/Ogg_Vorbis_Electromenager200.jpg";
            this.title = "Malbak After Sex";
            this.preview_url = "http://media-cdn.example/music/Vintage/Ogg_Vorbis_-_Malbak_After_Sex.mp3";
            this.duration = 141.97551f;
            this.metas_url = "http://media-cdn.example/music/Vintage/Ogg_Vorbis_-_Malbak_After_Sex.metas";
            this.unique_id = "after_sex";
        }});
        // Listed in the lumiere, bouncy, doisneau and palette styles, and in the chillout genre;
        // it shares album and artwork with arpette.
        songs.put("toupie", new SongModel() {{
            this.album = "Jazzymute - 1";
            this.artist = "Jazzymute";
            this.artwork_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_1200.jpg";
            this.title = "La toupie";
            this.preview_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_-_La_toupie.mp3";
            this.duration = 186.27919f;
            this.metas_url = "http://media-cdn.example/music/Chillout_Jazz_World/Jazzymute_-_La_toupie.metas";
            this.unique_id = "toupie";
        }});
        songs.put("crazy_baby", new SongModel() {{
            this.album = "Carly Dee Music";
            this.artist = "Carly Dee Music";
            this.artwork_url = "http://media-cdn.example/music/Pop_Folk/crazybaby200.jpg";
            this.title = "Crazy Baby; Insane";
            this.preview_url = "http://media-cdn.example/music/Pop_Folk/crazybaby.mp3";
            this.duration = 183.37962f;
            this.metas_url = "http://media-cdn.example/music/Pop_Folk/crazybaby.metas";
            this.unique_id = "crazy_baby";
        }});
        songs.put("albeniz_leyenda", new SongModel() {{
            this.album = "Suite Espanola";
            this.artist = "Albeniz";
            this.artwork_url = "http://media-cdn.example/music/Classical/albeniz200.jpg";
            this.title = "Leyenda";
            this.preview_url = "http://media-cdn.example/music/Classical/Albeniz_-_Suite_Espanola_Op.47_Leyenda.mp3";
            this.duration = 399.77267f;
            this.metas_url = "http://media-cdn.example/music/Classical/Albeniz_-_Suite_Espanola_Op.47_Leyenda.metas";
            this.unique_id = "albeniz_leyenda";
        }});
        songs.put("berlioz_ball", new SongModel() {{
            this.album = "Symphony Fantastique";
            this.artist = "Berlioz";
            this.artwork_url = "http://media-cdn.example/music/Classical/berlioz200.jpg";
            this.title = "Symphony Fantastique - II. A Ball";
            this.preview_url = "http://media-cdn.example/music/Classical/Berlioz_-_Symphony_Fantastique_Op.14_II_A_Ball.mp3";
            this.duration = 367.06424f;
            this.metas_url = "http://media-cdn.example/music/Classical/Berlioz_-_Symphony_Fantastique_Op.14_II_A_Ball.metas";
            this.unique_id = "berlioz_ball";
        }});
        songs.put("chopin_minor", new SongModel() {{
            this.album = "Nocturnes";
            this.artist = "Chopin";
            this.artwork_url = "http://media-cdn.example/music/Classical/chopin200.jpg";
            this.title = "Nocturne in C minor";
            this.preview_url = "http://media-cdn.example/music/Classical/Chopin_-_Nocturne_in_C_minor_B.108.mp3";
            this.duration = 193.09714f;
            this.metas_url = "http://media-cdn.example/music/Classical/Chopin_-_Nocturne_in_C_minor_B.108.metas";
            this.unique_id = "chopin_minor";
        }});
        songs.put("chopin_sharp", new SongModel() {{
            this.album = "Nocturnes";
            this.artist = "Chopin";
            this.artwork_url = "http://media-cdn.example/music/Classical/chopin200.jpg";
            this.title = "Nocturne in C sharp minor";
            this.preview_url = "http://media-cdn.example/music/Classical/Chopin_-_Nocturne_in_C_sharp_minor_Op._posth.mp3";
            this.duration = 255.43324f;
            this.metas_url = "http://media-cdn.example/music/Classical/Chopin_-_Nocturne_in_C_sharp_minor_Op._posth.metas";
            this.unique_id = "chopin_sharp";
        }});
        songs.put("dvorak_serenade", new SongModel() {{
            this.album = "Serenade for Strings";
            this.artist = "Dvorak";
            this.artwork_url = "http://media-cdn.example/music/Classical/dvorak200.jpg";
            this.title = "Serenade for Strings - IV. Larghetto";
            this.preview_url = "http://media-cdn.example/music/Classical/Dvorak_-_Serenade_for_Strings-Op.22_IV_Larghetto.mp3";
            this.duration = 342.66974f;
            this.metas_url = "http://media-cdn.example/music/Classical/Dvorak_-_Serenade_for_Strings-Op.22_IV_Larghetto.metas";
            this.unique_id = "dvorak_serenade";
        }});
        songs.put("grieg_morning", new SongModel() {{
            this.album = "Peer Gynt Suite";
            this.artist = "Grieg";
            this.artwork_url = "http://media-cdn.example/music/Classical/grieg200.jpg";
            this.title = "Peer Gynt - I. Morning";
            this.preview_url = "http://media-cdn.example/music/Classical/Grieg_-_Peer_Gynt_Suite_No.1_Op.46_I_Morning.mp3";
            this.duration = 229.296f;
            this.metas_url = "http://media-cdn.example/music/Classical/Grieg_-_Peer_Gynt_Suite_No.1_Op.46_I_Morning.metas";
            this.unique_id = "grieg_morning";
        }});
        songs.put("mendelssohn_allegro", new SongModel() {{
            this.album = "String Quartet No.6 in F Minor";
            this.artist = "Mendelssohn";
            this.artwork_url = "http://media-cdn.example/music/Classical/mendelssohn200.jpg";
            this.title = "String Quartet No.6 - I. Allegro Vivace";
            this.preview_url = "http://media-cdn.example/music/Classical/Mendelssohn_-_String_Quartet_No.6_in_F_minor_Op.80_I_Allegro_Vivace_Assai.mp3";
            this.duration = 461.832f;
            this.metas_url = "http://media-cdn.example/music/Classical/Mendelssohn_-_String_Quartet_No.6_in_F_minor_Op.80_I_Allegro_Vivace_Assai.metas";
            this.unique_id = "mendelssohn_allegro";
        }});
        songs.put("ravel_pavane", new SongModel() {{
            this.album = "";
            this.artist = "Ravel";
            this.artwork_url = "http://media-cdn.example/music/Classical/ravel200.jpg";
            this.title = "Pavane for a Dead Princess";
            this.preview_url = "http://media-cdn.example/music/Classical/Ravel_-_Pavane_For_A_Dead_Princess.mp3";
            this.duration = 370.9997f;
            this.metas_url = "http://media-cdn.example/music/Classical/Ravel_-_Pavane_For_A_Dead_Princess.metas";
            this.unique_id = "ravel_pavane";
        }});
        // Holds the largest duration value in the table; its key contains a hyphen, which a string
        // map key allows.
        songs.put("saint-saens", new SongModel() {{
            this.album = "";
            this.artist = "Saint-Saens";
            this.artwork_url = "http://media-cdn.example/music/Classical/saint-saens200.jpg";
            this.title = "Introduction and Rondo Capriccioso";
            this.preview_url = "http://media-cdn.example/music/Classical/Saint-Saens_-_Introduction_And_Rondo_Capriccioso.mp3";
            this.duration = 573.5445f;
            this.metas_url = "http://media-cdn.example/music/Classical/Saint-Saens_-_Introduction_And_Rondo_Capriccioso.metas";
            this.unique_id = "saint-saens";
        }});
        songs.put("schumann_arabesque", new SongModel() {{
            this.album = "Op.18";
            this.artist = "Schumann";
            this.artwork_url = "http://media-cdn.example/music/Classical/schumann200.jpg";
            this.title = "Arabesque in C major";
            this.preview_url = "http://media-cdn.example/music/Classical/Schumann_-_Arabesque_in_C_major_Op.18.mp3";
            this.duration = 417.67188f;
            this.metas_url = "http://media-cdn.example/music/Classical/Schumann_-_Arabesque_in_C_major_Op.18.metas";
            this.unique_id = "schumann_arabesque";
        }});
        // Schumann has two entries, schumann_arabesque and this one, told apart only by key; both
        // appear in the classical genre alone. Being put last, this entry is last in any iteration
        // over the song table.
        songs.put("schumann_dreaming", new SongModel() {{
            this.album = "Scenes from Childhood Op.15";
            this.artist = "Schumann";
            this.artwork_url = "http://media-cdn.example/music/Classical/schumann200.jpg";
            this.title = "Dreaming";
            this.preview_url = "http://media-cdn.example/music/Classical/Schumann_-_Scenes_from_Childhood_Op.15_Dreaming.mp3";
            this.duration = 202.58382f;
            this.metas_url = "http://media-cdn.example/music/Classical/Schumann_-_Scenes_from_Childhood_Op.15_Dreaming.metas";
            this.unique_id = "schumann_dreaming";
        }});


        // The finished map goes to the getter, which caches it only through a soft reference.
        return songs;
    }
}
