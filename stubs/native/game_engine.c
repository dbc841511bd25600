/*
 * Stand-in for the C++ game engine's native side, which cannot be had here. It implements the
 * native methods that the SDK calls into the game: each prints what the game would receive and
 * hands the same line to gameengine.GameEngine.record.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void record(JNIEnv *env, const char *line) {
    printf("[game engine] %s\n", line);
    fflush(stdout);
    jclass engine = (*env)->FindClass(env, "gameengine/GameEngine");
    if (engine == NULL) {
        return;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, engine, "record", "(Ljava/lang/String;)V");
    if (method != NULL) {
        (*env)->CallStaticVoidMethod(env, engine, method, (*env)->NewStringUTF(env, line));
    }
}

JNIEXPORT void JNICALL Java_com_common_game_feed_C2dxAdsViewHelper_nativeExecuteLoadAdsCallback(
        JNIEnv *env, jclass cls, jint callback, jboolean status) {
    char line[96];
    snprintf(line, sizeof line, "nativeExecuteLoadAdsCallback %d %s", (int) callback, status ? "true" : "false");
    record(env, line);
}

JNIEXPORT void JNICALL Java_app_callback_GameCallbackHelper_nativeCallback(
        JNIEnv *env, jclass cls, jstring event, jstring json) {
    const char *e = (*env)->GetStringUTFChars(env, event, NULL);
    const char *j = json != NULL ? (*env)->GetStringUTFChars(env, json, NULL) : NULL;
    size_t size = 32 + strlen(e) + (j != NULL ? strlen(j) : 0);
    char *line = malloc(size);
    snprintf(line, size, "nativeCallback %s %s", e, j != NULL ? j : "");
    record(env, line);
    free(line);
    (*env)->ReleaseStringUTFChars(env, event, e);
    if (j != NULL) {
        (*env)->ReleaseStringUTFChars(env, json, j);
    }
}
