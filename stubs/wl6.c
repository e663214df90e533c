/*
 * Stand-in for libWL6, the game's native engine, which is not rebuilt here. It holds no game
 * logic: every native method of com.engine.NativeContext and com.engine.AndroidInfo logs its
 * name and arguments through android.util.Log under the tag "engine", so that a run and the
 * tests see what reached the engine. nativeOnBackPressed answers false (not consumed): the
 * stand-in has no screen of its own.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

int bass_stub_loaded(void);

static void log_engine(JNIEnv *env, const char *format, ...) {
    char message[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, message));
}

/* Logs a Java string argument; the pointer stays valid until release_text. */
static const char *text(JNIEnv *env, jstring value) {
    return value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
}

static void release_text(JNIEnv *env, jstring value, const char *chars) {
    if (value) (*env)->ReleaseStringUTFChars(env, value, chars);
}

/* Writes "[id x y, ...]" of the touch arrays into out. */
static void touches(JNIEnv *env, jintArray ids, jfloatArray xs, jfloatArray ys, char *out, size_t size) {
    jsize count = (*env)->GetArrayLength(env, ids);
    jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
    jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
    jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
    size_t used = snprintf(out, size, "[");
    for (jsize i = 0; i < count && used < size; i++) {
        used += snprintf(out + used, size - used, "%s%d %.1f %.1f", i ? ", " : "", id[i], x[i], y[i]);
    }
    if (used < size) snprintf(out + used, size - used, "]");
    (*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
}

#define NATIVE(name) JNICALL Java_com_engine_NativeContext_##name

JNIEXPORT void NATIVE(nativeOnCreate)(JNIEnv *env, jclass cls, jobject assetManager, jobject androidInfo,
        jint buildVersion, jstring apkPath, jstring dataPath, jstring cachePath, jstring externalDataPath,
        jstring curLanguage, jint orientation, jboolean firstLaunch, jstring versionName) {
    jstring strings[] = {apkPath, dataPath, cachePath, externalDataPath, curLanguage, versionName};
    const char *s[6];
    for (int i = 0; i < 6; i++) s[i] = text(env, strings[i]);
    log_engine(env, "nativeOnCreate assets=%s info=%s sdk=%d apk=%s data=%s cache=%s external=%s "
            "language=%s orientation=%d firstLaunch=%s version=%s audio=%d",
            assetManager ? "yes" : "null", androidInfo ? "yes" : "null", buildVersion, s[0], s[1], s[2], s[3],
            s[4], orientation, firstLaunch ? "true" : "false", s[5], bass_stub_loaded());
    for (int i = 0; i < 6; i++) release_text(env, strings[i], s[i]);
}

JNIEXPORT void NATIVE(nativeOnStart)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnStart"); }

JNIEXPORT void NATIVE(nativeOnResume)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnResume"); }

JNIEXPORT void NATIVE(nativeOnPause)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnPause"); }

JNIEXPORT void NATIVE(nativeOnStop)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnStop"); }

JNIEXPORT void NATIVE(nativeOnDestroy)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnDestroy"); }

JNIEXPORT jboolean NATIVE(nativeOnBackPressed)(JNIEnv *env, jclass cls) {
    log_engine(env, "nativeOnBackPressed");
    return JNI_FALSE;
}

JNIEXPORT void NATIVE(nativeOnOrientationChanged)(JNIEnv *env, jclass cls, jint orientation) {
    log_engine(env, "nativeOnOrientationChanged %d", orientation);
}

JNIEXPORT void NATIVE(nativeSurfaceCreated)(JNIEnv *env, jclass cls) { log_engine(env, "nativeSurfaceCreated"); }

JNIEXPORT void NATIVE(nativeSurfaceChanged)(JNIEnv *env, jclass cls, jint x, jint y, jint w, jint h) {
    log_engine(env, "nativeSurfaceChanged %d %d %d %d", x, y, w, h);
}

JNIEXPORT void NATIVE(nativeOnMemoryWarning)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnMemoryWarning"); }

JNIEXPORT void NATIVE(nativeStep)(JNIEnv *env, jclass cls) { log_engine(env, "nativeStep"); }

JNIEXPORT void NATIVE(nativeTouchesBegin)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) {
    log_engine(env, "nativeTouchesBegin %d %.1f %.1f", id, x, y);
}

JNIEXPORT void NATIVE(nativeTouchesEnd)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) {
    log_engine(env, "nativeTouchesEnd %d %.1f %.1f", id, x, y);
}

JNIEXPORT void NATIVE(nativeTouchesMove)(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys) {
    char list[2048];
    touches(env, ids, xs, ys, list, sizeof list);
    log_engine(env, "nativeTouchesMove %s", list);
}

JNIEXPORT void NATIVE(nativeTouchesCancel)(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys) {
    char list[2048];
    touches(env, ids, xs, ys, list, sizeof list);
    log_engine(env, "nativeTouchesCancel %s", list);
}

JNIEXPORT void NATIVE(nativeOnTextEdited)(JNIEnv *env, jclass cls, jstring value) {
    const char *s = text(env, value);
    log_engine(env, "nativeOnTextEdited %s", s);
    release_text(env, value, s);
}

JNIEXPORT void NATIVE(nativeOnDonePressed)(JNIEnv *env, jclass cls) { log_engine(env, "nativeOnDonePressed"); }

JNIEXPORT void NATIVE(nativeInputResult)(JNIEnv *env, jclass cls, jstring result) {
    const char *s = text(env, result);
    log_engine(env, "nativeInputResult %s", s);
    release_text(env, result, s);
}

JNIEXPORT void NATIVE(nativeOnPurchaseStatus)(JNIEnv *env, jclass cls, jboolean success) {
    log_engine(env, "nativeOnPurchaseStatus %s", success ? "true" : "false");
}

JNIEXPORT void NATIVE(nativeOnOpenUrl)(JNIEnv *env, jclass cls, jstring url, jstring source) {
    const char *u = text(env, url), *s = text(env, source);
    log_engine(env, "nativeOnOpenUrl %s %s", u, s);
    release_text(env, url, u);
    release_text(env, source, s);
}

JNIEXPORT void JNICALL Java_com_engine_AndroidInfo_receivedAdvId(JNIEnv *env, jobject info, jstring advertisingId) {
    const char *s = text(env, advertisingId);
    log_engine(env, "receivedAdvId %s", s);
    release_text(env, advertisingId, s);
}
