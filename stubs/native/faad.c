/*
 * Stand-in for the app's native "faad" library: AAC decoding in stream mode for FAADAdtsDecoder
 * (ADTS) and FAADM4ADecoder (M4A, whose input is kept in memory so the demuxer can seek), by
 * Debian's libavformat/libavcodec through codec.c.
 */
#include "codec.h"

#define ADTS com_iflytek_codec_FAADAdtsDecoder
#define M4A com_iflytek_codec_aac_FAADM4ADecoder
#define NATIVES(cls, seekable) STREAM_NATIVES(cls, seekable)
#define GET(cls, name, type, expr) GETTER(cls, name, type, expr)

NATIVES(ADTS, 0)
GET(ADTS, getSampleRate, jlong, d->rate)
GET(ADTS, getChannelCount, jint, d->channels)
GET(ADTS, getBitsPerSample, jint, d->rate ? 16 : 0)
GET(ADTS, getBitrate, jint, dec_bitrate(d))

NATIVES(M4A, 1)
GET(M4A, getSampleRate, jlong, d->rate)
GET(M4A, getChannelCount, jint, d->channels)
GET(M4A, getBitsPerSample, jint, d->rate ? 16 : 0)
GET(M4A, getDuration, jlong, d->duration)
