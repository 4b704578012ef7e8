/*
 * Stand-in for the app's native "aac-decoder" library (AACDecoder): ADTS AAC decoding in frame
 * mode by Debian's libavcodec through codec.c.
 */
#include "codec.h"

JNIEXPORT jlong JNICALL Java_com_iflytek_codec_AACDecoder_decodeInit(JNIEnv *e, jclass c)
{
	return (jlong)(intptr_t)dec_new(AV_CODEC_ID_AAC);
}

JNIEXPORT jint JNICALL Java_com_iflytek_codec_AACDecoder_decodeStreamProcess(JNIEnv *e, jclass c,
		jlong h, jbyteArray in, jint len, jbyteArray out)
{
	return dec_frame(e, D(h), in, len, out, 0);
}

JNIEXPORT jobject JNICALL Java_com_iflytek_codec_AACDecoder_getAACAudioParams(JNIEnv *e, jclass c,
		jlong h, jobject p)
{
	Dec *d = D(h);
	jclass k;
	if (!d || !p)
		return p;
	k = (*e)->GetObjectClass(e, p);
	(*e)->SetIntField(e, p, (*e)->GetFieldID(e, k, "channel", "I"), d->channels);
	(*e)->SetIntField(e, p, (*e)->GetFieldID(e, k, "sampleBit", "I"), d->rate);
	(*e)->SetIntField(e, p, (*e)->GetFieldID(e, k, "bitsPerSample", "I"), d->rate ? 16 : 0);
	(*e)->SetIntField(e, p, (*e)->GetFieldID(e, k, "bitrate", "I"), dec_bitrate(d));
	return p;
}

JNIEXPORT jlong JNICALL Java_com_iflytek_codec_AACDecoder_getDecodedBits(JNIEnv *e, jclass c, jlong h)
{
	return D(h) ? D(h)->inBytes * 8 : 0;
}

JNIEXPORT void JNICALL Java_com_iflytek_codec_AACDecoder_decodeUnInit(JNIEnv *e, jclass c, jlong h)
{
	dec_free(D(h));
}
