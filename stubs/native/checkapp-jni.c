/*
 * Stand-in for the MiLink SDK's native request signer (libcheckapp-jni.so), which can't be had:
 * AppManager.encrypt(Context, String) keeps the text it is given, and AppManager.readEncrypt()
 * hands those bytes back. It signs nothing, so the verifyCode that AppManager sends is the Base64
 * of the signed JSON itself ({"Timestamp","SecretData","Args"}), which the stand-in box reads.
 * The bytes are kept per thread, as AppManager calls the two right after each other.
 * Built with the machine's gcc (x86 and Arm alike):
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libcheckapp-jni.so checkapp-jni.c
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static __thread char *kept = NULL;
static __thread jsize keptLength = 0;

JNIEXPORT jint JNICALL Java_com_xiaomi_milink_udt_api_AppManager_encrypt(JNIEnv *env, jclass cls,
        jobject context, jstring text)
{
    const char *chars;
    jsize length;

    if (text == NULL) {
        return 0;
    }
    length = (*env)->GetStringUTFLength(env, text);
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    if (chars == NULL) {
        return 0;
    }
    free(kept);
    kept = malloc(length > 0 ? length : 1);
    memcpy(kept, chars, length);
    keptLength = length;
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return 1;
}

JNIEXPORT jbyteArray JNICALL Java_com_xiaomi_milink_udt_api_AppManager_readEncrypt(JNIEnv *env, jclass cls)
{
    jbyteArray bytes;

    if (kept == NULL) {
        return NULL;
    }
    bytes = (*env)->NewByteArray(env, keptLength);
    if (bytes != NULL) {
        (*env)->SetByteArrayRegion(env, bytes, 0, keptLength, (const jbyte *) kept);
    }
    return bytes;
}
