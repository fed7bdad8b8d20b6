/*
 * Bundles a project, render parameters and a device environment into one object that Gson can turn
 * into JSON and back, and that can travel through an Android Parcel. The project is either passed
 * in or created by reflection from its class. The environment copies directory paths from
 * SXAndroidBridge when it is constructed. writeToParcel writes the project, parameters and
 * environment in that order, and the Parcel constructor reads them back in the same order, so the
 * two must change together.
 */
package com.meltatia.androidbridge.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.meltatia.androidbridge.SXAndroidBridge;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

public class SXDirectorInput<T extends SXProject> implements Parcelable {

    /**
     * Values stored in Parameters.aspect_ratio; only "large" selects a 16:9 ratio in getRatio, and
     * anything else yields 1:1.
     */
    public static final String ASPECT_RATIO_16_9 = "large";
    public static final String ASPECT_RATIO_1_1 = "square";

    /**
     * writeParcelable records the concrete class name of the project, so a subclass is rebuilt by
     * the creator found through that name when read back.
     */
    public T project;

    public Parameters parameters = new Parameters();

    public Environment environment = new Environment();

    public SXDirectorInput(T project) {
        this.project = project;
    }

    /**
     * clazz needs an accessible no-argument constructor; any failure, including checked reflection
     * exceptions, is rethrown wrapped in a RuntimeException, so callers handle no checked
     * exception.
     */
    public SXDirectorInput(Class<T> clazz) {
        try {
            project = clazz.newInstance();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Gson builds the whole object from type, so type must describe the full generic
     * SXDirectorInput shape found in json.
     */
    public static <T extends SXProject> SXDirectorInput<SXReplayProject> fromJson(String json, Type type) {
        SXDirectorInput<SXReplayProject> directorInput = new Gson().fromJson(json, type);
        // The environment is rebuilt from the local bridge paths instead of the deserialized one
        directorInput.environment = new Environment();
        return directorInput;
    }

    public static final Creator<SXDirectorInput> CREATOR = new InputCreator();

    /**
     * Reads project, parameters and environment in the order writeToParcel writes them; each class
     * loader is used to resolve the class name stored in the parcel.
     */
    protected SXDirectorInput(Parcel in) {
        project = in.readParcelable(SXProject.class.getClassLoader());
        parameters = in.readParcelable(Parameters.class.getClassLoader());
        environment = in.readParcelable(Environment.class.getClassLoader());
    }

    static final class InputCreator implements Creator<SXDirectorInput> {
        @Override
        public SXDirectorInput createFromParcel(Parcel in) {
            return new SXDirectorInput(in);
        }

        @Override
        public SXDirectorInput[] newArray(int size) {
            return new SXDirectorInput[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(project, flags);
        dest.writeParcelable(parameters, flags);
        dest.writeParcelable(environment, flags);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AspectRatio {
    }

    public static class Parameters implements Parcelable {
        /**
         * Defaults are 30 frames per second, a 1 by 1 size and a square aspect, which getRatio
         * turns into {1, 1}.
         */
        public int framerate = 30;
        public int width = 1, height = 1;
        @AspectRatio
        public String aspect_ratio = ASPECT_RATIO_1_1;

        /**
         * Reads framerate, width, height and aspect_ratio in exactly the order writeToParcel
         * writes them.
         */
        protected Parameters(Parcel in) {
            framerate = in.readInt();
            width = in.readInt();
            height = in.readInt();
            aspect_ratio = in.readString();
        }

        public Parameters() {

        }

        /**
         * Returns {16, 9} only when aspect_ratio is exactly "large"; every other value, including
         * an unknown string, gives {1, 1}.
         */
        public double[] getRatio() {
            return isLarge() ? new double[]{16, 9} : new double[]{1, 1};
        }

        /**
         * aspect_ratio must be non-null here and in isSquare, since equals is called on it.
         */
        public boolean isLarge() {
            return aspect_ratio.equals(ASPECT_RATIO_16_9);
        }

        public boolean isSquare() {
            return aspect_ratio.equals(ASPECT_RATIO_1_1);
        }

        public static final Creator<Parameters> CREATOR = new ParametersCreator();

        static final class ParametersCreator implements Creator<Parameters> {
            @Override
            public Parameters createFromParcel(Parcel in) {
                return new Parameters(in);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(framerate);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(aspect_ratio);
        }
    }

    public static class Environment implements Parcelable {
        String platform = "android";
        String cache_path;
        String fonts_dir;
        String bundle_path;
        String device = "high_end";
        boolean debug = false;

        /**
         * checkInitialization runs before the bridge paths are read, so the bridge must be ready
         * before any Environment is built, including the one fromJson creates; the existence of
         * each path is then logged at error level.
         */
        public Environment() {
            SXAndroidBridge.checkInitialization();
            bundle_path = SXAndroidBridge.BUNDLE_PATH;
            cache_path = SXAndroidBridge.LIB_CACHE_PATH;
            fonts_dir = SXAndroidBridge.FONT_PATH;

            Log.e("-----Bundle", "" + new File(bundle_path).exists());
            Log.e("-----Cache", "" + new File(cache_path).exists());
            Log.e("-----Fonts", "" + new File(fonts_dir).exists());

        }

        /**
         * Field order must match writeToParcel; debug travels as one byte, 1 for true and 0 for
         * false.
         */
        protected Environment(Parcel in) {
            platform = in.readString();
            cache_path = in.readString();
            fonts_dir = in.readString();
            bundle_path = in.readString();
            device = in.readString();
            debug = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(platform);
            dest.writeString(cache_path);
            dest.writeString(fonts_dir);
            dest.writeString(bundle_path);
            dest.writeString(device);
            dest.writeByte((byte) (debug ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Environment> CREATOR = new EnvironmentCreator();

        static final class EnvironmentCreator implements Creator<Environment> {
            @Override
            public Environment createFromParcel(Parcel in) {
                return new Environment(in);
            }

            @Override
            public Environment[] newArray(int size) {
                return new Environment[size];
            }
        }
    }
}
