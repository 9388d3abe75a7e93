/*
 * Stand-in for the game's native engine (libm3e), which is not part of this project.
 * It implements the JNI methods that the Java shell declares, prints one line to stderr
 * with what each received, and answers the screen-size check against the last resize.
 */
#include <jni.h>
#include <stdio.h>

static jint surfaceWidth = 0;
static jint surfaceHeight = 0;

JNIEXPORT void JNICALL Java_com_tencent_game_helper_m3eRenderer_nativeInit(JNIEnv *env, jclass cls, jint w, jint h)
{
	fprintf(stderr, "m3e: nativeInit %d %d\n", w, h);
}

JNIEXPORT void JNICALL Java_com_tencent_game_helper_m3eRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h)
{
	surfaceWidth = w;
	surfaceHeight = h;
	fprintf(stderr, "m3e: nativeResize %d %d\n", w, h);
}

JNIEXPORT void JNICALL Java_com_tencent_game_helper_m3eRenderer_nativeRender(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "m3e: nativeRender\n");
}

JNIEXPORT jint JNICALL Java_com_tencent_game_helper_m3eRenderer_nativeTestScreenSize(JNIEnv *env, jclass cls, jint w, jint h)
{
	long long screen = (long long)w * h;
	long long surface = (long long)surfaceWidth * surfaceHeight;
	jint ret = screen > surface ? 1 : (screen < surface ? -1 : 0);
	fprintf(stderr, "m3e: nativeTestScreenSize %d %d -> %d\n", w, h, ret);
	return ret;
}

JNIEXPORT void JNICALL Java_com_tencent_game_helper_m3eGLSurfaceView_nativeOnTouch(JNIEnv *env, jclass cls, jint msgType, jint x, jint y)
{
	fprintf(stderr, "m3e: nativeOnTouch %d %d %d\n", msgType, x, y);
}

JNIEXPORT void JNICALL Java_com_tencent_game_helper_m3eHttpHelper_nativeDownloadFinish(JNIEnv *env, jclass cls, jobject data, jint size, jint id)
{
	fprintf(stderr, "m3e: nativeDownloadFinish %d %d\n", size, id);
}
