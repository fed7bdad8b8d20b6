/*
 * Models the project content: a single ProjectContent holding an ordered list of visual parts
 * (image, video or text) and a list of audio tracks, plus language, seed and app name. Every class
 * can be written to JSON by Gson, where SerializedName maps the lists to "video", "audio" and
 * "text". Each class also implements Parcelable with a private or protected constructor that must
 * read fields in exactly the order its writeToParcel writes them. A visual part keeps its caption
 * in one of two places chosen by its type string, a TextAddon for images and videos or the plain
 * text field for text parts, and setText and getText keep that rule. Part volumes decide whether
 * the content counts as having sound.
 */
package com.meltatia.androidbridge.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SXProject implements Parcelable {

    /**
     * Values for VideoPart.type; isImage, isVideo and isText compare against them as exact,
     * case-sensitive matches.
     */
    public static final String MEDIA_TYPE_IMAGE = "Image";
    public static final String MEDIA_TYPE_VIDEO = "Video";
    public static final String MEDIA_TYPE_TEXT = "Text";

    /**
     * Created with one element, and getProjectContent reads only index 0, so an empty array read
     * from a parcel would make that call throw.
     */
    private ProjectContent[] content = {new ProjectContent()};
    /**
     * Taken from the default locale when the object is built, for example "en" for an English
     * locale; a parcel or JSON overwrites it.
     */
    public String language = Locale.getDefault().getLanguage();
    public int seed = 1;
    public String app_name;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public ProjectContent getProjectContent() {
        return content[0];
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }

    public SXProject() {

    }

    /**
     * Reads content, seed, language and app_name in the writeToParcel order; the typed array is
     * rebuilt element by element through ProjectContent.CREATOR.
     */
    protected SXProject(Parcel in) {
        content = in.createTypedArray(ProjectContent.CREATOR);
        seed = in.readInt();
        language = in.readString();
        app_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(content, 0);
        dest.writeInt(seed);
        dest.writeString(language);
        dest.writeString(app_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SXProject> CREATOR = new Creator<SXProject>() {
        @Override
        public SXProject createFromParcel(Parcel in) {
            return new SXProject(in);
        }

        @Override
        public SXProject[] newArray(int size) {
            return new SXProject[size];
        }
    };

    public static class ProjectContent implements Parcelable {

        @SerializedName("video")
        public List<VideoPart> videoParts = new ArrayList<>();

        @SerializedName("audio")
        public List<AudioPart> audioParts = new ArrayList<>();

        public ProjectContent() {

        }

        /**
         * The lists already exist from their field initializers before this body runs, so
         * readTypedList fills them in place; video parts are read before audio parts, matching
         * writeToParcel.
         */
        private ProjectContent(Parcel in) {
            in.readTypedList(videoParts, VideoPart.CREATOR);
            in.readTypedList(audioParts, AudioPart.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(videoParts);
            dest.writeTypedList(audioParts);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProjectContent> CREATOR = new Creator<ProjectContent>() {
            @Override
            public ProjectContent createFromParcel(Parcel in) {
                return new ProjectContent(in);
            }

            @Override
            public ProjectContent[] newArray(int size) {
                return new ProjectContent[size];
            }
        };

        /**
         * An index of -1 or less appends; any other index inserts there and shifts later parts
         * right, so it must lie between 0 and the current size or ArrayList throws. With three
         * parts, index 0 puts the new part first and -1 puts it fourth.
         */
        public void addVideoPart(int index, String url, @MediaType String
                type, String text) {
            VideoPart part = new VideoPart(url, text, type);
            if (index > -1) {
                videoParts.add(index, part);
            } else {
                videoParts.add(part);
            }
        }

        public void addAudioPart(String uid, String path, String metaPath, String name, float len) {
            audioParts.add(new AudioPart(uid, path, metaPath, name, len));
        }

        /**
         * Audio parts are checked before video parts, and the first volume above zero returns
         * true. Video parts start at 0, so they count only after setAssetsVolume or a direct
         * change.
         */
        public boolean hasAudio() {
            for (int i = 0; i < audioParts.size(); i++) {
                if (audioParts.get(i).volume > 0)
                    return true;
            }

            for (int i = 0; i < videoParts.size(); i++) {
                if (videoParts.get(i).volume > 0)
                    return true;
            }

            return false;
        }

        /**
         * Only video parts are changed; audio part volumes keep their values.
         */
        public void setAssetsVolume(float volume) {
            int size = videoParts.size();
            for (int i = 0; i < size; i++) {
                VideoPart part = videoParts.get(i);
                part.volume = volume;
            }
        }

        /**
         * Exact string match against each video part url, skipping parts whose url is null; audio
         * part urls are not searched.
         */
        public boolean containsPath(String path) {
            int size = videoParts.size();
            for (int i = 0; i < size; i++) {
                VideoPart part = videoParts.get(i);
                if (part.url != null && part.url.equals(path)) {
                    return true;
                }
            }
            return false;
        }

        public static class VideoPart implements Parcelable {

            public String uid;
            public String url;
            public String text;

            /**
             * duration and skip are boxed, yet writeToParcel unboxes them, so both must be
             * non-null when parceled; -1 is the starting value for both and for the two poi
             * entries.
             */
            public Double duration = -1d;
            public double[] poi = {-1d, -1d};
            public Double skip = -1d;

            public boolean spotlight = false;
            public boolean trim_lock = false;

            /**
             * Starts at 0, so a new video part does not count toward hasAudio.
             */
            public float volume = 0;

            public Addons addons;
            public String type;

            public VideoPart() {

            }

            /**
             * The order differs from the field declarations but must stay identical to
             * writeToParcel: uid, url, text, duration, skip, spotlight, volume, addons, type, poi,
             * trim_lock.
             */
            protected VideoPart(Parcel in) {
                uid = in.readString();
                url = in.readString();
                text = in.readString();
                duration = in.readDouble();
                skip = in.readDouble();
                spotlight = in.readByte() != 0;
                volume = in.readFloat();
                addons = in.readParcelable(Addons.class.getClassLoader());
                type = in.readString();
                poi = in.createDoubleArray();
                trim_lock = in.readByte() != 0;
            }

            /**
             * type is assigned before setText because setText picks where the caption goes from
             * type; uid stays null. A null text skips setText and leaves no caption.
             */
            public VideoPart(String url, String text, String type) {
                this.url = url;
                this.type = type;
                if (text != null) {
                    setText(text);
                }
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeString(url);
                dest.writeString(text);
                dest.writeDouble(duration);
                dest.writeDouble(skip);
                dest.writeByte((byte) (spotlight ? 1 : 0));
                dest.writeFloat(volume);
                dest.writeParcelable(addons, flags);
                dest.writeString(type);
                dest.writeDoubleArray(poi);
                dest.writeByte((byte) (trim_lock ? 1 : 0));
            }

            /**
             * An "Image" part given "Hello" gets Addons holding one TextAddon "Hello" and a null
             * text; a "Text" part keeps "Hello" in text with addons null; an empty string clears
             * both for any type. Any other type leaves the part unchanged, and text must be
             * non-null.
             */
            public void setText(String text) {
                if (text.isEmpty()) {
                    clearText();
                } else if (isImage() || isVideo()) {
                    addons = new Addons(text);
                    this.text = null;
                } else if (isText()) {
                    this.text = text;
                    this.addons = null;
                }
            }

            /**
             * Mirrors setText: images and videos return the first TextAddon's text, or null when
             * addons is absent or empty; text parts return the text field; any other type returns
             * null.
             */
            public String getText() {
                if ((isImage() || isVideo()) && addons != null && !addons.textAddons.isEmpty())
                    return addons.textAddons.get(0).text;
                if (isText()) {
                    return text;
                }
                return null;
            }

            public void clearText() {
                addons = null;
                text = null;
            }

            /**
             * type must be non-null, since equals is called on it; the same holds for isImage and
             * isText.
             */
            public boolean isVideo() {
                return type.equals(MEDIA_TYPE_VIDEO);
            }

            public boolean isImage() {
                return type.equals(MEDIA_TYPE_IMAGE);
            }

            public boolean isText() {
                return type.equals(MEDIA_TYPE_TEXT);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<VideoPart> CREATOR = new Creator<VideoPart>() {
                @Override
                public VideoPart createFromParcel(Parcel in) {
                    return new VideoPart(in);
                }

                @Override
                public VideoPart[] newArray(int size) {
                    return new VideoPart[size];
                }
            };

            public static class Addons implements Parcelable {
                @SerializedName("text")
                public ArrayList<TextAddon> textAddons = new ArrayList<>();

                /**
                 * Starts the list with exactly one TextAddon holding the given text.
                 */
                public Addons(String text) {
                    this.textAddons.add(new TextAddon(text));
                }

                /**
                 * The list exists from its initializer before this body runs, so readTypedList
                 * fills it in place.
                 */
                private Addons(Parcel in) {
                    in.readTypedList(textAddons, TextAddon.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(textAddons);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Addons> CREATOR = new Creator<Addons>() {
                    @Override
                    public Addons createFromParcel(Parcel in) {
                        return new Addons(in);
                    }

                    @Override
                    public Addons[] newArray(int size) {
                        return new Addons[size];
                    }
                };


                public static class TextAddon implements Parcelable {
                    public String text;
                    /**
                     * Type tag written to JSON and to the parcel alongside each caption.
                     */
                    public String type = "TextAddon";

                    public TextAddon(String text) {
                        this.text = text;
                    }

                    private TextAddon(Parcel in) {
                        this.text = in.readString();
                        this.type = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(text);
                        dest.writeString(type);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<TextAddon> CREATOR = new Creator<TextAddon>() {
                        @Override
                        public TextAddon createFromParcel(Parcel in) {
                            return new TextAddon(in);
                        }

                        @Override
                        public TextAddon[] newArray(int size) {
                            return new TextAddon[size];
                        }
                    };
                }
            }
        }

        public static class AudioPart implements Parcelable {
            public float len;
            public String unique_id;
            public String url;
            public String metas_path;
            /**
             * Starts at 100, above zero, so any added audio part makes hasAudio true until its
             * volume is lowered to 0 or below.
             */
            public float volume = 100f;
            public float skip = 0;
            public String type = "AudioAddon";
            public String name;

            public AudioPart() {
            }

            /**
             * path is stored in url, and volume and skip keep their defaults of 100 and 0.
             */
            public AudioPart(String uid, String path, String metaPath, String name, float len) {
                this.unique_id = uid;
                this.url = path;
                this.metas_path = metaPath;
                this.name = name;
                this.len = len;
            }

            /**
             * The order must stay identical to writeToParcel: unique_id, url, metas_path, volume,
             * skip, type, name, len, which differs from the field declarations.
             */
            private AudioPart(Parcel in) {
                unique_id = in.readString();
                url = in.readString();
                metas_path = in.readString();
                volume = in.readFloat();
                skip = in.readFloat();
                type = in.readString();
                name = in.readString();
                len = in.readFloat();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(unique_id);
                dest.writeString(url);
                dest.writeString(metas_path);
                dest.writeFloat(volume);
                dest.writeFloat(skip);
                dest.writeString(type);
                dest.writeString(name);
                dest.writeFloat(len);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AudioPart> CREATOR = new Creator<AudioPart>() {
                @Override
                public AudioPart createFromParcel(Parcel in) {
                    return new AudioPart(in);
                }

                @Override
                public AudioPart[] newArray(int size) {
                    return new AudioPart[size];
                }
            };
        }
    }
}
