/*
 * Stand-in for the game's native library (libgame.so, the Cocos2d-x engine side). Each native
 * method that the Java side declares reports its call and arguments on System.out through JNI,
 * so a run shows what the engine received.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line) {
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass streamClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static const char *chars(JNIEnv *env, jstring s) {
	return s == NULL ? "null" : (*env)->GetStringUTFChars(env, s, NULL);
}

JNIEXPORT void JNICALL Java_com_lanvezo_ina_gp_InaSdkMgr_loginCallback(JNIEnv *env, jclass cls,
		jstring uid, jstring account, jstring sid) {
	char line[1024];
	snprintf(line, sizeof line, "native loginCallback uid=%s account=%s sid=%s",
			chars(env, uid), chars(env, account), chars(env, sid));
	report(env, line);
}

static int polls = 0;

JNIEXPORT jint JNICALL Java_com_lanvezo_tools_DownLoadResources_getDownLoadState(JNIEnv *env, jclass cls) {
	int state = polls++ == 0 ? 0 : 1;
	char line[64];
	snprintf(line, sizeof line, "native getDownLoadState -> %d", state);
	report(env, line);
	return state;
}

JNIEXPORT void JNICALL Java_com_lanvezo_tools_MFUpdate_updateFinish(JNIEnv *env, jclass cls, jint resultCode) {
	char line[64];
	snprintf(line, sizeof line, "native updateFinish resultCode=%d", (int) resultCode);
	report(env, line);
}
