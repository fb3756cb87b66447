/*
 * Stand-in for the native library `keys` that KeychainApplication loads. Each getter returns the
 * environment variable named beside it, or "" when it is unset. It holds no secrets and decodes
 * nothing. Built with gcc by the Maven build into target/native/libkeys.so.
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_or_empty(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define GETTER(method, variable) \
    JNIEXPORT jstring JNICALL Java_com_welnolix_keychain_KeychainApplication_##method(JNIEnv *env, jobject self) { \
        return env_or_empty(env, variable); \
    }

GETTER(getHost, "KEYCHAIN_HOST")
GETTER(getClientId, "KEYCHAIN_CLIENT_ID")
GETTER(getClientSecret, "KEYCHAIN_CLIENT_SECRET")
GETTER(getSeed, "KEYCHAIN_SEED")
