#include <jni.h>

/* The store the build is for: 0 Google Play, 1 Amazon; set by the build's -DPLATFORM. */
#ifndef PLATFORM
#define PLATFORM 0
#endif

JNIEXPORT jint JNICALL Java_tyu_appgame_kuailetiaoyue_android_HappyJump_getPlatform(JNIEnv *env, jclass cls)
{
	return PLATFORM;
}
