/*
 * Stand-in for the engine's JNI library (libsx-jni). The real library embeds the native renderer
 * and the Python engine; this one takes what SXAndroidBridge hands it and does nothing with it,
 * and answers SXPixelFormat.getFrameSize for the pixel formats that class names.
 */
#include <jni.h>
#include <string.h>

static void keep_string(JNIEnv *env, jstring value, char *dest, size_t size) {
    dest[0] = '\0';
    if (value == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(dest, chars, size - 1);
    dest[size - 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativePipeSTDOutToLogcat(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativePipeSTDErrToLogcat(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativeSetPythonSharedPath(JNIEnv *env, jclass cls, jstring path) {
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativeSetTaskManagerCachePath(JNIEnv *env, jclass cls, jstring path) {
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativeSetApplicationContext(JNIEnv *env, jclass cls, jobject context) {
}

JNIEXPORT void JNICALL Java_com_meltatia_androidbridge_SXAndroidBridge_nativeSetLogLevel(JNIEnv *env, jclass cls, jint level) {
}

/* Byte size of one frame: yuv420p and nv12 both hold a full luma plane of stride * height and
 * chroma of half that; an unknown format gives 0. */
JNIEXPORT jint JNICALL Java_com_meltatia_androidbridge_media_SXPixelFormat_getFrameSize(JNIEnv *env, jclass cls, jstring format, jint width, jint height, jint stride) {
    char name[32];
    keep_string(env, format, name, sizeof(name));
    int row = stride > 0 ? stride : width;
    if (strcmp(name, "yuv420p") == 0 || strcmp(name, "nv12") == 0) {
        return row * height + 2 * (((row + 1) / 2) * ((height + 1) / 2));
    }
    return 0;
}
