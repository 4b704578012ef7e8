/*
 * Stand-in for the app's native "mad" library: MP3 decoding for MP3DecoderEx (int handles),
 * Mp3Decoder (one decoder for the process) and MP3PullDecoder (stream mode), by Debian's
 * libavcodec through codec.c.
 */
#include <stdio.h>
#include "codec.h"

#define SHARED_SLOT 31                  /* the slot of Mp3Decoder's decoder */

static Dec *slots[SHARED_SLOT + 1];     /* MP3DecoderEx handles index this */

static Dec *slot(jint h)
{
	return h >= 0 && h < SHARED_SLOT ? slots[h] : NULL;
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_MP3DecoderEx_init(JNIEnv *e, jclass c, jint blockSize)
{
	for (int i = 0; i < SHARED_SLOT; i++)
		if (!slots[i])
			return (slots[i] = dec_new(AV_CODEC_ID_MP3)) ? i : -1;
	return -1;
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_MP3DecoderEx_decode(JNIEnv *e, jclass c, jint h,
		jbyteArray in, jint len, jbyteArray out, jboolean end)
{
	return dec_frame(e, slot(h), in, len, out, end);
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_MP3DecoderEx_unInit(JNIEnv *e, jclass c, jint h)
{
	if (!slot(h))
		return -1;
	dec_free(slots[h]);
	slots[h] = NULL;
	return 0;
}

JNIEXPORT jlong JNICALL Java_com_iflytek_codec_MP3DecoderEx_getProgress(JNIEnv *e, jclass c, jint h)
{
	return dec_progress(slot(h));
}

/* Splits interleaved PCM into one file per side; a mono input goes to both. 0, or -1 on failure. */
JNIEXPORT jint JNICALL Java_com_iflytek_codec_MP3DecoderEx_divideStereoPcm(JNIEnv *e, jclass c,
		jstring pcm, jstring left, jstring right, jint channel, jint bytesPerSample)
{
	const char *p = (*e)->GetStringUTFChars(e, pcm, NULL), *l = (*e)->GetStringUTFChars(e, left, NULL),
			*r = (*e)->GetStringUTFChars(e, right, NULL);
	FILE *in = fopen(p, "rb"), *lf = fopen(l, "wb"), *rf = fopen(r, "wb");
	unsigned char s[64];
	int n = channel * bytesPerSample, ok = in && lf && rf && channel > 0 && bytesPerSample > 0
			&& n <= (int)sizeof s;
	(*e)->ReleaseStringUTFChars(e, pcm, p);
	(*e)->ReleaseStringUTFChars(e, left, l);
	(*e)->ReleaseStringUTFChars(e, right, r);
	while (ok && fread(s, n, 1, in) == 1)
		ok = fwrite(s, bytesPerSample, 1, lf) == 1
				&& fwrite(s + (channel > 1 ? bytesPerSample : 0), bytesPerSample, 1, rf) == 1;
	if (in)
		fclose(in);
	if (lf && fclose(lf))
		ok = 0;
	if (rf && fclose(rf))
		ok = 0;
	return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_Mp3Decoder_init(JNIEnv *e, jclass c, jint blockSize)
{
	dec_free(slots[SHARED_SLOT]);
	return (slots[SHARED_SLOT] = dec_new(AV_CODEC_ID_MP3)) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_Mp3Decoder_decode(JNIEnv *e, jclass c,
		jbyteArray in, jint len, jbyteArray out, jboolean end)
{
	return dec_frame(e, slots[SHARED_SLOT], in, len, out, end);
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_Mp3Decoder_unInit(JNIEnv *e, jclass c)
{
	dec_free(slots[SHARED_SLOT]);
	slots[SHARED_SLOT] = NULL;
	return 0;
}

STREAM_NATIVES(com_iflytek_codec_MP3PullDecoder, 0)
