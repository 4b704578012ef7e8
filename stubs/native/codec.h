/*
 * Stand-in for the app's native codec libraries (mad, faad, aac-decoder): the decoder core they
 * share, handing the work to Debian's libavformat/libavcodec/libswresample. Output is always
 * signed 16-bit interleaved PCM at the source's rate and channel count. Two modes:
 * frame mode (bytes in, PCM out, with a parser) and stream mode (a Java InputStream read to its
 * end, PCM written to a Java OutputStream, blocking until done or stopped).
 */
#include <jni.h>
#include <stdint.h>
#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>
#include <libswresample/swresample.h>

typedef struct Dec {
	AVCodecContext *ctx;
	AVCodecParserContext *parser;       /* frame mode only */
	SwrContext *swr;
	AVPacket *pkt;
	AVFrame *frm;
	uint8_t *pcm, *in;                  /* PCM not yet handed out; padded copy of the input */
	int npcm, cap;
	unsigned incap;
	int64_t inBytes, samples;           /* coded bytes decoded; samples per channel decoded */
	int rate, channels;
	int64_t duration;                   /* ms, stream mode */
	JNIEnv *env;                        /* stream mode from here on */
	jobject is, os;
	jbyteArray jbuf;
	jmethodID read, write;
	volatile int stop;
	int seekable;                       /* input kept in memory so the demuxer can seek */
	uint8_t *cache;
	int64_t cached, cachecap, pos;
	int eof;
} Dec;

#define D(h) ((Dec *)(intptr_t)(h))

Dec *dec_new(enum AVCodecID id);        /* id AV_CODEC_ID_NONE: stream mode */
void dec_free(Dec *d);
jint dec_frame(JNIEnv *e, Dec *d, jbyteArray in, jint len, jbyteArray out, int flush);
jlong dec_progress(Dec *d);             /* ms of audio decoded */
jint dec_bitrate(Dec *d);               /* average so far, 0 before the first frame */
jlong st_init(int seekable);
void st_free(JNIEnv *e, jlong h);
jboolean st_register(JNIEnv *e, jlong h, jobject s, int out);
jint st_start(JNIEnv *e, jlong h);
jint st_stop(jlong h);

/* The natives every stream-mode class declares. */
#define STREAM_NATIVES(cls, seekable) \
JNIEXPORT jlong JNICALL Java_##cls##_initDecoder(JNIEnv *e, jclass c) { return st_init(seekable); } \
JNIEXPORT void JNICALL Java_##cls##_unInitDecoder(JNIEnv *e, jclass c, jlong h) { st_free(e, h); } \
JNIEXPORT jboolean JNICALL Java_##cls##_registerInputStream(JNIEnv *e, jclass c, jlong h, jobject s) \
	{ return st_register(e, h, s, 0); } \
JNIEXPORT jboolean JNICALL Java_##cls##_registerOutputStream(JNIEnv *e, jclass c, jlong h, jobject s) \
	{ return st_register(e, h, s, 1); } \
JNIEXPORT jint JNICALL Java_##cls##_startDecode(JNIEnv *e, jclass c, jlong h) { return st_start(e, h); } \
JNIEXPORT jint JNICALL Java_##cls##_stopDecode(JNIEnv *e, jclass c, jlong h) { return st_stop(h); } \
JNIEXPORT jlong JNICALL Java_##cls##_getDecodeProgress(JNIEnv *e, jclass c, jlong h) \
	{ return h ? dec_progress(D(h)) : 0; }

/* A getter of a stream-mode class: expr reads Dec *d, 0 for a released handle. */
#define GETTER(cls, name, type, expr) \
JNIEXPORT type JNICALL Java_##cls##_##name(JNIEnv *e, jclass c, jlong h) \
	{ Dec *d = D(h); return d ? (expr) : 0; }
