/*
 * Stand-in for the app's native "aac-encoder" library (AACEncoder): 16-bit PCM in, AAC-LC in ADTS
 * frames out, by Debian's libavcodec. The Java class passes no handle, so there is one encoder for
 * the process; input short of a whole AAC frame waits for the next call.
 */
#include <jni.h>
#include <libavcodec/avcodec.h>
#include <libavutil/audio_fifo.h>

static AVCodecContext *enc;
static AVAudioFifo *fifo;
static AVFrame *frm;
static AVPacket *pkt;
static int64_t pts;
static const int rates[] = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000,
		12000, 11025, 8000, 7350 };

JNIEXPORT void JNICALL Java_com_iflytek_codec_AACEncoder_uninit(JNIEnv *e, jclass c)
{
	avcodec_free_context(&enc);
	av_frame_free(&frm);
	av_packet_free(&pkt);
	if (fifo)
		av_audio_fifo_free(fifo);
	fifo = NULL;
}

JNIEXPORT void JNICALL Java_com_iflytek_codec_AACEncoder_init(JNIEnv *e, jclass c, jint channel,
		jint sampleRate, jint bitsPerSample, jint bitrate)
{
	const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_AAC);
	Java_com_iflytek_codec_AACEncoder_uninit(e, c);
	enc = avcodec_alloc_context3(codec);
	enc->sample_fmt = AV_SAMPLE_FMT_FLTP;
	enc->sample_rate = sampleRate;
	enc->bit_rate = bitrate;
	av_channel_layout_default(&enc->ch_layout, channel);
	if (bitsPerSample != 16 || channel < 1 || channel > 2 || avcodec_open2(enc, codec, NULL) < 0) {
		avcodec_free_context(&enc);
		(*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/IllegalArgumentException"),
				"unsupported AAC encoder format");
		return;
	}
	fifo = av_audio_fifo_alloc(AV_SAMPLE_FMT_FLTP, channel, enc->frame_size);
	frm = av_frame_alloc();
	pkt = av_packet_alloc();
	frm->nb_samples = enc->frame_size;
	frm->format = enc->sample_fmt;
	av_channel_layout_copy(&frm->ch_layout, &enc->ch_layout);
	av_frame_get_buffer(frm, 0);
	pts = 0;
}

/* The 7-byte ADTS header of an AAC-LC frame of len bytes, header included. */
static void adts(uint8_t *h, int len)
{
	int sr = 0, ch = enc->ch_layout.nb_channels;
	while (sr < 12 && rates[sr] != enc->sample_rate)
		sr++;
	h[0] = 0xFF;
	h[1] = 0xF1;
	h[2] = 1 << 6 | sr << 2 | ch >> 2;
	h[3] = (ch & 3) << 6 | len >> 11;
	h[4] = len >> 3;
	h[5] = (len & 7) << 5 | 0x1F;
	h[6] = 0xFC;
}

JNIEXPORT jbyteArray JNICALL Java_com_iflytek_codec_AACEncoder_encode(JNIEnv *e, jclass c,
		jbyteArray pcm)
{
	int ch, n, len = 0;
	float *buf, *planes[2];
	int16_t *s;
	uint8_t *out = NULL;
	jbyteArray r;
	if (!enc || !pcm)
		return NULL;
	ch = enc->ch_layout.nb_channels;
	n = (*e)->GetArrayLength(e, pcm) / (2 * ch);
	buf = av_malloc(sizeof *buf * ch * n + 1);
	s = (*e)->GetPrimitiveArrayCritical(e, pcm, NULL);
	for (int i = 0; i < n * ch; i++)    /* little-endian hosts, like the devices */
		buf[i % ch * n + i / ch] = s[i] / 32768.0f;
	(*e)->ReleasePrimitiveArrayCritical(e, pcm, s, JNI_ABORT);
	planes[0] = buf;
	planes[1] = buf + n;
	av_audio_fifo_write(fifo, (void **)planes, n);
	av_free(buf);
	while (av_audio_fifo_size(fifo) >= enc->frame_size && av_frame_make_writable(frm) >= 0) {
		av_audio_fifo_read(fifo, (void **)frm->data, enc->frame_size);
		frm->pts = pts;
		pts += enc->frame_size;
		if (avcodec_send_frame(enc, frm) < 0)
			break;
		while (avcodec_receive_packet(enc, pkt) == 0) {
			if (av_reallocp(&out, len + pkt->size + 7) < 0)
				return NULL;
			adts(out + len, pkt->size + 7);
			memcpy(out + len + 7, pkt->data, pkt->size);
			len += pkt->size + 7;
			av_packet_unref(pkt);
		}
	}
	r = (*e)->NewByteArray(e, len);
	(*e)->SetByteArrayRegion(e, r, 0, len, (jbyte *)out);
	av_free(out);
	return r;
}
