/* Stand-in for the game's native library cocos2dcpp: each payNresult native of Fuckjapan
 * writes its own name to the Android log, tag "cocos2dcpp", through android.util.Log. */
#include <jni.h>

static void logName(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

#define PAY_RESULT(n) JNIEXPORT void JNICALL \
    Java_com_briribex_peoplewar_bd_Fuckjapan_pay##n##result(JNIEnv *env, jclass cls) { logName(env, "pay" #n "result"); }

PAY_RESULT(1) PAY_RESULT(2) PAY_RESULT(3) PAY_RESULT(4) PAY_RESULT(5) PAY_RESULT(6)
PAY_RESULT(7) PAY_RESULT(8) PAY_RESULT(9) PAY_RESULT(10) PAY_RESULT(11)
