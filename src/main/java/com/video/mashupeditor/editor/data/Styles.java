/*
 * Supplies the editor's catalog of video styles: a map from a style key to a StyleModel holding
 * its display name, thumbnail key and lists of filter, graphic and text variation identifiers,
 * plus a separate ordered list of keys. Both collections are built on first request and held only
 * through soft references, so the garbage collector may drop them under memory pressure and the
 * next call rebuilds an equal copy from the literals here. The ordered list gives presentation
 * order and picks the default, while the map answers lookups by key. The map also holds two keys,
 * debug and bench, that the list leaves out.
 */
package com.video.mashupeditor.editor.data;

import com.video.mashupeditor.editor.models.StyleModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the two soft-reference fields below are shared by all code in the
 * process that reads the catalog.
 */
public class Styles {
    /**
     * An index into getStyleIds, not into the map. Index 0 is currently "grammy", so moving
     * another key to the front of the id list changes which style getDefaultStyle returns.
     */
    private static final int DEFAULT_STYLE_INDEX = 0;

    /**
     * Null until the first getStyles call. After that, its referent may be cleared by the garbage
     * collector whenever no strong reference to the map remains, and getStyles then treats it as
     * absent.
     */
    private static SoftReference<Map<String, StyleModel>> stylesRef;
    /**
     * Kept apart from stylesRef, so either collection can be cleared while the other survives.
     * Both are rebuilt from fixed literals, so a fresh list still matches a surviving map and the
     * reverse.
     */
    private static SoftReference<List<String>> styleIdsRef;

    /**
     * Returns the cached map, rebuilding it when it is absent. A caller that keeps the returned
     * map holds it strongly and so keeps the cached copy alive. Once all such references are gone,
     * a later call may return a different but equal map. While cached, the same mutable HashMap
     * goes to every caller, so a put or remove is seen by others until the cache is cleared, and
     * is then lost. Iteration order is HashMap order, not the insertion order below; use
     * getStyleIds for ordering.
     */
    public static Map<String, StyleModel> getStyles() {
        // The referent is read once into a local. Calling get() a second time could return null if
        // a collection happened in between, so the null check and the return both use this one
        // value.
        Map<String, StyleModel> styles = stylesRef == null ? null : stylesRef.get();
        if (styles == null) {
            styles = allocateStyles();
            // A new SoftReference replaces the cleared one. The new map is returned through the
            // local, which keeps it strongly reachable for the caller.
            stylesRef = new SoftReference<>(styles);
        }
        return styles;
    }

    /**
     * Uses the same lazy soft-cache scheme as getStyles, here for the ordered key list. The list
     * is a mutable ArrayList, so reordering or editing it affects other callers only as long as it
     * stays cached, and is undone by a rebuild.
     */
    public static List<String> getStyleIds() {
        List<String> styleIds = styleIdsRef == null ? null : styleIdsRef.get();
        if (styleIds == null) {
            styleIds = allocateStyleIds();
            styleIdsRef = new SoftReference<>(styleIds);
        }
        return styleIds;
    }

    /**
     * Looks up the key at DEFAULT_STYLE_INDEX in the map. With the current literals this gives
     * "grammy", which resolves to the StyleModel named Grammy. Every key in the id list has a
     * matching put in allocateStyles. A key added to the list without a matching put would make
     * this return null if that key came first.
     */
    public static StyleModel getDefaultStyle() {
        return getStyles().get(getStyleIds().get(DEFAULT_STYLE_INDEX));
    }

    /**
     * Ordered keys of 28 styles, from grammy to the four seasons_ entries. Each must equal a key
     * put in allocateStyles for lookups through getStyles to succeed. debug and bench are not
     * listed, so code that walks this list never reaches them.
     */
    private static List<String> allocateStyleIds() {
        // Arrays.asList returns a fixed-size list backed by its array. Copying it into an
        // ArrayList gives a separate list that also supports add and remove.
        return new ArrayList<>(Arrays.asList(
                "grammy",
                "gopro",
                "lumiere",
                "slice",
                "sport",
                "blocky",
                "stopmo",
                "overlay",
                "filmburns",
                "simple",
                "glide",
                "throw",
                "kinetic",
                "swift",
                "palette",
                "doisneau",
                "donotblink",
                "bold",
                "diamond",
                "split",
                "picnic",
                "origami",
                "lightpanes",
                "bouncy",
                "seasons_summer",
                "seasons_autumn",
                "seasons_winter",
                "seasons_spring"
        ));
    }

    /**
     * Builds the 30-entry catalog. Each entry's map key equals its unique_id, but name and
     * thumbnail often differ from the key (lumiere shows as Dandy with thumbnail dandy), so
     * lookups must use the key, not the display name. Each value is an anonymous subclass of
     * StyleModel whose instance initializer assigns the fields. As a result, getClass() on a value
     * is never StyleModel.class itself.
     */
    private static Map<String, StyleModel> allocateStyles() {
        // A plain HashMap. Insertion order below is not kept, and the table grows as the 30
        // entries are added.
        final Map<String, StyleModel> styles = new HashMap<>();
        // grammy is the default style because it is first in the id list. Its 13-entry filter list
        // recurs in slice, overlay, gopro, simple and bouncy. Each style has its own array
        // instance, so editing one style's array leaves the others unchanged.
        styles.put(
                "grammy",
                new StyleModel() {
                    {
                        // The initializer block runs after StyleModel's constructor and assigns
                        // the inherited fields directly, so any values that constructor sets for
                        // these fields are overwritten here.
                        author = "Alex";
                        name = "Grammy";
                        thumbnail = "grammy";
                        unique_id = "grammy";
                        // nofilter comes first here but not in every style. lumiere, doisneau and
                        // the four seasons_ styles have no nofilter entry at all, so callers
                        // cannot assume a given index, or any entry, means no filter.
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"grammy_graphic_blurred", "grammy_graphic_flat", "grammy_graphic_dual"};
                        variation_texts = new String[]{"grammy_text_plain", "grammy_text_soft", "grammy_text_hard"};
                    }
                }
        );
        // debug and bench exist only in this map. Because getStyleIds omits them, they can be
        // reached only by asking getStyles for the key directly.
        styles.put(
                "debug",
                new StyleModel() {
                    {
                        author = "Sam";
                        name = "Debug";
                        thumbnail = "debug";
                        unique_id = "debug";
                        variation_filters = new String[]{"nofilter"};
                        // Ids need not share the style's prefix. debug has its own debug_ graphics
                        // but uses grammy_text_plain as its only text variation.
                        variation_graphics = new String[]{"debug_graphic_assets", "debug_graphic_music"};
                        variation_texts = new String[]{"grammy_text_plain"};
                    }
                }
        );
        // bench has one entry in each of its filter, graphic and text lists, so it offers no
        // variation on any axis.
        styles.put(
                "bench",
                new StyleModel() {
                    {
                        author = "Sam";
                        name = "Bench";
                        thumbnail = "bench";
                        unique_id = "bench";
                        variation_filters = new String[]{"nofilter"};
                        // graphic_black is a shared id. It is also used by slice, overlay, gopro,
                        // stopmo, blocky, glide and lightpanes, so it is not tied to a single
                        // style.
                        variation_graphics = new String[]{"graphic_black"};
                        variation_texts = new String[]{"grammy_text_plain"};
                    }
                }
        );
        // Key sport is shown as Epic. Its graphics and texts use the epic_ prefix, while its key
        // and thumbnail stay sport.
        styles.put(
                "sport",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Epic";
                        thumbnail = "sport";
                        unique_id = "sport";
                        // The 10-entry list shared by sport, glide, swift, palette, donotblink,
                        // bold and diamond is the 13-entry grammy list without summer, breakfast
                        // and retro.
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"epic_graphic_purple", "epic_graphic_green", "epic_graphic_blue", "epic_graphic_gray"};
                        variation_texts = new String[]{"epic_text_steelfish", "epic_text_caviar"};
                    }
                }
        );
        // lumiere is named Dandy with thumbnail dandy. Its four filters mix shared ids (bw, sepia)
        // with dandy_filter_ ids that only this style uses.
        styles.put(
                "lumiere",
                new StyleModel() {
                    {
                        author = "Kim";
                        name = "Dandy";
                        thumbnail = "dandy";
                        unique_id = "lumiere";
                        variation_filters = new String[]{"bw", "dandy_filter_bleach", "sepia", "dandy_filter_vintage"};
                        variation_graphics = new String[]{"dandy_graphic_modern", "dandy_graphic_old", "dandy_graphic_ancient", "dandy_graphic_damaged"};
                        variation_texts = new String[]{"dandy_text_lincoln", "dandy_text_cartoon", "dandy_text_western", "dandy_text_deco"};
                    }
                }
        );
        // slice and overlay list the same two graphic ids in opposite orders. Any caller that
        // treats array position as meaningful gets graphic_black first here and graphic_white
        // first in overlay.
        styles.put(
                "slice",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Slice";
                        thumbnail = "slice";
                        unique_id = "slice";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_black", "graphic_white"};
                        variation_texts = new String[]{"slice_text_upper", "slice_text_lower"};
                    }
                }
        );
        // Key overlay is shown as Over, with thumbnail over. Its text ids keep the overlay_
        // prefix.
        styles.put(
                "overlay",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Over";
                        thumbnail = "over";
                        unique_id = "overlay";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_white", "graphic_black"};
                        variation_texts = new String[]{"overlay_text_upper", "overlay_text_lower"};
                    }
                }
        );
        // Key gopro is shown as Action, with thumbnail action. Its three text variations use the
        // action_ prefix.
        styles.put(
                "gopro",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Action";
                        thumbnail = "action";
                        unique_id = "gopro";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_black", "graphic_white"};
                        variation_texts = new String[]{"action_text_condensed", "action_text_medium", "action_text_bold"};
                    }
                }
        );
        // stopmo and blocky share an 11-entry filter list: the 13-entry grammy list without bw and
        // bwlight.
        styles.put(
                "stopmo",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Stopmo";
                        thumbnail = "stopmo";
                        unique_id = "stopmo";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "movie", "bleach", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_white", "graphic_black"};
                        variation_texts = new String[]{"stopmo_text_serif", "stopmo_text_heavy"};
                    }
                }
        );
        // blocky is named Flick. Its two text ids use the same heavy and serif suffixes as
        // stopmo's, under a blocky_ prefix and in reverse order.
        styles.put(
                "blocky",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Flick";
                        thumbnail = "flick";
                        unique_id = "blocky";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "movie", "bleach", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_white", "graphic_black"};
                        variation_texts = new String[]{"blocky_text_heavy", "blocky_text_serif"};
                    }
                }
        );
        // Key simple is shown as Raw, and its graphic and text ids use the raw_ prefix.
        styles.put(
                "simple",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Raw";
                        thumbnail = "raw";
                        unique_id = "simple";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"raw_graphic_fitting", "raw_graphic_panning"};
                        variation_texts = new String[]{"raw_text_black", "raw_text_serif"};
                    }
                }
        );
        // filmburns is named Light. Its filter list starts with burn, which no other style lists,
        // and puts nofilter last.
        styles.put(
                "filmburns",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Light";
                        thumbnail = "light";
                        unique_id = "filmburns";
                        variation_filters = new String[]{"burn", "warm", "bright", "epic", "bw", "movie", "bleach", "vintage", "nofilter"};
                        variation_graphics = new String[]{"light_graphic_warm", "light_graphic_cold", "light_graphic_colorful"};
                        variation_texts = new String[]{"light_text_volumetric", "light_text_reveal"};
                    }
                }
        );
        // glide is named Tinted. Its first graphic, graphic_flatcolor, is shared with bouncy.
        styles.put(
                "glide",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Tinted";
                        thumbnail = "tinted";
                        unique_id = "glide";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"graphic_flatcolor", "graphic_black", "graphic_white"};
                        variation_texts = new String[]{"tinted_text_shadow", "tinted_text_bare"};
                    }
                }
        );
        // throw is shown as Toss. It has five graphics, as does palette; no other style has more.
        styles.put(
                "throw",
                new StyleModel() {
                    {
                        author = "Sam";
                        name = "Toss";
                        thumbnail = "toss";
                        unique_id = "throw";
                        variation_filters = new String[]{"nofilter", "bw", "sepia", "bleach"};
                        variation_graphics = new String[]{"toss_graphic_flat", "toss_graphic_kid", "toss_graphic_graphic", "toss_graphic_old", "toss_graphic_octo"};
                        variation_texts = new String[]{"toss_text_opaque", "toss_text_transparent"};
                    }
                }
        );
        // kinetic is named Type and has five text variations, more than any other entry. Its
        // filters start with subtle and end with nofilter.
        styles.put(
                "kinetic",
                new StyleModel() {
                    {
                        author = "Lee";
                        name = "Type";
                        thumbnail = "type";
                        unique_id = "kinetic";
                        variation_filters = new String[]{"subtle", "hue", "warm", "bright", "epic", "bw", "movie", "bleach", "vintage", "nofilter"};
                        variation_graphics = new String[]{"type_graphic_raw", "type_graphic_bw", "type_graphic_organic"};
                        variation_texts = new String[]{"type_text_nexa", "type_text_league", "type_text_lincoln", "type_text_josefin", "type_text_caviar"};
                    }
                }
        );
        // swift is named Dashing. It uses the shared 10-entry filter list with dashing_ graphics
        // and texts.
        styles.put(
                "swift",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Dashing";
                        thumbnail = "dashing";
                        unique_id = "swift";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"dashing_graphic_white", "dashing_graphic_black"};
                        variation_texts = new String[]{"dashing_text_upper", "dashing_text_lower"};
                    }
                }
        );
        // palette is named Mingle. Its five graphics all carry the mingle_ prefix.
        styles.put(
                "palette",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Mingle";
                        thumbnail = "mingle";
                        unique_id = "palette";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"mingle_graphic_vibrant", "mingle_graphic_dark", "mingle_graphic_light", "mingle_graphic_cold", "mingle_graphic_warm"};
                        variation_texts = new String[]{"mingle_text_lower", "mingle_text_upper"};
                    }
                }
        );
        // The author value here joins two names with an ampersand, so author is a free-form
        // display string, not a single identifier.
        styles.put(
                "doisneau",
                new StyleModel() {
                    {
                        author = "Sam & Kim";
                        name = "Tender";
                        thumbnail = "tender";
                        unique_id = "doisneau";
                        // doisneau's filters combine hue and bw with four tender_filter_ ids and
                        // do not include nofilter.
                        variation_filters = new String[]{"hue", "bw", "tender_filter_red", "tender_filter_blue", "tender_filter_green", "tender_filter_gold"};
                        variation_graphics = new String[]{"tender_graphic_crossfade", "tender_graphic_black", "tender_graphic_white"};
                        variation_texts = new String[]{"tender_text_etiquette", "tender_text_light"};
                    }
                }
        );
        // donotblink is shown as Snappy, with four graphics and four texts.
        styles.put(
                "donotblink",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Snappy";
                        thumbnail = "snappy";
                        unique_id = "donotblink";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"snappy_graphic_dark", "snappy_graphic_blur", "snappy_graphic_flat", "snappy_graphic_tint"};
                        variation_texts = new String[]{"snappy_text_black", "snappy_text_straight", "snappy_text_bold", "snappy_text_thin"};
                    }
                }
        );
        // bold keeps its key as its display name and thumbnail, like grammy, slice, stopmo and
        // bench.
        styles.put(
                "bold",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Bold";
                        thumbnail = "bold";
                        unique_id = "bold";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"bold_graphic_pastel", "bold_graphic_flat", "bold_graphic_blue", "bold_graphic_pop"};
                        variation_texts = new String[]{"bold_text_nexa", "bold_text_league", "bold_text_dense"};
                    }
                }
        );
        // diamond is shown as Radical, with three graphics and two texts.
        styles.put(
                "diamond",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Radical";
                        thumbnail = "radical";
                        unique_id = "diamond";
                        variation_filters = new String[]{"nofilter", "subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "vintage"};
                        variation_graphics = new String[]{"radical_graphic_plain", "radical_graphic_outline", "radical_graphic_light"};
                        variation_texts = new String[]{"radical_text_white", "radical_text_black"};
                    }
                }
        );
        // split is named Sharp. Its 8 filters are the shared 10-entry list without subtle and
        // bwlight.
        styles.put(
                "split",
                new StyleModel() {
                    {
                        author = "Alex";
                        name = "Sharp";
                        thumbnail = "sharp";
                        unique_id = "split";
                        variation_filters = new String[]{"nofilter", "warm", "bright", "epic", "bw", "movie", "bleach", "vintage"};
                        variation_graphics = new String[]{"sharp_graphic_pop", "sharp_graphic_hippie", "sharp_graphic_pastel", "sharp_graphic_vitamin"};
                        variation_texts = new String[]{"sharp_text_plain", "sharp_text_hard", "sharp_text_soft"};
                    }
                }
        );
        // picnic is named Swell. Its filter list starts with blockbuster and eyecandy, ids no
        // other style here uses.
        styles.put(
                "picnic",
                new StyleModel() {
                    {
                        author = "Dana";
                        name = "Swell";
                        thumbnail = "swell";
                        unique_id = "picnic";
                        variation_filters = new String[]{"blockbuster", "eyecandy", "warm", "bright", "epic", "bw", "movie", "bleach", "vintage", "nofilter"};
                        variation_graphics = new String[]{"swell_graphic_summer", "swell_graphic_blackboard"};
                        variation_texts = new String[]{"swell_text_basic", "swell_text_colored"};
                    }
                }
        );
        // origami is named Fold. Its author is another joint string, and it offers only three
        // filters: nofilter, hue and bw.
        styles.put(
                "origami",
                new StyleModel() {
                    {
                        author = "Lee & Pat";
                        name = "Fold";
                        thumbnail = "fold";
                        unique_id = "origami";
                        variation_filters = new String[]{"nofilter", "hue", "bw"};
                        variation_graphics = new String[]{"fold_graphic_fold", "fold_graphic_strip", "fold_graphic_square"};
                        variation_texts = new String[]{"fold_text_classic", "fold_text_colors", "fold_text_news", "fold_text_gradients"};
                    }
                }
        );
        // lightpanes is named Serene. Its 9 filters start with subtle and end with nofilter.
        styles.put(
                "lightpanes",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Serene";
                        thumbnail = "serene";
                        unique_id = "lightpanes";
                        variation_filters = new String[]{"subtle", "warm", "bright", "epic", "bw", "movie", "bleach", "vintage", "nofilter"};
                        variation_graphics = new String[]{"graphic_black", "graphic_white"};
                        variation_texts = new String[]{"serene_text_absolute", "serene_text_relative"};
                    }
                }
        );
        // bouncy is named Jolly and uses the full 13-entry filter list. It shares
        // graphic_flatcolor with glide.
        styles.put(
                "bouncy",
                new StyleModel() {
                    {
                        author = "Robin";
                        name = "Jolly";
                        thumbnail = "jolly";
                        unique_id = "bouncy";
                        variation_filters = new String[]{"nofilter", "subtle", "summer", "breakfast", "warm", "bright", "epic", "bw", "movie", "bleach", "bwlight", "retro", "vintage"};
                        variation_graphics = new String[]{"graphic_flatcolor", "jolly_graphic_vivid", "jolly_graphic_hippie"};
                        variation_texts = new String[]{"jolly_text_plain", "jolly_text_shadow"};
                    }
                }
        );
        // The four seasons_ entries share one shape: four filters with the suffixes base, fiery,
        // sepia and vintage under a per-season prefix, graphics full, modern and none, and texts
        // base and modern. None of them offers nofilter.
        styles.put(
                "seasons_summer",
                new StyleModel() {
                    {
                        author = "Kim";
                        name = "Sunny";
                        thumbnail = "sunny";
                        unique_id = "seasons_summer";
                        variation_filters = new String[]{"sunny_filter_base", "sunny_filter_fiery", "sunny_filter_sepia", "sunny_filter_vintage"};
                        variation_graphics = new String[]{"sunny_graphic_full", "sunny_graphic_modern", "sunny_graphic_none"};
                        variation_texts = new String[]{"sunny_text_base", "sunny_text_modern"};
                    }
                }
        );
        // Key seasons_autumn is shown as Flurry, and its ids use the flurry_ prefix, not the
        // season name.
        styles.put(
                "seasons_autumn",
                new StyleModel() {
                    {
                        author = "Kim";
                        name = "Flurry";
                        thumbnail = "flurry";
                        unique_id = "seasons_autumn";
                        variation_filters = new String[]{"flurry_filter_base", "flurry_filter_fiery", "flurry_filter_sepia", "flurry_filter_vintage"};
                        variation_graphics = new String[]{"flurry_graphic_full", "flurry_graphic_modern", "flurry_graphic_none"};
                        variation_texts = new String[]{"flurry_text_base", "flurry_text_modern"};
                    }
                }
        );
        // Key seasons_winter is shown as Merry, with merry_ ids.
        styles.put(
                "seasons_winter",
                new StyleModel() {
                    {
                        author = "Kim";
                        name = "Merry";
                        thumbnail = "merry";
                        unique_id = "seasons_winter";
                        variation_filters = new String[]{"merry_filter_base", "merry_filter_fiery", "merry_filter_sepia", "merry_filter_vintage"};
                        variation_graphics = new String[]{"merry_graphic_full", "merry_graphic_modern", "merry_graphic_none"};
                        variation_texts = new String[]{"merry_text_base", "merry_text_modern"};
                    }
                }
        );
        // Key seasons_spring is shown as Abloom, with abloom_ ids. It is the last key in
        // getStyleIds as well.
        styles.put(
                "seasons_spring",
                new StyleModel() {
                    {
                        author = "Kim";
                        name = "Abloom";
                        thumbnail = "abloom";
                        unique_id = "seasons_spring";
                        variation_filters = new String[]{"abloom_filter_base", "abloom_filter_fiery", "abloom_filter_sepia", "abloom_filter_vintage"};
                        variation_graphics = new String[]{"abloom_graphic_full", "abloom_graphic_modern", "abloom_graphic_none"};
                        variation_texts = new String[]{"abloom_text_base", "abloom_text_modern"};
                    }
                }
        );

        // The map is returned without a copy or read-only wrapper, so getStyles hands callers this
        // same mutable instance.
        return styles;
    }
}
